/*
 * Declares an empty class with no fields or methods, useful only as a type.
 */
package com.alleno.suibianjie.model.event;

public class TokenEvent {
}

/*
 * Declares the custom permission string built from the application id.
 */
package com.alleno.suibianjie;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = BuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
  }
}

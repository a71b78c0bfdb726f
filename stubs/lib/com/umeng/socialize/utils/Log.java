/*
 * Stand-in for Umeng share's logger (com.umeng.socialize.utils.Log), written for this project;
 * hands on to android.util.Log.
 */
package com.umeng.socialize.utils;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}

/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), written for this project from
 * the calls in the activities and fragments. It tracks nothing: every method does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

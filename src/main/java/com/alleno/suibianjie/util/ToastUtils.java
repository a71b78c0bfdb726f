/*
 * Shows short toasts through the application context, so no activity is needed; calls made off the
 * main thread are handed to CommonUtils.runOnUIThread first.
 */
package com.alleno.suibianjie.util;

import android.os.Looper;
import android.widget.Toast;

import com.alleno.suibianjie.global.App;

/**
 * Toast工具类, 使用全局Context, 可在任意线程调用
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(final String msg) {
        // Making a Toast needs a looper thread, so calls from other threads are not built here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}

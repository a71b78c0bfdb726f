/*
 * Reads the channel name stored as application meta-data in the app's own manifest, returning an
 * empty string when none can be read.
 */
package com.alleno.suibianjie.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 手机和应用信息工具类
 */
public class PhoneInfoUtils {

    private PhoneInfoUtils() {
    }

    /**
     * 获取渠道名: 清单文件中 application 的 meta-data "UMENG_CHANNEL", 没有时返回 ""
     */
    public static String getChannelName(Context context) {
        try {
            // Without GET_META_DATA the returned info carries no metaData bundle.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all.
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    // toString also covers a value the manifest stored as a number rather than a
                    // string.
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup the trace is printed and control falls through to the empty
            // result.
            e.printStackTrace();
        }
        return "";
    }
}

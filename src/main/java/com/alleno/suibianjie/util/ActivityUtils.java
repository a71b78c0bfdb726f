/*
 * Reports whether a package is installed by asking the package manager for its application info.
 */
package com.alleno.suibianjie.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用相关工具类
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * 检查某个应用是否已安装
     *
     * @param packageName 应用包名, 如 "com.tencent.mobileqq"
     */
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra data, since only whether the lookup succeeds matters.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package makes the lookup throw, which maps to false.
            return false;
        }
    }
}

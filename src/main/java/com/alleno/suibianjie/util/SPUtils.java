/*
 * Wraps one private SharedPreferences file, named by SP_NAME, for reading and writing strings,
 * ints and booleans. Every method looks the file up by name through the given context, so callers
 * need no shared instance. Writes go through apply, so they are visible to later reads in the same
 * process at once while the disk write happens in the background.
 */
package com.alleno.suibianjie.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类, 所有数据保存在 "config" 文件中
 */
public class SPUtils {

    private static final String SP_NAME = "config";

    private SPUtils() {
    }

    private static SharedPreferences getSp(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存字符串
     */
    public static void putValue(Context context, String key, String value) {
        // apply returns before the write reaches disk and reports no failure.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * 读取字符串, 不存在时返回 ""
     */
    public static String getValue(Context context, String key) {
        // Missing keys read as the empty string, so absent and empty cannot be told apart here.
        return getValue(context, key, "");
    }

    /**
     * 读取字符串, 不存在时返回默认值
     */
    public static String getValue(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    /**
     * 保存int
     */
    public static void putIntValue(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    /**
     * 读取int, 不存在时返回 0
     */
    public static int getIntValue(Context context, String key) {
        // Missing keys read as 0, so a counter that was never saved starts from zero.
        return getIntValue(context, key, 0);
    }

    /**
     * 读取int, 不存在时返回默认值
     */
    public static int getIntValue(Context context, String key, int defValue) {
        // getInt throws ClassCastException if the key was saved with a different type.
        return getSp(context).getInt(key, defValue);
    }

    /**
     * 保存boolean
     */
    public static void putBooleanValue(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 读取boolean, 不存在时返回默认值
     */
    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }
}

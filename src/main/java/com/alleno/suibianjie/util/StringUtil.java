/*
 * Null-safe emptiness check: true for null or zero-length input, and false for whitespace-only
 * text such as " ".
 */
package com.alleno.suibianjie.util;

/**
 * 字符串工具类
 */

public class StringUtil {

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}

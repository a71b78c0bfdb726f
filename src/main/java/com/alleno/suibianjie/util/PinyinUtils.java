/*
 * Maps a city name to an index header from its first character. An ASCII letter gives that letter
 * upper-cased, e.g. "beijing" gives "B". "1" gives the hot-cities header, and anything else,
 * including null or empty input, gives the location header.
 */
package com.alleno.suibianjie.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 拼音转换工具类
 */

public class PinyinUtils {
    public static String getFirstLetter(String city) {
        String letter = "定位";
        if (TextUtils.isEmpty(city)) {
            return "定位";
        }
        //获取拼音首字母
        String firstLetter = city.substring(0, 1);
        //正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        // Only ASCII letters match, so a Chinese first character falls to the else branch and gets
        // the location header, not its pinyin initial.
        if (pattern.matcher(firstLetter).matches()) {
            letter = firstLetter.toUpperCase();
        } else {
            if ("0".equals(firstLetter)) {
                letter = "定位";
            } else if ("1".equals(firstLetter)) {
                letter = "热门";
            } else {
                letter = "定位";
            }
        }
        return letter;
    }
}

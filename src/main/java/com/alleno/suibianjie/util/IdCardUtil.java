package com.alleno.suibianjie.util;

import java.util.Calendar;

/**
 * 身份证号码校验工具类 (18位居民身份证, GB 11643-1999)
 */
public class IdCardUtil {

    /** Weights of the first 17 digits, 2^(17-i) mod 11. */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** Check character for each remainder of the weighted sum mod 11 (ISO 7064 MOD 11-2). */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdCardUtil() {
    }

    /**
     * 判断是否为合法的18位身份证号码: 17位数字加一位校验码(数字或X), 出生日期有效且不晚于今天,
     * 校验码正确
     */
    public static boolean isIdNum(String idNum) {
        if (idNum == null || !idNum.matches("[1-9][0-9]{16}[0-9Xx]")) {
            return false;
        }
        if (!isValidBirthday(idNum.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNum.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idNum.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * yyyyMMdd: a real calendar day from 1900 up to today.
     */
    private static boolean isValidBirthday(String date) {
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar birthday = Calendar.getInstance();
        birthday.clear();
        birthday.set(year, month - 1, 1);
        if (day > birthday.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birthday.set(Calendar.DAY_OF_MONTH, day);
        return !birthday.after(Calendar.getInstance());
    }
}

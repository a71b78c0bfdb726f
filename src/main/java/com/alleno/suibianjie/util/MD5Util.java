/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters, two per byte, high nibble first.
 */
package com.alleno.suibianjie.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密工具类
 */
public class MD5Util {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private MD5Util() {
    }

    /**
     * 计算字符串(UTF-8)的MD5
     *
     * @return 32位小写十六进制字符串
     */
    public static String MD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The shift keeps the byte's sign, so the mask is needed: byte 0xA3 is -93, -93 >>
                // 4 is -6, and -6 & 0x0f is 10, giving 'a'.
                out[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
                // Low nibble, e.g. 0xA3 & 0x0f is 3.
                out[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5.
            throw new IllegalStateException(e);
        }
    }
}

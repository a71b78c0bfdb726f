/*
 * Result of sending a verification code: a status code and a message string.
 */
package com.alleno.suibianjie.model;

/**
 * 发送验证码返回结果
 */
public class VerifyCode {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

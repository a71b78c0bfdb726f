/*
 * Result of registering or resetting a password: a status code string and a token.
 */
package com.alleno.suibianjie.model;

/**
 * 注册/找回密码返回结果
 */
public class RegisterInfo {

    private String code;
    private String token;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}

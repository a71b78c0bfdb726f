/*
 * Login reply: status code, numeric login id, token and phone. SplashPresenter stores the last
 * three when the code is "200".
 */
package com.alleno.suibianjie.model;

/**
 * 登录返回结果
 */
public class LoginInfo {

    private String code;
    private int loginId;
    private String token;
    private String phone;

    public String getCode() {
        return code;
    }

    public int getLoginId() {
        return loginId;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }
}

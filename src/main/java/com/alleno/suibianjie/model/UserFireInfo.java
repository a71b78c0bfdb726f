/*
 * Wraps a status code and the ready-made text lines that scroll as borrowing activity on the home
 * page.
 */
package com.alleno.suibianjie.model;

import java.util.List;

/**
 * 首页滚动的用户借款动态
 */
public class UserFireInfo {

    private String code;
    private List<String> fireList;

    public String getCode() {
        return code;
    }

    public List<String> getFireList() {
        return fireList;
    }
}

/*
 * Holds the latest message version number and today's applicant count with a status code; both
 * ints read 0 when absent.
 */
package com.alleno.suibianjie.model;

/**
 * 最新消息版本和今日申请人数
 */
public class UptodateMessage {

    private String code;
    private int version;
    private int applyNum;

    public String getCode() {
        return code;
    }

    public int getVersion() {
        return version;
    }

    public int getApplyNum() {
        return applyNum;
    }
}

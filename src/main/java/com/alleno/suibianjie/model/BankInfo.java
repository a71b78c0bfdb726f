/*
 * Holds one bank's logo URL, name and card-application page URL; only getters exist, so the fields
 * are filled reflectively.
 */
package com.alleno.suibianjie.model;

/**
 * 银行: 图标、名称和办卡网页地址
 */
public class BankInfo {

    private String logoUrl;
    private String bankName;
    private String bankUrl;

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankUrl() {
        return bankUrl;
    }
}

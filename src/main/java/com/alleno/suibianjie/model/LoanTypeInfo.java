/*
 * Pairs a loan type's name with an Android drawable resource id, not a URL, for local home-page
 * data.
 */
package com.alleno.suibianjie.model;

/**
 * 首页贷款类型: 名称和图标资源id (本地数据)
 */
public class LoanTypeInfo {

    private String loanType;
    private int iconId;

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}

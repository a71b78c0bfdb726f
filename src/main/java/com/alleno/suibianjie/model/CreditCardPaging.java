/*
 * Groups a code, a link, one BannerInfo, a BankInfo list and two CreditCardInfo lists. Each setter
 * stores the given reference as is, so a caller that shares a list with this object sees its later
 * changes.
 */
package com.alleno.suibianjie.model;

import java.util.List;

public class CreditCardPaging {


    private String code;
    private String allBankUrl;
    private BannerInfo middleImg;
    private List<BankInfo> bankList;
    /**
     * Has the same element type as creditList. The two are kept in separate fields, and nothing
     * here removes entries that appear in both.
     */
    private List<CreditCardInfo> recommdList;
    private List<CreditCardInfo> creditList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAllBankUrl() {
        return allBankUrl;
    }

    public void setAllBankUrl(String allBankUrl) {
        this.allBankUrl = allBankUrl;
    }

    public List<CreditCardInfo> getCreditList() {
        return creditList;
    }

    public void setCreditList(List<CreditCardInfo> creditList) {
        this.creditList = creditList;
    }

    public List<BankInfo> getBankList() {
        return bankList;
    }

    public void setBankList(List<BankInfo> bankList) {
        this.bankList = bankList;
    }

    public List<CreditCardInfo> getRecommdList() {
        return recommdList;
    }

    public void setRecommdList(List<CreditCardInfo> recommdList) {
        this.recommdList = recommdList;
    }

    public BannerInfo getMiddleImg() {
        return middleImg;
    }

    public void setMiddleImg(BannerInfo middleImg) {
        this.middleImg = middleImg;
    }
}

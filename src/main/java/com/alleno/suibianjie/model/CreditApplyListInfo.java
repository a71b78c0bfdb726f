/*
 * Pairs a code string with a list of CreditApplyInfo entries, each carrying bank, card, logo and
 * two link strings. The getter returns the very list passed to the setter, so a change made
 * through either reference shows in both. The list stays null until it is set.
 */
package com.alleno.suibianjie.model;

import java.util.List;

public class CreditApplyListInfo {

    private String code;

    private List<CreditApplyInfo> creditList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<CreditApplyInfo> getCreditList() {
        return creditList;
    }

    public void setCreditList(List<CreditApplyInfo> creditList) {
        this.creditList = creditList;
    }

    /**
     * Declared static, so entries can be created on their own without an enclosing
     * CreditApplyListInfo instance.
     */
    public static class CreditApplyInfo {
        private String bankName;
        private String logoName;
        private String cardName;
        private String iconUrl;
        /**
         * Like every field in this nested class, it is null until its setter runs, and no value is
         * checked or trimmed.
         */
        private String queryUrl;

        public String getQueryUrl() {
            return queryUrl;
        }

        public void setQueryUrl(String queryUrl) {
            this.queryUrl = queryUrl;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getLogoName() {
            return logoName;
        }

        public void setLogoName(String logoName) {
            this.logoName = logoName;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}

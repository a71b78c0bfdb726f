/*
 * Describes one credit card entry with text fields for the bank, card name, logo, icon, agent and
 * two links, plus three int fields. Setters overwrite without checks. The int fields read 0 on a
 * fresh object, so an unset id cannot be told apart from an id of zero.
 */
package com.alleno.suibianjie.model;

public class CreditCardInfo {

    private String applicationUrl;
    private String queryUrl;
    private String bankName;
    private String logoName;
    private String cardName;
    private String iconUrl;
    private String agent;
    /**
     * An int rather than a boolean. No range is enforced, so the callers decide which numbers mean
     * what.
     */
    private int delete;
    private int id;
    /**
     * Accepts any int, negatives included. Nothing in this class increments or bounds it.
     */
    private int successNum2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApplicationUrl() {
        return applicationUrl;
    }

    public void setApplicationUrl(String applicationUrl) {
        this.applicationUrl = applicationUrl;
    }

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

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public int getSuccessNum2() {
        return successNum2;
    }

    public void setSuccessNum2(int successNum2) {
        this.successNum2 = successNum2;
    }
}

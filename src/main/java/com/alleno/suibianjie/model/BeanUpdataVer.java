/*
 * Holds seven String values: separate version fields for each platform, a download link, a state
 * value and another link. Each setter replaces the stored reference, and each getter returns it
 * unchanged.
 */
package com.alleno.suibianjie.model;

public class BeanUpdataVer {
    private String appVersionForAndroid;
    private String appVersionForIos;
    private String code;
    /**
     * Kept as text even though it is named like a count. A caller that needs a number must parse
     * it and handle a null or non-numeric value itself.
     */
    private String total;
    private String downLoadUrl;
    /**
     * Nothing here restricts its values. Any meaning is decided by the code that reads it.
     */
    private String appState;
    private String otherUrl;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getAppVersionForAndroid() {
        return appVersionForAndroid;
    }

    public void setAppVersionForAndroid(String appVersionForAndroid) {
        this.appVersionForAndroid = appVersionForAndroid;
    }

    public String getAppState() {
        return appState;
    }

    public void setAppState(String appState) {
        this.appState = appState;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }

    public String getAppVersionForIos() {
        return appVersionForIos;
    }

    public void setAppVersionForIos(String appVersionForIos) {
        this.appVersionForIos = appVersionForIos;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

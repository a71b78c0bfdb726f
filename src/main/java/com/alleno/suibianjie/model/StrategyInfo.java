/*
 * One loan-strategy article: page URL, name, logo URL, content text, a time string and a view
 * count, all read through getters after reflective parsing.
 */
package com.alleno.suibianjie.model;

/**
 * 贷款攻略文章
 */
public class StrategyInfo {

    private String articleUrl;
    private String articleName;
    private String logoUrl;
    private String articleContent;
    private String artTime;
    /**
     * An int, so a missing count reads as 0.
     */
    private int viewNum;

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getArticleName() {
        return articleName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public String getArtTime() {
        return artTime;
    }

    public int getViewNum() {
        return viewNum;
    }
}

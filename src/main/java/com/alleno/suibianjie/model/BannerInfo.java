/*
 * Holds a banner's image URL and the page URL that StrategyPagerAdapter opens on a tap.
 */
package com.alleno.suibianjie.model;

/**
 * 轮播图: 图片地址和点击后打开的网页地址
 */
public class BannerInfo {

    private String imgUrl;
    private String bournUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBournUrl() {
        return bournUrl;
    }
}

/*
 * Stand-in for Umeng share's platform enum (com.umeng.socialize.bean.SHARE_MEDIA), written for
 * this project with the platforms MineFragment lists.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA,
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE
}

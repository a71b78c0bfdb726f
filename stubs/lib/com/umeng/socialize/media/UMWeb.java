/*
 * Stand-in for Umeng share's web link (com.umeng.socialize.media.UMWeb), written for this project
 * from MineFragment's calls: there is nothing to share it to, so it keeps nothing.
 */
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}

/*
 * Stand-in for Umeng share's image (com.umeng.socialize.media.UMImage), written for this project
 * from MineFragment's call: there is nothing to share it to, so it keeps nothing.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}

/*
 * Stand-in for Umeng share's image (com.umeng.socialize.media.UMImage), written for this project
 * from MineFragment's call: it only keeps the drawable resource id.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final Context mContext;
    private final int mResId;

    public UMImage(Context context, int resId) {
        mContext = context;
        mResId = resId;
    }
}

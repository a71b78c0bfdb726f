/*
 * Stand-in for Umeng share's ShareAction (com.umeng.socialize.ShareAction), written for this
 * project from MineFragment's call chain. It shares nothing: there is no share SDK behind it, so
 * open() shows no share board and reports at once, through the listener, a share that started
 * and was cancelled without any platform being chosen (platform argument null).
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open() {
        if (mListener != null) {
            mListener.onStart(null);
            mListener.onCancel(null);
        }
    }
}

/*
 * Carries a show flag and an int message version. They start as false and 0 until their setters
 * are called.
 */
package com.alleno.suibianjie.model.event;

public class PushMsgEvent {
    private boolean isShow;
    private int msgVersion;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getMsgVersion() {
        return msgVersion;
    }

    public void setMsgVersion(int msgVersion) {
        this.msgVersion = msgVersion;
    }
}

/*
 * Checks whether the server has a newer message version than the one stored on the device and
 * toggles a new-message reminder on the view. start calls checkoutMsgVersion, which asks
 * ServerHelper for the version. The listener registered in the constructor compares the result
 * with the "message_version" preference.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.contract.MineContract;
import com.alleno.suibianjie.model.UptodateMessage;
import com.alleno.suibianjie.server.ServerHelper;
import com.alleno.suibianjie.util.SPUtils;
import com.google.gson.GsonBuilder;

import static com.google.common.base.Preconditions.checkNotNull;

public class MinePresenter implements MineContract.Presenter {

    private MineContract.View view;
    private Context content;

    /*
    服务器请求助手
     */
    private final ServerHelper mServerHelper;

    public MinePresenter(@NonNull MineContract.View view, Context content){
        this.view = checkNotNull(view);
        this.content = checkNotNull(content);
        this.mServerHelper = ServerHelper.newInstance();
        this.view.setPresenter(this);
        initListener();
    }

    private void initListener(){
        mServerHelper.addListener(new ServerHelper.MessageVersionListener() {
            @Override public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override public void success(String response) {
                UptodateMessage uptodateMessage = new GsonBuilder().create()
                        .fromJson(response, UptodateMessage.class);
                // A non-200 code, like a failure, leaves the reminder exactly as it was.
                if (uptodateMessage.getCode().equals("200")) {
                    int msgVersion = uptodateMessage.getVersion();
                    // A missing preference counts as 0. For example, server 3 and local 2 shows
                    // the reminder with 3, while server 2 and local 2 hides it. This class never
                    // writes message_version itself.
                    int localMsgVersion = SPUtils.getIntValue(content, "message_version", 0);
                    if (msgVersion > localMsgVersion) {
                        view.showRemindHaveNewMsg(msgVersion);
                    } else {
                        view.hideRemindHaveNewMsg();
                    }
                }
            }
        });
    }
    @Override
    public void start() {
        checkoutMsgVersion();
    }

    @Override
    public void checkoutMsgVersion() {

        mServerHelper.getMsgVersion();

    }
}

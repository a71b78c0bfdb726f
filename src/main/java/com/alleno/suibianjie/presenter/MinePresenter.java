package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.contract.MineContract;
import com.alleno.suibianjie.server.ServerHelper;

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

    }
    @Override
    public void start() {

    }

    @Override
    public void checkoutMsgVersion() {

        mServerHelper.getMsgVersion();

    }
}

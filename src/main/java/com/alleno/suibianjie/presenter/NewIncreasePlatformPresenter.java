/*
 * Binds itself to the new-platform view and creates a ServerHelper, but registers no listener, and
 * both start and getNewIncreasePlatformData have empty bodies.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.contract.NewIncreasePlatformContract;
import com.alleno.suibianjie.server.ServerHelper;

import static com.google.common.base.Preconditions.checkNotNull;

public class NewIncreasePlatformPresenter implements NewIncreasePlatformContract.Presenter {

    private final NewIncreasePlatformContract.View view;
    private final Context context;

    /*
    服务器请求助手
     */
    private final ServerHelper mServerHelper;

    public NewIncreasePlatformPresenter(@NonNull NewIncreasePlatformContract.View view, Context context){
        this.view = checkNotNull(view);
        this.context = checkNotNull(context);
        // Hands this instance to the view so the view can call back into the presenter.
        this.view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
    }

    @Override
    public void start() {
    }

    @Override
    public void getNewIncreasePlatformData() {

    }

}

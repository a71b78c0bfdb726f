/*
 * Binds itself to its view through setPresenter after checking that the view and context are
 * non-null. It issues no requests, and start does nothing.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.contract.ServerClauseContract;
import com.google.common.base.Preconditions;

/**
 * MVP模式中接收View层交互，通过Model层实现具体的逻辑
 */

public class ServerClausePresenter implements ServerClauseContract.Presenter {

    @NonNull
    private final ServerClauseContract.View view;
    private final Context content;

    public ServerClausePresenter(@NonNull ServerClauseContract.View view, Context content) {
        this.view = Preconditions.checkNotNull(view);
        this.content = Preconditions.checkNotNull(content);

        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}

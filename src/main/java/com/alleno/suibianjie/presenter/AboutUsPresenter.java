/*
 * Binds itself to an AboutUsContract view. The constructor throws NullPointerException for a null
 * view or context, stores both, then calls view.setPresenter(this). start is empty, so nothing
 * further runs.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.contract.AboutUsContract;
import com.google.common.base.Preconditions;

public class AboutUsPresenter implements AboutUsContract.Presenter {

    private final AboutUsContract.View view;
    private final Context context;

    public AboutUsPresenter(@NonNull AboutUsContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}

/*
 * Fetches card application records for an ApplicationRecordContract view. The constructor
 * registers a listener on a ServerHelper from newInstance. The no-argument getApplyRecordList
 * starts the request through getCardApplyRecordList, and the loginId overload does nothing. Each
 * reply is parsed with Gson into CreditApplyListInfo, and its list is passed to the view only when
 * the code is 200.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.contract.ApplicationRecordContract;
import com.alleno.suibianjie.model.CreditApplyListInfo;
import com.alleno.suibianjie.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.GsonBuilder;

public class ApplyRecordCreditcardPresenter implements ApplicationRecordContract.Presenter {

    private final ApplicationRecordContract.View view;
    private final Context content;
    private static final String TAG = "ApplicationRecordPresen";

    private final ServerHelper mServerHelper;

    public ApplyRecordCreditcardPresenter(@NonNull ApplicationRecordContract.View view, Context content) {
        this.view = Preconditions.checkNotNull(view);
        this.content = Preconditions.checkNotNull(content);
        view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.CreditCardApplyRecordListener() {
            @Override
            public void success(String response) {
                Log.i(TAG, "success: response=" + response);
                CreditApplyListInfo creditApplyListInfo = new GsonBuilder().create().
                        fromJson(response, CreditApplyListInfo.class);
                if (creditApplyListInfo.getCode().equals("200")) {
                    view.showApplyRecordList(creditApplyListInfo.getCreditList());
                }
                // Runs for every parsed reply, so the progress bar is hidden even when no list is
                // shown.
                view.hideProgressBar();
            }

            @Override
            public void failure(Exception e) {
                // On failure the view gets loadFail instead of hideProgressBar.
                view.loadFail();
                e.printStackTrace();
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void getApplyRecordList() {
        mServerHelper.getCardApplyRecordList();
    }

    @Override
    public void getApplyRecordList(String loginId) {

    }
}

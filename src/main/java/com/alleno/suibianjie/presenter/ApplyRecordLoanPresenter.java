/*
 * Fetches loan application records for an ApplicationRecordContract view. The constructor
 * registers a listener on a ServerHelper from newInstance. getApplyRecordList(loginId) passes the
 * id to getLoanApplyRecordList, and the no-argument overload does nothing. Each reply is parsed
 * with Gson into LoanApplyRecordListInfo, and its record list is passed to the view only when the
 * code is 200.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.contract.ApplicationRecordContract;
import com.alleno.suibianjie.model.LoanApplyRecordListInfo;
import com.alleno.suibianjie.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.GsonBuilder;

public class ApplyRecordLoanPresenter implements ApplicationRecordContract.Presenter {

    private final ApplicationRecordContract.View view;
    private final Context content;
    private static final String TAG = "ApplicationRecordPresen";

    private final ServerHelper mServerHelper;

    public ApplyRecordLoanPresenter(@NonNull ApplicationRecordContract.View view, Context content) {
        this.view = Preconditions.checkNotNull(view);
        this.content = Preconditions.checkNotNull(content);
        view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.LoanApplyRecordListener() {
            @Override
            public void success(String response) {
                Log.i(TAG, "success: " + response);
                LoanApplyRecordListInfo loanApplyRecordListInfo = new GsonBuilder().create().
                        fromJson(response, LoanApplyRecordListInfo.class);
                if (loanApplyRecordListInfo.getCode().equals("200")) {
                    view.showApplyRecordList(loanApplyRecordListInfo.getRecordList());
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
    }

    @Override
    public void getApplyRecordList(String loginId) {
        mServerHelper.getLoanApplyRecordList(loginId);
    }
}

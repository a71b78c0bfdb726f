/*
 * Sends two requests for a loan product through its own ServerHelper: recording an application for
 * a login and product, and sending a first-click statistic. Only the application request has a
 * listener here. Its outcome is written to the log and never shown to the user.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.contract.LoanDetailContract;
import com.alleno.suibianjie.server.ServerHelper;
import com.google.common.base.Preconditions;

public class LoanDetailPresenter implements LoanDetailContract.Presenter {
    private final LoanDetailContract.View view;
    private final Context context;
    private ServerHelper mServerHelper;

    public LoanDetailPresenter(@NonNull LoanDetailContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.LoanMoneyNowListener() {
            @Override
            public void failure(Exception e) {
               e.printStackTrace();
            }

            @Override public void success(String response) {
                // Success is judged by a quoted "200" appearing anywhere in the raw reply;
                // anything else, including an unparsable body, is logged as a failure.
                if (response.contains("\"200\"")) {
                    Log.d("loanHistory","申请记录保存成功");
                } else {
                    Log.d("loanHistory","申请记录保存失败");
                }
            }
        });
    }

    @Override public void start() {

    }

    @Override
    public void loanMoneyNowa(String loginId,String productId) {
        mServerHelper.recordApplication(loginId,productId);
    }

    /**
     * 第一次点击加款，发送统计请求
     */
    @Override
    public void fristClickLoan(String type) {
        // The same package-name value is sent with every statistic; only the type varies.
        String packageName="2";
        mServerHelper.sendStatistics(packageName,type);
    }
}

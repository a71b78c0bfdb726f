/*
 * Connects a recommendation screen to ServerHelper. The constructor binds this presenter to the
 * view and installs a result listener. RequestForAccurateRecommendResult passes the request string
 * to the helper. The listener then parses the JSON reply and switches the view between a product
 * list and an empty state. On failure, the view shows the empty state and a load-failure message.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.contract.RecommendResultContract;
import com.alleno.suibianjie.model.LoanInfo;
import com.alleno.suibianjie.model.LoanProductInfo;
import com.alleno.suibianjie.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * MVP模式中接收View层交互，通过Model层实现具体的逻辑
 */

public class RecommendResultPresenter implements RecommendResultContract.Presenter{

    @NonNull
    private final RecommendResultContract.View view;
    private final Context context;

    private final ServerHelper mServerHelper ;
    //注册回调
   public RecommendResultPresenter(@NonNull RecommendResultContract.View view, Context context) {

        this.view = Preconditions.checkNotNull(view);
        this.context=Preconditions.checkNotNull(context);
        this.view.setPresenter(this);
        // The presenter gets its own helper from newInstance, and initListener runs last. This
        // puts the listener in place before RequestForAccurateRecommendResult can be called on
        // this object.
        mServerHelper=ServerHelper.newInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.RequestAccurateRecommendResultListener() {
            @Override
            public void failure(Exception e) {
                view.showNocontent();
                view.loadFail();
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                Log.i("精准推荐:", "success: response=" + response);
                Gson gson = new GsonBuilder().create();
                LoanProductInfo loanProductInfo=gson.fromJson(response,LoanProductInfo.class);
                // Only code "200" changes the list or empty-state views. Any other code leaves
                // them as they were and only hides the progress bar below.
                if(loanProductInfo.getCode().equals("200")){
                    List<LoanInfo> list=loanProductInfo.getProList();
                    // A non-empty list replaces the empty-state view. An empty list hides the list
                    // and shows the empty state instead.
                    if(list.size()>0){
                        view.hideNocontent();
                        view.showLoanProductList(list);
                    }else{
                        view.hideLoanProductList();
                        view.showNocontent();
                    }
                }
                // Runs for every parsed reply whatever its code, so the progress bar stops even
                // when nothing new is shown.
                view.hideProgressBar();
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void RequestForAccurateRecommendResult(String data) {
        mServerHelper.RequestAccurateRecommendResult(data);
    }
}

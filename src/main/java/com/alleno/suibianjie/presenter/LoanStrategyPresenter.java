/*
 * Loads the loan-strategy page from the server and passes each part of the response to the view.
 * The constructor binds itself to the view, creates its own ServerHelper and registers a
 * strategy-paging listener. Because of this, start and getStrategyPagingData only need to fire the
 * request, and the result comes back through that listener. When the code is "200", the parsed
 * response fills the banners, the all-strategy link, the current strategy items, the QQ customer
 * service list and the popular loan list, in that order.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.contract.LoanStrategyContract;
import com.alleno.suibianjie.model.LoanStrategyPaging;
import com.alleno.suibianjie.server.ServerHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import static com.google.common.base.Preconditions.checkNotNull;

public class LoanStrategyPresenter implements LoanStrategyContract.Presenter {

    private final static String TAG = "LoanStrategyPresenter";

    private final LoanStrategyContract.View view;
    private final Context content;

    /*
    服务器请求助手
     */
    private final ServerHelper mServerHelper;

    public LoanStrategyPresenter(@NonNull LoanStrategyContract.View view, Context content){
        this.view = checkNotNull(view);
        this.content = checkNotNull(content);
        this.view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        initListener();
    }

    private void initListener(){
        // Registered in the constructor, before start can send the request, so the response always
        // has a receiver.
        mServerHelper.addListener(new ServerHelper.StrategyPagingInfoListener() {
            @Override
            public void failure(Exception e) {
                view.loadFail();
                e.printStackTrace();
            }

            @Override
            public void success(String response) {


                //解析json数据
                GsonBuilder gsonb = new GsonBuilder();
                Gson gson = gsonb.create();
                // Gson maps the raw JSON string straight onto LoanStrategyPaging.
                LoanStrategyPaging data = gson.fromJson(response, LoanStrategyPaging.class);

                //解析数据
                if (data.getCode().equals("200")){
                    //显示轮播图图片
                    view.showStrategyBanners(data.getImgList());
                    //显示全部攻略图标
                    view.canGoAllStrategy(data.getTotalStrategyUrl());
                    //显示当前攻略
                    view.showCurrentStrategyItem(data.getStrategList());
                    //显示QQ客服列表
                    view.showQQCustomerSerList(data.getQqCustList());
                    //显示热门贷款排行
                    view.showLoanStrategyList(data.getProductList());

                }
                //最终隐藏进度对话框
                view.hideProgressBar();

            }
        });
    }

    @Override
    public void start() {
        getStrategyPagingData();
    }

    @Override
    public void getStrategyPagingData() {
        mServerHelper.getStrategyPagingInfo();
    }
}

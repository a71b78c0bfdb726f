/*
 * Loads the success-rate product list for its view. getSuccessRateData shows a progress bar and
 * asks ServerHelper for products filtered by a credit range and a keyword. The listener attached
 * in the constructor turns each reply into view calls. A "200" reply shows either the list or the
 * no-content view, and a failed request shows a load error with the no-content view.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.contract.SuccessRateContract;
import com.alleno.suibianjie.model.SuccessRateInfo;
import com.alleno.suibianjie.server.ServerHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * 下款率列表presenter
 */
public class SuccessRatePresenter implements SuccessRateContract.Presenter {

    private final SuccessRateContract.View view;
    private final Context context;

    /*
    服务器请求助手
     */
    private final ServerHelper mServerHelper;

    public SuccessRatePresenter(@NonNull SuccessRateContract.View view, Context context) {
        this.view = checkNotNull(view);
        this.context = checkNotNull(context);
        this.view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        // Attached before any request, since getSuccessRateData only starts the request and relies
        // on this listener for the reply.
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.SuccessRateProductListener() {
            @Override
            public void failure(Exception e) {
                // Failure ends like an empty reply, with the no-content view shown and the list
                // hidden, plus a load-failure notice.
                view.loadFail();
                view.showNocontent();
                view.hideLoanProductList();
                e.printStackTrace();
            }

            @Override
            public void success(String response) {

                //解析json数据
                GsonBuilder gsonb = new GsonBuilder();
                Gson gson = gsonb.create();
                SuccessRateInfo successRateInfo = gson.fromJson(response, SuccessRateInfo.class);

                //判断是否请求成功
                if (successRateInfo.getCode().equals("200")) {

                    // A code other than "200" skips both branches, so whatever the view showed
                    // before stays and only the progress bar is hidden.
                    List<SuccessRateInfo.ProductListBean> productList = successRateInfo.getProductList();
                    if (productList.size() <= 0) {//没有数据
                        //显示无内容视图
                        view.hideLoanProductList();
                        view.showNocontent();
                    } else {//有数据显示
                        //隐藏无内容视图
                        view.hideNocontent();
                        view.showSuccessRateProductList(productList);
                    }
                }

                //最终隐藏进度对话框
                view.hideProgressBar();

            }
        });
    }

    @Override
    public void start() {
    }

    /**
     * 获取下款率列表数据
     * @param creditMin
     * @param creditMax
     * @param keyWord
     */
    @Override
    public void getSuccessRateData(String creditMin, String creditMax, String keyWord) {
        // Shown before the request starts; the success listener hides it once the reply is
        // handled.
        view.showProgressBar();
        // Passes the credit range and keyword through unchanged as strings.
        mServerHelper.getSuccessRateProductList(creditMin, creditMax, keyWord);
    }
}

/*
 * Fetches newly added loan products, filtered by credit range and keyword, and shows them in two
 * lists. getNewIncreaseData shows the progress bar and sends the request. The listener registered
 * in the constructor parses NewIncreaseInfo. With a "200" code and a non-empty product list, the
 * products fill the first list and the recommendations fill the second. start does nothing, so
 * data loads only when getNewIncreaseData is called.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.contract.NewIncreaseContract;
import com.alleno.suibianjie.model.NewIncreaseInfo;
import com.alleno.suibianjie.server.ServerHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import static com.google.common.base.Preconditions.checkNotNull;

public class NewIncreasePresenter implements NewIncreaseContract.Presenter {


    private final NewIncreaseContract.View view;
    private final Context context;

    /*
    服务器请求助手
     */
    private final ServerHelper mServerHelper;

    public NewIncreasePresenter(@NonNull NewIncreaseContract.View view,Context context){
        this.view = checkNotNull(view);
        this.context = checkNotNull(context);
        this.view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        initListener();
    }

    private void initListener(){
        mServerHelper.addListener(new ServerHelper.NewIncreaseProductListener() {
            @Override
            public void failure(Exception e) {
                // A failure shows the empty view and hides the product list.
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
                NewIncreaseInfo newIncreaseInfo = gson.fromJson(response, NewIncreaseInfo.class);

                //判断是否请求成功
                if (newIncreaseInfo.getCode().equals("200")){

                    List<NewIncreaseInfo.ProductListBean> productList = newIncreaseInfo.getProductList();
                    List<NewIncreaseInfo.RecomProListBean> recomProList = newIncreaseInfo.getRecomProList();
                    // Emptiness is decided by productList alone. recomProList is shown only
                    // alongside a non-empty productList, so recommendations never appear on their
                    // own.
                    if (productList.size() <= 0){//没有数据
                        //显示无内容视图
                        view.hideLoanProductList();
                        view.showNocontent();
                    }else {//有数据显示
                        //隐藏无内容视图
                        view.hideNocontent();
                        view.showNewIncreaseProductList1(productList);
                        view.showNewIncreaseProductList2(recomProList);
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
     * 获取新增列表数据
     * @param creditMin
     * @param creditMax
     * @param keyWord
     */
    @Override
    public void getNewIncreaseData(String creditMin, String creditMax, String keyWord) {
        view.showProgressBar();
        // creditMin, creditMax and keyWord are passed through unchanged as strings; no range check
        // is done here.
        mServerHelper.getNewIncreaseProductList(creditMin, creditMax, keyWord);
    }
}

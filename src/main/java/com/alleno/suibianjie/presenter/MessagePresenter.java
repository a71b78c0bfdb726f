/*
 * Loads the latest app messages and switches the view between the message list and an empty state.
 * The constructor registers an UptodateMessageListener before any request is made. start and
 * loadMessageList only send the request, and the listener parses the AppMessage response. A "200"
 * code with messages hides the empty view and shows the list. A "200" code with no messages, a
 * non-200 code or a network failure shows the empty view instead.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.contract.MessageContract;
import com.alleno.suibianjie.model.AppMessage;
import com.alleno.suibianjie.server.ServerHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import static com.google.common.base.Preconditions.checkNotNull;

public class MessagePresenter implements MessageContract.Presenter {

    private final static String TAG = "LoanListPresenter";

    private final MessageContract.View view;
    private final Context content;

    /*
    服务器请求助手
     */
    private final ServerHelper mServerHelper;

    public MessagePresenter(@NonNull MessageContract.View view, Context content){
        this.view = checkNotNull(view);
        this.content = checkNotNull(content);
        this.view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        initListener();
    }

    private void initListener(){
        mServerHelper.addListener(new ServerHelper.UptodateMessageListener() {
            @Override
            public void failure(Exception e) {
                view.loadFail();
                view.showNocontent();
                e.printStackTrace();
            }

            @Override
            public void success(String response) {

                //解析json数据
                GsonBuilder gsonb = new GsonBuilder();
                Gson gson = gsonb.create();
                AppMessage appMessage = gson.fromJson(response, AppMessage.class);

                //判断是否请求成功
                if (appMessage.getCode().equals("200")){

                    List<AppMessage.MessageBean> messageBeanList = appMessage.getMessage();
                    if (messageBeanList.size() <= 0){//没有数据
                        //显示无内容视图
                        view.hideLoanProductList();
                        view.showNocontent();
                    }else {//有数据显示
                        //隐藏无内容视图
                        view.hideNocontent();
                        view.showMessageList(messageBeanList);
                    }
                }else {
                    // A non-200 code is handled like a network failure: loadFail is called and the
                    // empty view is shown.
                    view.loadFail();
                    view.showNocontent();
                }

                //最终隐藏进度对话框
                view.hideProgressBar();

            }
        });
    }

    @Override
    public void start() {
        loadMessageList();
    }

    @Override
    public void loadMessageList() {
        mServerHelper.uptodateMessage();
    }

}

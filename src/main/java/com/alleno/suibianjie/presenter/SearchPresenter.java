/*
 * Loads hot search words for a search screen. start calls loadHotSearchList, which asks
 * ServerHelper for the words. The listener installed in the constructor parses the reply and hands
 * the word list to the view. Failures are only printed, and replies whose code is not "200" are
 * ignored, so the view is left unchanged in both cases.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.contract.SearchContract;
import com.alleno.suibianjie.model.HotSearchWord;
import com.alleno.suibianjie.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * MVP模式中接收View层交互，通过Model层实现具体的逻辑
 */

public class SearchPresenter implements SearchContract.Presenter {

    private static final String TAG = "SearchPresenter";
    @NonNull
    private final SearchContract.View view;
    private final ServerHelper mServerHelper;
    private final Context content;

    public SearchPresenter(@NonNull SearchContract.View view, Context content) {
        this.view = Preconditions.checkNotNull(view);
        this.content = Preconditions.checkNotNull(content);
        this.view.setPresenter(this);

        // The listener is added here in the constructor, before start can trigger the first
        // request.
        mServerHelper = ServerHelper.newInstance();
        initListener();
    }

    private void initListener() {

        //热词回调
        mServerHelper.addListener(new ServerHelper.SearchHotWordsListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                Gson gson=new GsonBuilder().create();
                HotSearchWord hotSearchWord=gson.fromJson(response,HotSearchWord.class);
                // Only a "200" reply reaches the view.
                if(hotSearchWord.getCode().equals("200")){
                    view.showHotWords(hotSearchWord.getHotWord());
                }
            }
        });
    }

    @Override
    public void loadHotSearchList(){
        mServerHelper.getHotSearchWords();

    }

    @Override
    public void start() {

        loadHotSearchList();
    }
}

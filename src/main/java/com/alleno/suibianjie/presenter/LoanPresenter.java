/*
 * Loads loan products for the loan screen through its own ServerHelper and switches the view
 * between the product list and the empty state. The constructor binds to the view and attaches the
 * single list listener. Both load methods call the same three-argument server request, but only
 * the filtered one shows the progress bar first. The people-type list is built locally as
 * placeholder entries.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.contract.LoanContract;
import com.alleno.suibianjie.model.LoanInfo;
import com.alleno.suibianjie.model.LoanPeopleTypeInfo;
import com.alleno.suibianjie.model.LoanProductInfo;
import com.alleno.suibianjie.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class LoanPresenter implements LoanContract.Presenter {

    private final LoanContract.View view;
    private final ServerHelper mServerHelper;
    private final Context content;

    public LoanPresenter(@NonNull LoanContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.content =  Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.LoanListListener() {
            @Override
            public void failure(Exception e) {
                // On network failure the view gets a failure notice and the empty state, and the
                // list is hidden.
                view.loadFail();
                view.showNocontent();
                view.hideLoanProductList();
                e.printStackTrace();
            }

            @Override public void success(String response) {
                LoanProductInfo loanProductInfo = new GsonBuilder().create()
                        .fromJson(response, LoanProductInfo.class);
                // Non-200 codes leave the view's list state unchanged; the progress bar is hidden
                // in every successful-response case.
                if (loanProductInfo.getCode().equals("200")) {
                    List<LoanInfo> list = loanProductInfo.getProList();
                    if (list.size() > 0) {
                        view.hideNocontent();
                        view.showLoanProductList(list);
                    } else {
                        view.hideLoanProductList();
                        view.showNocontent();
                    }
                }
                view.hideProgressBar();
            }
        });
    }

    @Override public void start() {

    }

    /**
     * The loop runs for i from 1 to 4, giving four entries labelled with the index and an empty
     * image URL.
     */
    @Override public List<LoanPeopleTypeInfo> getLoanPeopleTypeInfoList() {
        List<LoanPeopleTypeInfo> list = new ArrayList<>();
        for (int i = 1; i < 5; i++) {
            LoanPeopleTypeInfo loanPeopleTypeInfo = new LoanPeopleTypeInfo();
            loanPeopleTypeInfo.setImgurl("");
            loanPeopleTypeInfo.setPeopletype("用户" + i);
            list.add(loanPeopleTypeInfo);
        }
        return list;
    }

    @Override
    public void loadLoanInfoList() {
        // Empty strings stand for no minimum, maximum or keyword; unlike the filtered overload,
        // this one does not show the progress bar first.
        mServerHelper.getLoanProductList("","","");
    }

    @Override
    public void loadLoanInfoList(String minSum, String maxSum, String keyWord) {
        // The progress bar is shown before the request so that the listener's hideProgressBar call
        // has something to clear.
        view.showProgressBar();
        mServerHelper.getLoanProductList(minSum,maxSum,keyWord);
    }
}

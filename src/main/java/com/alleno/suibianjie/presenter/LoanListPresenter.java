/*
 * Loads the loan product list for the view from the server, by keyword, by amount type and sum, or
 * by range. Every server variant goes through one ServerHelper whose single listener is attached
 * in the constructor. That listener switches the view between the list and the empty state. The
 * no-argument overload shows local placeholders instead.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.contract.LoanListContract;
import com.alleno.suibianjie.model.LoanInfo;
import com.alleno.suibianjie.model.LoanProductInfo;
import com.alleno.suibianjie.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class LoanListPresenter implements LoanListContract.Presenter {

    private static final String TAG="LoanListPresenter";
    private final LoanListContract.View view;
    private final ServerHelper mServerHelper;
    private final Context content;

    public LoanListPresenter(@NonNull LoanListContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.content=Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.LoanProductListListener() {
            @Override
            public void failure(Exception e) {
                // On network failure the view gets the empty state, a failure notice and a hidden
                // list together.
                view.showNocontent();
                view.loadFail();
                view.hideLoanProductList();
                e.printStackTrace();
            }

            @Override public void success(String response) {
                LoanProductInfo loanProductInfo = new GsonBuilder().create()
                        .fromJson(response, LoanProductInfo.class);
                // A non-200 code leaves the list and empty state as they were, but the progress
                // bar is still hidden below.
                if (loanProductInfo.getCode().equals("200")) {
                    List<LoanInfo> list = loanProductInfo.getProList();
                    // An empty list hides the list and shows the empty state, so both branches
                    // leave exactly one of the two visible.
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

    /**
     * Shows ten empty LoanInfo placeholders without any server request.
     */
    @Override public void loadLoanProductList() {
        List<LoanInfo> productInfos = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            LoanInfo info = new LoanInfo();
            productInfos.add(info);
        }
        view.showLoanProductList(productInfos);
    }

    @Override
    public void loadLoanProductList(String searchWord) {
        mServerHelper.getLoanProductList(searchWord);
    }

    @Override
    public void loadLoanProductList(String sumType, String sum) {
        mServerHelper.getLoanProductList(sumType,sum);
    }

    @Override
    public void loadLoanProductList(boolean isRange,String sum1, String sum2) {
        // When isRange is false, sum1 and sum2 are passed on as sumType and sum to the two-string
        // overload. For example, (false, "1", "5000") becomes loadLoanProductList("1", "5000").
        if (isRange) {
            mServerHelper.getLoanProductList(isRange,sum1,sum2);
        } else {
            loadLoanProductList(sum1,sum2);
        }

    }

    @Override public void start() {

    }
}

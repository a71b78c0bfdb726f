/*
 * Connects a presenter that asks for recommendation results, given one data string, to a view that
 * shows or hides loan products. The view also handles failure, progress and an empty state.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.LoanInfo;

import java.util.List;

public interface RecommendResultContract {
    interface Presenter extends BasePresenter {
        void RequestForAccurateRecommendResult(String data);
    }

    interface View extends BaseView<Presenter> {
        void showLoanProductList(List<LoanInfo> loanProductList);

        void hideLoanProductList();

        void loadFail();

        void showProgressBar();

        void hideProgressBar();

        void showNocontent();

        void hideNocontent();
    }
}

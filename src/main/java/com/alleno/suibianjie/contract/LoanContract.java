/*
 * Lets a loan presenter load loan products, either filtered or without arguments, and expose
 * people-type entries. Its view shows or hides the product list, a failure state, a progress bar
 * and an empty state.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.LoanInfo;
import com.alleno.suibianjie.model.LoanPeopleTypeInfo;

import java.util.List;

public interface LoanContract {
    interface Presenter extends BasePresenter {

        /**
         * The minimum sum, maximum sum and keyword all travel as strings, so any parsing happens
         * in the implementation.
         */
        void loadLoanInfoList(String minSum, String maxSum, String keyWord);

        List<LoanPeopleTypeInfo> getLoanPeopleTypeInfoList();

        void loadLoanInfoList();
    }

    interface View extends BaseView<Presenter> {
        void showLoanProductList(List<LoanInfo> loanList);

        void hideLoanProductList();

        void loadFail();

        void showProgressBar();

        void hideProgressBar();

        void showNocontent();

        void hideNocontent();
    }
}

/*
 * Lets a loan list presenter load products through four overloads: one with no arguments, one with
 * a sum type and sum, one with a search word, and one with a range flag and two sums. Its view
 * shows or hides the list, a failure state, a progress bar and an empty state.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.LoanInfo;

import java.util.List;

public interface LoanListContract {
    interface Presenter extends BasePresenter {
        void loadLoanProductList(String sumType, String sum);

        void loadLoanProductList();

        void loadLoanProductList(String searchWord);

        void loadLoanProductList(boolean isRange, String sum1, String sum2);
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

package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.LoanInfo;

import java.util.List;

public interface LoanListContract {
    interface Presenter extends BasePresenter {
        void loadLoanProductList(String loanType, String sort);

        void loadLoanProductList();

        void loadLoanProductList(String loanType);

        /**
         * Only this overload takes the loading-UI flag, and it puts sort before loan type, the
         * reverse of the two-string form.
         */
        void loadLoanProductList(boolean showLoadingUI, String sort, String loanType);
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

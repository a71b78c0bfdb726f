package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

public interface LoanDetailContract {
    interface Presenter extends BasePresenter {
        /**
         * Both presenter calls are keyed by the loan product id; the second also takes the detail
         * URL.
         */
        void fristClickLoan(String loanProductId);

        void loanMoneyNowa(String loanProductId, String loanProductDetailURL);
    }

    interface View extends BaseView<Presenter> {

    }
}

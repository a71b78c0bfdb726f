/*
 * Gives a loan detail presenter two requests: one keyed by a type, and one taking a login id and a
 * product id. The view adds nothing to its base.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

public interface LoanDetailContract {
    interface Presenter extends BasePresenter {
        void fristClickLoan(String type);

        void loanMoneyNowa(String loginId, String productId);
    }

    interface View extends BaseView<Presenter> {

    }
}

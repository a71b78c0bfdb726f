/*
 * Gathers a supplement screen's presenter steps: sending and checking a verify code, submitting
 * user info as one string, loading personal info, first-click and loan requests, and counting page
 * views.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

public interface SupplementContract {
    interface Presenter extends BasePresenter {

        void getVerificationCode(String phoneNumber);

        void checkVerifyCode(String phoneNumber, String verifyCodeStr);

        void requestNow(String userInfo);

        void loadPersonalInfo(String loginId);

        void fristClickLoan(String type);

        /**
         * The view declares a no-argument loanMoneyNowa of its own, separate from this
         * two-argument presenter call.
         */
        void loanMoneyNowa(String loginId, String productId);

        void addInfoPageCount();
    }

    interface View extends BaseView<Presenter> {
        void finishself();

        void sendInfo();

        void intentWebShow();

        void loanMoneyNowa();
    }
}

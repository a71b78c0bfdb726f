package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

public interface SupplementContract {
    interface Presenter extends BasePresenter {

        void getVerificationCode(String phoneNumber);

        void checkVerifyCode(String phoneNumber, String verifyCodeStr);

        void requestNow(String loanProductDetailURL);

        void loadPersonalInfo(String phone);

        void fristClickLoan(String loanProductId);

        /**
         * Same name and parameters as on the loan detail presenter; the view also has a
         * no-argument loanMoneyNowa.
         */
        void loanMoneyNowa(String loanProductId, String loanProductDetailURL);

        void addInfoPageCount();
    }

    interface View extends BaseView<Presenter> {
        void finishself();

        void sendInfo();

        void intentWebShow();

        void loanMoneyNowa();
    }
}

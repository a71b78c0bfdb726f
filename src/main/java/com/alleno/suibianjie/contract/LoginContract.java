/*
 * Pairs a login presenter, which logs in with a phone number and verify code or requests a code,
 * with a view that shows progress and then closes itself.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

public interface LoginContract {
    interface Presenter extends BasePresenter {
        void loginClick(String phoneNumber, String verifyCode);

        void getVerifyCodeRequest(String phoneNumber, String type);
    }

    interface View extends BaseView<Presenter> {
        void finishself();

        void loggingIn();

        void loggingEnd();
    }
}

/*
 * Ties a password reset presenter to its view. The presenter requests verify codes and submits the
 * phone number, code, new password and type. The view toggles password visibility, counts down the
 * code timer for a phone number and closes itself.
 */
package com.alleno.suibianjie.contract;

import android.content.Context;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

public interface FindPassWordContract {
    interface Presenter extends BasePresenter {
        void getVerifyCodeRequest(String phoneNumber, String type);

        /**
         * Unlike the code request, this call also takes an Android Context.
         */
        void OkButtonClickRequest(String phoneNumber, String verifyCode, String newPwd, String type,Context context);
    }
    interface  View extends BaseView<Presenter> {
        void ShowHidePassWord();

        void finishMe();

        void VerifyCodeCutDown(String phone);
    }
}

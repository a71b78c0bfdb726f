package com.alleno.suibianjie.contract;

import android.content.Context;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

public interface FindPassWordContract {
    interface Presenter extends BasePresenter {
        void getVerifyCodeRequest(String phoneNumber, String type);

        /**
         * Takes both the password and its repeat, plus a Context, in one call.
         */
        void OkButtonClickRequest(String phoneNumber, String verifyCode, String passWord, String againpassWord,Context context);
    }
    interface  View extends BaseView<Presenter> {
        void ShowHidePassWord();

        void finishMe();

        /**
         * The second count arrives as a String, not an int.
         */
        void VerifyCodeCutDown(String second);
    }
}

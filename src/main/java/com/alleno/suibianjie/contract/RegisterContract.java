package com.alleno.suibianjie.contract;

import android.content.Context;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

public interface RegisterContract {
    interface Presenter extends BasePresenter {
        void getVerifyCodeRequest(String phoneNumber, String type);

        /**
         * Context sits between the password and the recommend number in the parameter list.
         */
        void RegisterClick(String phoneNumber, String verifyCode, String passWord, Context context,String recommendNumber);
    }
    interface  View extends BaseView<Presenter> {

        void finishMe();
    }
}

/*
 * Pairs a registration presenter, which requests verify codes and submits the phone number,
 * password, code, Context and type, with a view that closes itself.
 */
package com.alleno.suibianjie.contract;

import android.content.Context;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

public interface RegisterContract {
    interface Presenter extends BasePresenter {
        void getVerifyCodeRequest(String phoneNumber, String type);

        void RegisterClick(String phoneNumber, String passWord, String verifyCode, Context context,String type);
    }
    interface  View extends BaseView<Presenter> {

        void finishMe();
    }
}

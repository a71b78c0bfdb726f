/*
 * Gives the splash presenter a version check and a check of whether a token has timed out. Its
 * view reacts to the question of whether a token exists.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

public interface SplashContract {
    interface Presenter extends BasePresenter {
        void GetVersion();

        void IsTokenTimeOut(String token);
    }

    interface View extends BaseView<Presenter> {
        void IsHaveToken();
    }
}

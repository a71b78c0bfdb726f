package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

public interface NewIncreasePlatformContract {
    interface Presenter extends BasePresenter {
        /**
         * Takes no arguments, and the view declares no callbacks of its own.
         */
        void getNewIncreasePlatformData();

    }

    interface View extends BaseView<Presenter> {

    }
}

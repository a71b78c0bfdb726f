package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

public interface MineContract {
    interface Presenter extends BasePresenter {

        /**
         * Same method names as the home contract's version check and new-message reminder.
         */
        void checkoutMsgVersion();
    }

    interface View extends BaseView<Presenter> {
        void showRemindHaveNewMsg(int count);

        void hideRemindHaveNewMsg();
    }
}

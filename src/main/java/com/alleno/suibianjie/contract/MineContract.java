/*
 * Lets a profile presenter check the message version so that its view can show a new message
 * reminder or hide it.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

public interface MineContract {
    interface Presenter extends BasePresenter {

        void checkoutMsgVersion();
    }

    interface View extends BaseView<Presenter> {
        void showRemindHaveNewMsg(int msgVersion);

        void hideRemindHaveNewMsg();
    }
}

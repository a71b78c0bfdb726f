/*
 * Gives the main screen's view calls to select a tab by position, show the bottom tabs and refresh
 * an unread label. The presenter declares nothing of its own.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

public interface MainContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {
        void selectedTab(int position);

        void showBottomTab();

        void updateUnreadLabel();
    }
}

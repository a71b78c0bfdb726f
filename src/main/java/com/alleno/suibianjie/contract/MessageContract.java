/*
 * Connects a presenter that loads messages to a view that shows message beans. The view also shows
 * or hides a list, a failure state, a progress bar and an empty state. Showing and hiding are
 * separate calls, so the presenter chooses which one to make.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.AppMessage;

import java.util.List;

public interface MessageContract {
    interface Presenter extends BasePresenter {
        void loadMessageList();
    }

    interface View extends BaseView<Presenter> {
        void showMessageList(List<AppMessage.MessageBean> messageList);

        void hideLoanProductList();

        void loadFail();

        void showProgressBar();

        void hideProgressBar();

        void showNocontent();

        void hideNocontent();
    }
}

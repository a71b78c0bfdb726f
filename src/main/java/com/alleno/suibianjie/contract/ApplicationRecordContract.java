/*
 * Connects a presenter that fetches application records, with or without a login id, to a view
 * that shows the records, a failure state or a progress bar.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

import java.util.List;

public interface ApplicationRecordContract {
    interface Presenter extends BasePresenter {
        void getApplyRecordList();

        void getApplyRecordList(String loginId);
    }

    interface View extends BaseView<Presenter> {
        /**
         * The list is raw, so the presenter and the view must agree on its element type
         * themselves.
         */
        void showApplyRecordList(List recordList);

        void loadFail();

        void showProgressBar();

        void hideProgressBar();
    }
}

package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

import java.util.List;

/**
 * Contract for application records; the view reports a failed load apart from showing the list.
 */
public interface ApplicationRecordContract {
    interface Presenter extends BasePresenter {
        void getApplyRecordList();

        /**
         * This overload takes a loan id; the other form takes no argument.
         */
        void getApplyRecordList(String loanId);
    }

    interface View extends BaseView<Presenter> {
        void showApplyRecordList(List recordList);

        void loadFail();

        void showProgressBar();

        void hideProgressBar();
    }
}

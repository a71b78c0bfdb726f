package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.LoanInfo;
import com.alleno.suibianjie.model.LoanPeopleTypeInfo;

import java.util.List;

public interface LoanContract {
    interface Presenter extends BasePresenter {

        /**
         * Sort, money and period are all passed as strings; the no-argument overload takes none.
         */
        void loadLoanInfoList(String sort, String money, String period);

        /**
         * Returns the people-type list directly instead of handing it to the view.
         */
        List<LoanPeopleTypeInfo> getLoanPeopleTypeInfoList();

        void loadLoanInfoList();
    }

    interface View extends BaseView<Presenter> {
        void showLoanProductList(List<LoanInfo> loanList);

        void hideLoanProductList();

        void loadFail();

        void showProgressBar();

        void hideProgressBar();

        void showNocontent();

        void hideNocontent();
    }
}

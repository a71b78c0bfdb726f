package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.BannerInfo;
import com.alleno.suibianjie.model.LoanPlatformStrategy;
import com.alleno.suibianjie.model.QQCustomerSer;
import com.alleno.suibianjie.model.StrategyInfo;

import java.util.List;

public interface LoanStrategyContract {
    interface Presenter extends BasePresenter {
        void getStrategyPagingData();
    }

    /**
     * One view call per kind of data: banners, customer service, current item and strategy list.
     */
    interface View extends BaseView<Presenter> {
        void showStrategyBanners(List<BannerInfo> banners);

        void showQQCustomerSerList(List<QQCustomerSer> customerServices);

        void showCurrentStrategyItem(StrategyInfo strategyInfo);

        /**
         * Receives the platform strategy id as a string.
         */
        void canGoAllStrategy(String loanPlatformStrategyID);

        void showLoanStrategyList(List<LoanPlatformStrategy> loanStrategyList);

        void loadFail();

        void showProgressBar();

        void hideProgressBar();
    }
}

/*
 * One presenter call, getStrategyPagingData, feeds the whole strategy page. The view shows
 * banners, a customer service list, the current strategy item, an entry to all strategies and a
 * list of platform strategies. It also covers failure and progress states.
 */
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

    interface View extends BaseView<Presenter> {
        void showStrategyBanners(List<BannerInfo> banners);

        void showQQCustomerSerList(List<QQCustomerSer> customerServices);

        void showCurrentStrategyItem(StrategyInfo strategyInfo);

        /**
         * Receives the address of the full strategy list as a plain string.
         */
        void canGoAllStrategy(String totalStrategyUrl);

        void showLoanStrategyList(List<LoanPlatformStrategy> loanStrategyList);

        void loadFail();

        void showProgressBar();

        void hideProgressBar();
    }
}

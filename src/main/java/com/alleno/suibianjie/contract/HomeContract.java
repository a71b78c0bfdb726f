package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.BannerInfo;
import com.alleno.suibianjie.model.CreditCardInfo;
import com.alleno.suibianjie.model.LoanInfo;
import com.alleno.suibianjie.model.LoanTypeInfo;

import java.util.List;

public interface HomeContract {
    interface Presenter extends BasePresenter {
        void loadLoanTypeList();

        /**
         * Overloaded: this form takes and returns a list of strings, while the no-argument form
         * returns nothing.
         */
        List<String> loadingViewPagerText(List<String> views);

        void loadingViewPagerText();

        void loadScrollNews();

        void checkoutMsgVersion();
    }

    interface View extends BaseView<Presenter> {
        void showLoanTypeList(List<LoanTypeInfo> loanTypeList);

        void showLoanProductList(List<LoanInfo> loanInfoList);

        void showRecommendCreditCard(List<CreditCardInfo> recommendCreditCard);

        /**
         * Banner beans and their image URL strings are passed as two separate lists.
         */
        void showBannerImgs(List<BannerInfo> banners, List<String> imgUrlList);

        void showAutoScrollNews(List<String> newsList);

        void loadFail();

        void showProgressBar();

        void hideProgressBar();

        /**
         * The total is passed as an int.
         */
        void updateTodayApplyNum(int totalApply);

        /**
         * Paired with hideRemindHaveNewMsg, which takes no count.
         */
        void showRemindHaveNewMsg(int count);

        void hideRemindHaveNewMsg();

        /**
         * The strategy arrives as a plain string.
         */
        void settingGlobalStrategy(String globalStrategy);
    }
}

/*
 * Links the home screen's presenter to its view. The presenter loads loan types, pager text and
 * scrolling news, and it checks the message version. The view shows loan types, loan products,
 * recommended cards, banners with titles and scrolling news. It also handles failure, progress,
 * the daily apply count, a new message reminder and a global strategy string.
 */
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
         * This overload takes and returns a list of strings, while the overload with no arguments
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
         * Banners and their titles are passed as two separate lists.
         */
        void showBannerImgs(List<BannerInfo> banners, List<String> titles);

        void showAutoScrollNews(List<String> newsList);

        void loadFail();

        void showProgressBar();

        void hideProgressBar();

        void updateTodayApplyNum(int totalApply);

        /**
         * Takes the message version as an int and pairs with hideRemindHaveNewMsg.
         */
        void showRemindHaveNewMsg(int msgVersion);

        void hideRemindHaveNewMsg();

        void settingGlobalStrategy(String globalStrategy);
    }
}

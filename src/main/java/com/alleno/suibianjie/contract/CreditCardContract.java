/*
 * Splits a credit card page between a presenter and a view. The presenter loads the page's paged
 * data and hands out bank and card lists on request. The view renders a middle image, function
 * cards, recommended banks, a button for all banks and hot cards.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.BankInfo;
import com.alleno.suibianjie.model.BannerInfo;
import com.alleno.suibianjie.model.CreditCardInfo;

import java.util.List;

public interface CreditCardContract {

    interface Presenter extends BasePresenter {
        void loadCreditCardPagingInfo();

        /**
         * Returns data directly to the caller, unlike loadCreditCardPagingInfo, which returns
         * nothing.
         */
        List<BankInfo> getBankList();

        List<CreditCardInfo> getCreditCardList();
    }

    interface View extends BaseView<Presenter> {

        void loadingMiddleImg(BannerInfo banners);

        void showFunctionCards(List<CreditCardInfo> creditCards);

        void showRecommendBanks(List<BankInfo> bankList);

        void showViewAllBankBtn(String allBankUrl);

        /**
         * Hot cards come as a list of lists, so the view receives them already grouped.
         */
        void showHotCreditCards(List<List<CreditCardInfo>> creditCardList);
    }
}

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
         * Unlike the void loader, these two return their lists straight to the caller.
         */
        List<BankInfo> getBankList();

        List<CreditCardInfo> getCreditCardList();
    }

    interface View extends BaseView<Presenter> {

        void loadingMiddleImg(BannerInfo banners);

        void showFunctionCards(List<CreditCardInfo> creditCards);

        void showRecommendBanks(List<BankInfo> bankList);

        /**
         * The bank count is passed as a String, not a number.
         */
        void showViewAllBankBtn(String banksCount);

        /**
         * Hot cards arrive as a list of lists, unlike the flat list given to showFunctionCards.
         */
        void showHotCreditCards(List<List<CreditCardInfo>> creditCardList);
    }
}

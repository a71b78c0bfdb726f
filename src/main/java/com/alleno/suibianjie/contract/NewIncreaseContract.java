package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.NewIncreaseInfo;

import java.util.List;

public interface NewIncreaseContract {
    interface Presenter extends BasePresenter {
        /**
         * Platform id, page and perpage all travel as strings.
         */
        void getNewIncreaseData(String platformId, String page, String perpage);

    }

    interface View extends BaseView<Presenter> {
        /**
         * The two lists hold different bean types, so each gets its own show call.
         */
        void showNewIncreaseProductList1(List<NewIncreaseInfo.ProductListBean> product_list);

        void showNewIncreaseProductList2(List<NewIncreaseInfo.RecomProListBean> recom_pro_list);

        void hideLoanProductList();

        void loadFail();

        void showProgressBar();

        void hideProgressBar();

        void showNocontent();

        void hideNocontent();
    }
}

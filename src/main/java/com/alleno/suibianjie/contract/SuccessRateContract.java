package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.SuccessRateInfo;

import java.util.List;

public interface SuccessRateContract {
    interface Presenter extends BasePresenter {
        /**
         * Same string parameters as the new-increase request: platform id, page and perpage.
         */
        void getSuccessRateData(String platformId, String page, String perpage);
    }

    interface View extends BaseView<Presenter> {

        /**
         * Only one product list here, unlike the two in the new-increase view.
         */
        void showSuccessRateProductList(List<SuccessRateInfo.ProductListBean> product_list);

        void hideLoanProductList();

        void loadFail();

        void showProgressBar();

        void hideProgressBar();

        void showNocontent();

        void hideNocontent();
    }
}

/*
 * Connects a presenter that loads new listings, filtered by minimum sum, maximum sum and keyword,
 * to a view that fills two product lists, plus failure, progress and empty states.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.NewIncreaseInfo;

import java.util.List;

public interface NewIncreaseContract {
    interface Presenter extends BasePresenter {
        void getNewIncreaseData(String minSum, String maxSum, String keyWord);

    }

    interface View extends BaseView<Presenter> {
        /**
         * This first list takes plain product beans.
         */
        void showNewIncreaseProductList1(List<NewIncreaseInfo.ProductListBean> product_list);

        /**
         * This second list takes recommended product beans, a different type from the first list.
         */
        void showNewIncreaseProductList2(List<NewIncreaseInfo.RecomProListBean> recom_pro_list);

        void hideLoanProductList();

        void loadFail();

        void showProgressBar();

        void hideProgressBar();

        void showNocontent();

        void hideNocontent();
    }
}

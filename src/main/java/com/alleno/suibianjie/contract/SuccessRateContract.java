/*
 * Connects a presenter that loads success rate products, filtered by minimum sum, maximum sum and
 * keyword, to a view that lists them. The view also shows or hides a list, a failure state, a
 * progress bar and an empty state.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.SuccessRateInfo;

import java.util.List;

public interface SuccessRateContract {
    interface Presenter extends BasePresenter {
        void getSuccessRateData(String minSum, String maxSum, String keyWord);
    }

    interface View extends BaseView<Presenter> {

        void showSuccessRateProductList(List<SuccessRateInfo.ProductListBean> product_list);

        void hideLoanProductList();

        void loadFail();

        void showProgressBar();

        void hideProgressBar();

        void showNocontent();

        void hideNocontent();
    }
}

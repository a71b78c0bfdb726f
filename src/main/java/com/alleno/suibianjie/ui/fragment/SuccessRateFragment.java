/*
 * Shows a vertical list of loan products and their success rates, driven by SuccessRatePresenter
 * through the SuccessRateContract.View callbacks in this class. initView stores the list, the
 * progress bar and the empty-state image, and initData creates the presenter and requests data.
 * The view fields are set only in initView, so every presenter callback relies on it having run
 * first. The presenter switches the progress, empty-state and list visibility, and passes the
 * products to showSuccessRateProductList. That method builds the adapter and sends each tap to the
 * loan detail screen or to the strategy article screen.
 */
package com.alleno.suibianjie.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.SuccessRateProductListAdapter;
import com.alleno.suibianjie.contract.SuccessRateContract;
import com.alleno.suibianjie.model.SuccessRateInfo;
import com.alleno.suibianjie.presenter.SuccessRatePresenter;
import com.alleno.suibianjie.ui.activity.LoanDetailActivity;
import com.alleno.suibianjie.ui.activity.StrategyDetailsActivity;

import java.util.List;

/**
 * 下款率的fragment
 */

public class SuccessRateFragment extends BaseFragment implements SuccessRateContract.View {

    private RecyclerView recyclerView;
    private SuccessRateProductListAdapter adapter;//产品类别的适配器
    private ProgressBar mProgressBar;
    private ImageView mIvNocontent;//无数据时的圖片
    private SuccessRatePresenter mPresenter;

    public SuccessRateFragment() {
    }

    /**
     * An empty Bundle is attached, so getArguments returns a non-null bundle even though no
     * arguments are stored.
     */
    public static SuccessRateFragment newInstance() {

        Bundle bundle = new Bundle();
        SuccessRateFragment fragment = new SuccessRateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_success_loan_platform;
    }

    @Override
    protected void initView() {
        // Views are looked up on the host activity, not on the fragment's own root, so these ids
        // must exist in the activity's view hierarchy when this runs.
        recyclerView = (RecyclerView) mActivity.findViewById(R.id.success_rate_rv);
        mProgressBar = (ProgressBar) mActivity.findViewById(R.id.success_progressBar);
        mIvNocontent = (ImageView) mActivity.findViewById(R.id.success_iv_nocontent);
    }

    @Override
    protected void initEventListener() {

    }

    @Override
    protected void initData() {
        mPresenter = new SuccessRatePresenter(this,mContext);
        // Three empty strings are passed as the request parameters, and the results come back
        // through the View callbacks below.
        mPresenter.getSuccessRateData("", "", "");
    }


    /**
     * The presenter is created directly in initData, so the one passed here is ignored.
     */
    @Override
    public void setPresenter(@NonNull SuccessRateContract.Presenter presenter) {

    }

    //显示下款率贷款列表
    @Override
    public void showSuccessRateProductList(List<SuccessRateInfo.ProductListBean> productList) {
        // A new adapter is built on every call and replaces the previous one instead of updating
        // it.
        adapter = new SuccessRateProductListAdapter(mActivity, productList);
        //下款产品点击跳转到贷款详情页面 或者 申领攻略文章
        adapter.setOnItemClickListener(new SuccessRateProductListAdapter.OnSuccessProductClickListener() {
            @Override
            public void onItemClick(int position, SuccessRateInfo.ProductListBean loanInfo) {
                // The extras carry the product's firm name, strategy URL, logo URL, id, product
                // URL and form URL under the keys used to open the detail screen.
                Intent intent = new Intent(mActivity, LoanDetailActivity.class);
                intent.putExtra("page_title", loanInfo.getFirmName());
                intent.putExtra("strategy_details_url", loanInfo.getStrategyUrl());
                intent.putExtra("loan_icon", loanInfo.getLogoUrl());
                intent.putExtra("loan_id", loanInfo.getId());
                intent.putExtra("loan_now", loanInfo.getProUrl());
                intent.putExtra("loan_detail_url", loanInfo.getFormUrl());
                startActivity(intent);
            }

            @Override
            public void onStrategyClick(String strategyUrl, String firmName) {
                // Only the strategy URL and firm name are passed, so the article screen opens
                // without the other product fields.
                Intent intent = new Intent(mActivity, StrategyDetailsActivity.class);
                intent.putExtra("strategy_details_url", strategyUrl);
                intent.putExtra("page_title", firmName);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off, so the list scrolls with an enclosing scrolling parent
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideNocontent() {
        mIvNocontent.setVisibility(View.GONE);
    }

    @Override
    public void hideLoanProductList() {
        // INVISIBLE keeps the list's space in the layout, while the progress bar and empty image
        // are hidden with GONE.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNocontent() {
        mIvNocontent.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadFail() {
        // A failed load only hides the progress bar and leaves the empty-state image and the list
        // as they were.
        mProgressBar.setVisibility(View.GONE);
    }
}

/*
 * Shows two vertical product lists, new products and recommended products, that
 * NewIncreasePresenter fills after a single request made in initData with three empty strings. The
 * presenter then calls back into the view methods to hand over each list, toggle the progress bar,
 * and show or hide the empty-state image and the lists. Each list callback builds a fresh adapter,
 * and tapping a row in either list opens LoanDetailActivity with six extras taken from that row's
 * bean.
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
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.NewIncreaseProductListAdapter1;
import com.alleno.suibianjie.adapter.NewIncreaseProductListAdapter2;
import com.alleno.suibianjie.contract.NewIncreaseContract;
import com.alleno.suibianjie.model.NewIncreaseInfo;
import com.alleno.suibianjie.presenter.NewIncreasePresenter;
import com.alleno.suibianjie.ui.activity.LoanDetailActivity;

import java.util.List;

/**
 * 类名称：新增产品Fragment
 *
 */
public class NewIncreaseLoanFragment extends BaseFragment implements NewIncreaseContract.View {
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private NewIncreaseProductListAdapter1 adapter1;
    private NewIncreaseProductListAdapter2 adapter2;
    private ProgressBar progressBar;
    private NewIncreasePresenter mPresenter;
    private ImageView mIvNocontent;
    private TextView mRecommendLayout;

    public static NewIncreaseLoanFragment newInstance() {
        Bundle bundle = new Bundle();
        NewIncreaseLoanFragment fragment = new NewIncreaseLoanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_increase_loan;
    }

    @Override
    protected void initView() {
        // Views are looked up in the host activity, so the fragment layout must already be in the
        // activity's hierarchy when this runs.
        recyclerView1 = (RecyclerView) mActivity.findViewById(R.id.new_increase_rv1);
        recyclerView2 = (RecyclerView) mActivity.findViewById(R.id.new_increase_rv2);
        progressBar = (ProgressBar) mActivity.findViewById(R.id.new_increase_progressBar);
        mIvNocontent = (ImageView) mActivity.findViewById(R.id.new_increase_iv_nocontent);
        mRecommendLayout = (TextView) mActivity.findViewById(R.id.tv_recommend_layout);
    }

    @Override
    protected void initData() {
        mPresenter = new NewIncreasePresenter(this, mContext);
        // The only data request; every later UI change comes from presenter callbacks, and no
        // listener is registered in initEventListener.
        mPresenter.getNewIncreaseData("", "", "");
    }

    @Override
    protected void initEventListener() {

    }

    @Override
    public void showNewIncreaseProductList1(List<NewIncreaseInfo.ProductListBean> list) {
        // A new adapter is created on every call, replacing the previous one and its listener
        // rather than updating the old list.
        adapter1 = new NewIncreaseProductListAdapter1(mActivity, list);
        adapter1.setOnItemClickListener(new NewIncreaseProductListAdapter1.OnNewIncreaseClickListener1() {
            @Override
            public void onItemClick(int adapterPosition, NewIncreaseInfo.ProductListBean loanInfo) {
                // Row taps copy name, strategy URL, logo, id, product URL and form URL into the
                // extras under the same six keys that the recommended-list handler uses.
                Intent intent = new Intent(mActivity, LoanDetailActivity.class);
                intent.putExtra("page_title", loanInfo.getFirmName());
                intent.putExtra("strategy_details_url", loanInfo.getStrategyUrl());
                intent.putExtra("loan_icon", loanInfo.getLogoUrl());
                intent.putExtra("loan_id", loanInfo.getId());
                intent.putExtra("loan_now", loanInfo.getProUrl());
                intent.putExtra("loan_detail_url", loanInfo.getFormUrl());
                startActivity(intent);
            }

            // Strategy clicks are ignored in this list.
            @Override
            public void onStrategyClick(String strategyDetailsUrl, String loanName) {

            }
        });
        recyclerView1.setAdapter(adapter1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false);
        recyclerView1.setLayoutManager(linearLayoutManager);
        //设置滑动效果
        recyclerView1.setNestedScrollingEnabled(false);
    }

    @Override
    public void showNewIncreaseProductList2(List<NewIncreaseInfo.RecomProListBean> list) {
        // Same construction as the first list, but for recommended items, with an identical
        // mapping of extras.
        adapter2 = new NewIncreaseProductListAdapter2(mActivity, list);
        adapter2.setOnItemClickListener(new NewIncreaseProductListAdapter2.OnNewIncreaseClickListener2() {
            @Override
            public void onItemClick(int adapterPosition, NewIncreaseInfo.RecomProListBean loanInfo) {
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
            public void onStrategyClick(String strategyDetailsUrl, String loanName) {

            }
        });
        recyclerView2.setAdapter(adapter2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false);
        recyclerView2.setLayoutManager(linearLayoutManager);
        //设置滑动效果
        recyclerView2.setNestedScrollingEnabled(false);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideNocontent() {

        mIvNocontent.setVisibility(View.GONE);
    }

    @Override
    public void hideLoanProductList() {
        // INVISIBLE keeps the space the lists and the recommendation header take in the layout,
        // unlike GONE.
        recyclerView1.setVisibility(View.INVISIBLE);
        recyclerView2.setVisibility(View.INVISIBLE);
        mRecommendLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNocontent() {
        mIvNocontent.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadFail() {
        // On failure only the progress bar is hidden; the lists and the empty-state image keep
        // whatever visibility they had.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(@NonNull NewIncreaseContract.Presenter presenter) {

    }
}

/*
 * Shows a vertical list of loan products for either a keyword search or a loan amount range,
 * chosen by the "skip_type" extra of the launching intent. initData builds the LoanListPresenter
 * with this activity as its view and asks it for products. Results and loading states reach the
 * screen through the contract methods showLoanProductList, the progress bar methods and the
 * empty-state methods. Tapping a product opens LoanDetailActivity and tapping its strategy entry
 * opens StrategyDetailsActivity, each fed from the tapped item. Page start and end are reported to
 * MobclickAgent from onResume and onPause.
 */
package com.alleno.suibianjie.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.LoanProductListAdapter;
import com.alleno.suibianjie.contract.LoanListContract;
import com.alleno.suibianjie.model.LoanInfo;
import com.alleno.suibianjie.presenter.LoanListPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 关于贷款的Activity
 *
 */

public class LoanListActivity extends BaseActivity implements LoanListContract.View, View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRvLoanList;
    private LoanListPresenter mPresenter;
    private ProgressBar mProgressBar;
    private ImageView mIvNocontent;
    private LoanProductListAdapter mProductListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loanlist;
    }

    /**
     * Looks up the views that later methods use; initData writes mTvTitle and initEventListener
     * uses mIvBack, so this has to have run before either.
     */
    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mRvLoanList = (RecyclerView) findViewById(R.id.rv_loan_list);
        mIvNocontent = (ImageView) findViewById(R.id.iv_nocontent);
        mProgressBar =  (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    protected void initData() {
        mPresenter = new LoanListPresenter(this, this);
        Intent intent = getIntent();
        // "skip_type" is read with no default and compared with equals, so the launching intent
        // has to supply it.
        String skipType = intent.getStringExtra("skip_type");
        //从搜索页面跳转过来的
        if (skipType.equals("search_skip")) {
            mTvTitle.setText("搜索结果");
            String keyWord = intent.getStringExtra("keyword");
            mPresenter.loadLoanProductList(keyWord);
            //从贷款金额区间跳转过来的
        } else if (skipType.equals("price_skip")) {
            String rangeOfPrice = intent.getStringExtra("range_of_price");
            if (!TextUtils.isEmpty(rangeOfPrice)) {
                mTvTitle.setText(rangeOfPrice);
                switch (rangeOfPrice) {
                    case "2000元以下":
                        mPresenter.loadLoanProductList("minSum", "2000");
                        break;
                    case "2000-5000":
                        mPresenter.loadLoanProductList(true, "2000", "5000");
                        break;
                    case "5000-10000":
                        mPresenter.loadLoanProductList(true, "5000", "10000");
                        break;
                    case "10000元以上":
                        mPresenter.loadLoanProductList("maxSum", "10000");
                        break;
                }
            }
        }
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void setPresenter(@NonNull LoanListContract.Presenter presenter) {

    }

    /**
     * Builds a fresh adapter for each delivered list, replacing any earlier one, and wires its two
     * kinds of click before attaching it with a vertical LinearLayoutManager. The list is set to
     * VISIBLE first because hideLoanProductList may have left it INVISIBLE.
     */
    @Override
    public void showLoanProductList(List<LoanInfo> productList) {
        mRvLoanList.setVisibility(View.VISIBLE);
        mProductListAdapter = new LoanProductListAdapter(this, productList);
        mProductListAdapter.setOnItemClickListener(new LoanProductListAdapter.OnLoanProductClickListener() {
            @Override
            public void onItemClick(int position, LoanInfo loanInfo) {
                // Every value the detail page gets travels as an extra under a fixed key string,
                // so renaming a key here means the receiving activity has to change with it.
                Intent intent = new Intent(LoanListActivity.this, LoanDetailActivity.class);
                intent.putExtra("loan_detail_url", loanInfo.getFormUrl());
                intent.putExtra("page_title", loanInfo.getFirmName());
                intent.putExtra("strategy_details_url", loanInfo.getStrategyUrl());
                intent.putExtra("loan_icon", loanInfo.getLogoUrl());
                intent.putExtra("loan_id", loanInfo.getId());
                intent.putExtra("loan_now", loanInfo.getProUrl());
                startActivity(intent);
            }

            @Override
            public void onStrategyClick(String strategyUrl, String title) {
                Intent intent = new Intent(LoanListActivity.this, StrategyDetailsActivity.class);
                intent.putExtra("strategy_details_url", strategyUrl);
                intent.putExtra("page_title", title);
                startActivity(intent);
            }
        });
        mRvLoanList.setAdapter(mProductListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvLoanList.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void hideLoanProductList() {
        // INVISIBLE keeps the list's space in the layout, unlike the GONE used for the progress
        // bar and the empty-state image.
        mRvLoanList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * A failed load only clears the progress bar; the list and the empty-state image keep whatever
     * visibility they had.
     */
    @Override
    public void loadFail() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNocontent() {
        mIvNocontent.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNocontent() {
        mIvNocontent.setVisibility(View.GONE);
    }

    /**
     * The same page name is passed to onPageEnd in onPause, so the two calls refer to one page.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoanListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoanListActivity");
        MobclickAgent.onPause(this);
    }
}

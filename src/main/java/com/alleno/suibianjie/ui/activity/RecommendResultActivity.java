/*
 * Shows loan products recommended for the answers passed in the launching intent. initData copies
 * the intent extras into an AccurateRecommendInfo, serializes it to JSON with Gson and hands that
 * string to RecommendResultPresenter. The presenter is given this activity and reports back
 * through the contract methods below: the list, the progress bar and the empty-state image are
 * shown or hidden by those calls. Tapping a product opens LoanDetailActivity, and tapping its
 * strategy link opens StrategyDetailsActivity. onResume and onPause report page start and end to
 * the analytics agent.
 */
package com.alleno.suibianjie.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.LoanProductListAdapter;
import com.alleno.suibianjie.contract.RecommendResultContract;
import com.alleno.suibianjie.model.AccurateRecommendInfo;
import com.alleno.suibianjie.model.LoanInfo;
import com.alleno.suibianjie.presenter.RecommendResultPresenter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RecommendResultActivity extends BaseActivity implements RecommendResultContract.View{

    private TextView mTvTitle;
    private ImageView mIvBack;
    private RecyclerView mRvRecommendResult;
    private ImageView mIvNocontent;
    private ProgressBar mProgressBar;

    private LoanProductListAdapter mProductListAdapter;
    private RecommendResultPresenter mPresenter;
    /**
     * These fields are read from the intent in initData and used only to fill
     * accurateRecommendInfo.
     */
    private int loanNum;
    private int age;
    private String job;
    private String creditStatus;
    private String personal;
    private String fastLoanTime;
    private String deadline;
    private AccurateRecommendInfo accurateRecommendInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_result;
    }

    @Override
    protected void initView() {
        // initView has to run before initData, because initData writes to mTvTitle and the
        // contract methods use the views looked up here.
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mRvRecommendResult = (RecyclerView) findViewById(R.id.rv_recommend_result);
        mIvNocontent = (ImageView)findViewById(R.id.iv_nocontent);
        mProgressBar = (ProgressBar)findViewById(R.id.progressBar);

    }

    @Override
    protected void initData() {
        mTvTitle.setText("推荐结果");
        // The activity is passed as both constructor arguments; results come back through
        // showLoanProductList and the show/hide methods.
        mPresenter = new RecommendResultPresenter(this,this);
        Intent intent = getIntent();
        // An absent int extra becomes 0 and an absent string extra becomes null, so a request can
        // go out with a limit or age of 0.
        loanNum = intent.getIntExtra("limit",0);
        age = intent.getIntExtra("age",0);
        job = intent.getStringExtra("job");
        creditStatus = intent.getStringExtra("creditStatus");
        personal = intent.getStringExtra("personal");
        fastLoanTime = intent.getStringExtra("fastLoanTime");
        deadline = intent.getStringExtra("deadline");

        accurateRecommendInfo = new AccurateRecommendInfo();
        accurateRecommendInfo.setLimit(loanNum);
        accurateRecommendInfo.setAge(age);
        accurateRecommendInfo.setJob(job);
        accurateRecommendInfo.setCreditStatus(creditStatus);
        accurateRecommendInfo.setPersonal(personal);
        accurateRecommendInfo.setFastLoanTime(fastLoanTime);
        accurateRecommendInfo.setDeadline(deadline);

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // By default Gson leaves out null fields, so an absent string extra is dropped from the
        // JSON rather than sent as null; the int fields are always written, as 0 when absent.
        String productBean = gson.toJson(accurateRecommendInfo);
        mPresenter.RequestForAccurateRecommendResult(productBean);
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setPresenter(@NonNull RecommendResultContract.Presenter presenter) {

    }

    @Override
    public void showLoanProductList(List<LoanInfo> loanInfoList) {
        mRvRecommendResult.setVisibility(View.VISIBLE);
        // A fresh adapter is built on each call, so a later result replaces the shown list instead
        // of adding to it.
        mProductListAdapter = new LoanProductListAdapter(RecommendResultActivity.this,loanInfoList);
        mProductListAdapter.setOnItemClickListener(new LoanProductListAdapter.OnLoanProductClickListener() {
            @Override
            public void onItemClick(int position, LoanInfo loanInfo) {
                // Six fields of the tapped LoanInfo are passed to the detail screen under fixed
                // extra names.
                Intent intent = new Intent(RecommendResultActivity.this, LoanDetailActivity.class);
                intent.putExtra("loan_detail_url", loanInfo.getFormUrl());
                intent.putExtra("page_title", loanInfo.getFirmName());
                intent.putExtra("strategy_details_url", loanInfo.getStrategyUrl());
                intent.putExtra("loan_icon",loanInfo.getLogoUrl());
                intent.putExtra("loan_id",loanInfo.getId());
                intent.putExtra("loan_now",loanInfo.getProUrl());
                startActivity(intent);
            }

            @Override
            public void onStrategyClick(String strategyUrl, String firmName) {
                // A strategy tap opens the strategy page directly, carrying only its URL and the
                // firm name as the page title.
                Intent intent = new Intent(RecommendResultActivity.this, StrategyDetailsActivity.class);
                intent.putExtra("strategy_details_url", strategyUrl);
                intent.putExtra("page_title", firmName);
                startActivity(intent);
            }
        });
        mRvRecommendResult.setAdapter(mProductListAdapter);
        // Vertical and not reversed, so items appear in list order from the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RecommendResultActivity.this, LinearLayoutManager.VERTICAL, false);
        mRvRecommendResult.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void hideLoanProductList() {
        // INVISIBLE keeps the list's space in the layout, whereas the progress bar and the
        // empty-state image are removed with GONE.
        mRvRecommendResult.setVisibility(View.INVISIBLE);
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
    public void loadFail() {
        // On failure only the progress bar is cleared; the list and the empty-state image keep
        // whatever visibility they had.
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

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so that the two calls
        // pair up.
        MobclickAgent.onPageStart("RecommendResultActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RecommendResultActivity");
        MobclickAgent.onPause(this);
    }
}

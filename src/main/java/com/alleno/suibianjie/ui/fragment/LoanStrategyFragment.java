/*
 * Shows a loan-strategy page in which a presenter, created in initData, pushes data back through
 * the contract's View callbacks. Those callbacks fill a banner pager, one featured article, and
 * two four-column grids: one of platform strategies and one of QQ service contacts. Click targets
 * store the URL they need in fields before this fragment is attached as their click listener, so
 * onClick reads state left by showCurrentStrategyItem and canGoAllStrategy. Every tap starts an
 * activity with the URL, and usually a page title, as string extras.
 */
package com.alleno.suibianjie.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.QQCustomerSerAdapter;
import com.alleno.suibianjie.adapter.StrategyPagerAdapter;
import com.alleno.suibianjie.adapter.StrategyPlatformAdapter;
import com.alleno.suibianjie.contract.LoanStrategyContract;
import com.alleno.suibianjie.model.BannerInfo;
import com.alleno.suibianjie.model.LoanPlatformStrategy;
import com.alleno.suibianjie.model.QQCustomerSer;
import com.alleno.suibianjie.model.StrategyInfo;
import com.alleno.suibianjie.presenter.LoanStrategyPresenter;
import com.alleno.suibianjie.ui.activity.AllStrategyActivity;
import com.alleno.suibianjie.ui.activity.StrategyDetailsActivity;
import com.alleno.suibianjie.util.ActivityUtils;
import com.alleno.suibianjie.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LoanStrategyFragment extends BaseFragment implements LoanStrategyContract.View, View.OnClickListener {
    private LoanStrategyPresenter mPresenter;
    private LinearLayout mLlLoanstrategyItem;
    private TextView mTvViewAllStrategy;
    private TextView mTvArticleName;
    private TextView mTvArticleContent;
    private TextView mTvArticleTime;
    private TextView mTvReadNum;
    private ImageView mIvArticleImg;
    private RecyclerView mRvLoanStrategy;
    private ViewPager mVpStrategy;
    private RecyclerView mRvQqService;
    private ProgressBar mProgressBar;
    private String mStrategyUrl; //攻略网页地址
    private String mArticleName; //评测主题名称
    /**
     * URL for the all-strategies screen; it stays null until canGoAllStrategy runs, which is also
     * when the header link gets its click listener.
     */
    private String mAllStrategyUrl;

    /**
     * No arguments are passed; the Bundle is empty.
     */
    public static LoanStrategyFragment newInstance(){
        Bundle args = new Bundle();
        LoanStrategyFragment fragment = new LoanStrategyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loanstrategy;
    }

    @Override
    protected void initView() {
        // Views are looked up through the host activity rather than a fragment root, so the layout
        // from getLayoutId must already be attached to the activity's view hierarchy when this
        // runs.
        mVpStrategy = (ViewPager) mActivity.findViewById(R.id.vp_strategy);
        mLlLoanstrategyItem = (LinearLayout) mActivity.findViewById(R.id.ll_loanstrategy_item);
        mTvViewAllStrategy = (TextView) mActivity.findViewById(R.id.tv_view_all_strategy);
        mTvArticleName = (TextView) mActivity.findViewById(R.id.tv_article_name);
        mTvArticleContent = (TextView) mActivity.findViewById(R.id.tv_article_content);
        mTvArticleTime = (TextView) mActivity.findViewById(R.id.tv_article_time);
        mTvReadNum = (TextView) mActivity.findViewById(R.id.tv_read_num);
        mIvArticleImg = (ImageView) mActivity.findViewById(R.id.iv_article_img);
        mRvLoanStrategy = (RecyclerView) mActivity.findViewById(R.id.rv_loan_strategy);
        mRvQqService = (RecyclerView) mActivity.findViewById(R.id.rv_qq_service);
        mProgressBar = (ProgressBar) mActivity.findViewById(R.id.strategy_progressBar);

    }

    @Override
    protected void initData() {
        // The presenter gets this fragment as its view plus a context, and start() hands control
        // to it; views found in initView are what its callbacks write into.
        mPresenter = new LoanStrategyPresenter(this, mContext);
        mPresenter.start();

    }

    @Override
    protected void initEventListener() {

    }

    @Override
    public void onClick(View v) {
        // Both cases open AllStrategyActivity: the header link sends only the all-strategies URL,
        // while the featured item also sends its article name as page_title. Listeners are
        // attached only in the callbacks that set these fields, so each case reads a URL already
        // stored.
        switch (v.getId()){
            case R.id.tv_view_all_strategy:
                Intent intent1 = new Intent(mActivity, AllStrategyActivity.class);
                intent1.putExtra("web_page_url", mAllStrategyUrl);
                startActivity(intent1);
                break;
            case R.id.ll_loanstrategy_item:
                Intent intent = new Intent(mActivity, AllStrategyActivity.class);
                intent.putExtra("web_page_url", mStrategyUrl);
                intent.putExtra("page_title", mArticleName);
                startActivity(intent);
                break;
            default:break;
        }
    }

    @Override
    public void showCurrentStrategyItem(StrategyInfo info) {
        // URL and title are stored before the listener is attached, so a tap on the item always
        // finds them set.
        mStrategyUrl = info.getArticleUrl();
        mArticleName = info.getArticleName();
        mLlLoanstrategyItem.setOnClickListener(this);
        // Picasso shows banner_default until the logo image finishes loading.
        Picasso.with(mContext).load(info.getLogoUrl()).placeholder(R.drawable.banner_default).into(mIvArticleImg);
        mTvArticleName.setText(info.getArticleName());
        mTvArticleContent.setText(info.getArticleContent());
        mTvArticleTime.setText(info.getArtTime());
        // Concatenating with an empty string turns the view count into a String, so setText gets
        // text rather than a numeric overload such as a resource id.
        mTvReadNum.setText("" + info.getViewNum());

    }

    @Override
    public void canGoAllStrategy(String totalStrategyUrl) {
        mAllStrategyUrl = totalStrategyUrl;
        mTvViewAllStrategy.setOnClickListener(this);

    }

    @Override
    public void showStrategyBanners(List<BannerInfo> bannerList) {
        // Each delivery builds a new adapter, replacing any banners shown before.
        mVpStrategy.setAdapter(new StrategyPagerAdapter(mActivity, bannerList));
    }

    @Override
    public void showQQCustomerSerList(List<QQCustomerSer> list) {
        QQCustomerSerAdapter serAdapter = new QQCustomerSerAdapter(mContext, list);
        serAdapter.setListener(new QQCustomerSerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, QQCustomerSer qqCustomerSer) {
                // Only the tapped item's QQ number is used; position is ignored.
                goToQQChatInterface(qqCustomerSer.getQqCode());
            }
        });
        mRvQqService.setAdapter(serAdapter);
        // Four columns; nested scrolling is turned off so the grid moves with its enclosing scroll
        // container instead of scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mRvQqService.setLayoutManager(gridLayoutManager);
        mRvQqService.setNestedScrollingEnabled(false);
    }

    // 点击客服图标调用qq聊天接口
    private void goToQQChatInterface(String qq) {
        // The QQ package is checked first because without it no app would handle the custom-scheme
        // ACTION_VIEW intent and startActivity would throw; a toast saying QQ is not installed is
        // shown instead.
        boolean isApkExist = ActivityUtils.checkApkExist(mActivity, "com.tencent.mobileqq");
        if (isApkExist) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
        } else {
            ToastUtils.showToast("您未安装QQ应用");
        }
    }

    @Override
    public void showLoanStrategyList(List<LoanPlatformStrategy> list) {
        StrategyPlatformAdapter grideAdapter = new StrategyPlatformAdapter(mContext, list);
        grideAdapter.setListener(new StrategyPlatformAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LoanPlatformStrategy platformStrategy) {
                // Unlike the featured article, a grid item opens StrategyDetailsActivity, passing
                // its URL under strategy_details_url and the firm name as page_title.
                Intent intent = new Intent(mActivity, StrategyDetailsActivity.class);
                intent.putExtra("strategy_details_url", platformStrategy.getStrategyUrl());
                intent.putExtra("page_title", platformStrategy.getFirmName());
                startActivity(intent);
            }
        });
        mRvLoanStrategy.setAdapter(grideAdapter);
        // Same four-column, non-nested-scrolling setup as the QQ service grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mRvLoanStrategy.setLayoutManager(gridLayoutManager);
        mRvLoanStrategy.setNestedScrollingEnabled(false);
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
        // Hides the spinner as hideProgressBar does, then shows a load-failed toast.
        mProgressBar.setVisibility(View.GONE);
        ToastUtils.showToast("加载失败");
    }

    @Override
    public void setPresenter(@NonNull LoanStrategyContract.Presenter presenter) {

    }
}

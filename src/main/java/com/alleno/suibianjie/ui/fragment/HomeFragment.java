/*
 * Drives the home screen as the HomeContract view. initView binds the widgets, and initData starts
 * a HomePresenter that calls back into the show/hide/setting methods with banners, loan types,
 * products, cards, news titles, the apply count and message state. Taps open detail, list, search
 * or web activities, or post a LoanTypeEvent on EventBus that switches CreditChoiceFragment's tab.
 * A Handler advances the vertical news pager every 3 seconds while the fragment is resumed. Each
 * list-showing callback builds a fresh adapter and layout manager, so a repeat call replaces the
 * previous content.
 */
package com.alleno.suibianjie.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.HomeAutoNewsAdapter;
import com.alleno.suibianjie.adapter.HomeCardAdapter;
import com.alleno.suibianjie.adapter.HomeGrideAdapter;
import com.alleno.suibianjie.adapter.HomeProductAdapter;
import com.alleno.suibianjie.contract.HomeContract;
import com.alleno.suibianjie.global.Constants;
import com.alleno.suibianjie.model.BannerInfo;
import com.alleno.suibianjie.model.CreditCardInfo;
import com.alleno.suibianjie.model.LoanInfo;
import com.alleno.suibianjie.model.LoanTypeInfo;
import com.alleno.suibianjie.model.event.LoanTypeEvent;
import com.alleno.suibianjie.presenter.HomePresenter;
import com.alleno.suibianjie.ui.activity.AllStrategyActivity;
import com.alleno.suibianjie.ui.activity.LoanDetailActivity;
import com.alleno.suibianjie.ui.activity.LoanListActivity;
import com.alleno.suibianjie.ui.activity.MessageActivity;
import com.alleno.suibianjie.ui.activity.PreciseRecommendActivity;
import com.alleno.suibianjie.ui.activity.SearchActivity;
import com.alleno.suibianjie.ui.activity.StrategyDetailsActivity;
import com.alleno.suibianjie.ui.activity.WebShowActivity;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.util.ToastUtils;
import com.alleno.suibianjie.widget.VerticalViewPager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment implements HomeContract.View, View.OnClickListener {

    private static final String TAG = "HomeFragment";
    /**
     * Set only by settingGlobalStrategy and read when the strategy row is tapped.
     */
    private String mStrategyUrl;

    private HomePresenter mPresenter;
    private List<String> mStringList;
    private TextView mIvPreciseRecommend;
    private TextView mTvRangeOfPrice1;
    private TextView mTvRangeOfPrice2;
    private TextView mTvRangeOfPrice3;
    private TextView mTvRangeOfPrice4;
    private VerticalViewPager mVvpAutoNews;
    private RelativeLayout mRlGlobalStrategy;
    private LinearLayout mLlSearchBtn;
    private TextView mNewMsgLabel;
    private FrameLayout mFlMessage;
    private TextView mTvViewAllCard;
    private TextView mTvTodayApplynum;
    private RecyclerView mRvLoanType;
    private ProgressBar mHomeProgressBar;
    private RecyclerView mRvProductRecommend;
    private RecyclerView mRvCreditCardRecommend;
    private HomeProductAdapter mProductAdapter;
    private BGABanner mBanner;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        mLlSearchBtn = (LinearLayout) mActivity.findViewById(R.id.ll_search_btn);
        mVvpAutoNews = (VerticalViewPager) mActivity.findViewById(R.id.vvp_auto_news);
        mRlGlobalStrategy = (RelativeLayout) mActivity.findViewById(R.id.rl_global_strategy);
        mNewMsgLabel = (TextView) mActivity.findViewById(R.id.new_msg_label);
        mFlMessage = (FrameLayout) mActivity.findViewById(R.id.fl_message);
        mTvTodayApplynum = (TextView) mActivity.findViewById(R.id.tv_today_applynum);
        mRvLoanType = (RecyclerView) mActivity.findViewById(R.id.rv_loan_type);
        mHomeProgressBar = (ProgressBar) mActivity.findViewById(R.id.home_progressBar);
        mRvProductRecommend = (RecyclerView) mActivity.findViewById(R.id.rv_product_recommend);
        mRvCreditCardRecommend = (RecyclerView) mActivity.findViewById(R.id.rv_creditCard_recommend);
        mTvViewAllCard = (TextView) mActivity.findViewById(R.id.tv_view_all_creditcard);
        mIvPreciseRecommend = (TextView) mActivity.findViewById(R.id.iv_precise_recommend);
        mTvRangeOfPrice1 = (TextView) mActivity.findViewById(R.id.tv_rangeOfPrice1);
        mTvRangeOfPrice2 = (TextView) mActivity.findViewById(R.id.tv_rangeOfPrice2);
        mTvRangeOfPrice3 = (TextView) mActivity.findViewById(R.id.tv_rangeOfPrice3);
        mTvRangeOfPrice4 = (TextView) mActivity.findViewById(R.id.tv_rangeOfPrice4);
        mBanner = (BGABanner) mActivity.findViewById(R.id.banner_main_depth);
    }

    @Override
    protected void initData() {
        // The presenter gets this view and the context, and starts loading at once. Results come
        // back through the HomeContract.View callbacks below.
        mPresenter = new HomePresenter(this, mContext);

        mPresenter.start();

    }

    @Override
    protected void initEventListener() {
        mLlSearchBtn.setOnClickListener(this);
        mFlMessage.setOnClickListener(this);
        mRlGlobalStrategy.setOnClickListener(this);
        // Clickable only once settingGlobalStrategy has the strategy URL.
        mRlGlobalStrategy.setClickable(false);
        mTvViewAllCard.setOnClickListener(this);
        mIvPreciseRecommend.setOnClickListener(this);
        mTvRangeOfPrice1.setOnClickListener(this);
        mTvRangeOfPrice2.setOnClickListener(this);
        mTvRangeOfPrice3.setOnClickListener(this);
        mTvRangeOfPrice4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_btn:
                Intent intent4 = new Intent(mActivity, SearchActivity.class);
                startActivity(intent4);
                break;
            case R.id.fl_message:
                Intent intent5 = new Intent(mActivity, MessageActivity.class);
                startActivity(intent5);
                hideRemindHaveNewMsg();
                // -1 means no version was reported by showRemindHaveNewMsg. Otherwise the seen
                // version is saved under "message_version", and the red label is hidden in any
                // case.
                if (mMsgVersion != -1) {
                    SPUtils.putIntValue(mActivity, "message_version", mMsgVersion);
                }
                break;
            case R.id.rl_global_strategy:
                Intent intent6 = new Intent(mActivity, AllStrategyActivity.class);
                // The row takes taps only after settingGlobalStrategy has set mStrategyUrl.
                intent6.putExtra("web_page_url", mStrategyUrl);
                startActivity(intent6);
                break;
            case R.id.tv_rangeOfPrice1:
                startLoanListActivity(mTvRangeOfPrice1);
                break;
            case R.id.tv_rangeOfPrice2:
                startLoanListActivity(mTvRangeOfPrice2);
                break;
            case R.id.tv_rangeOfPrice3:
                startLoanListActivity(mTvRangeOfPrice3);
                break;
            case R.id.tv_rangeOfPrice4:
                startLoanListActivity(mTvRangeOfPrice4);
                break;
            // Posted plainly, not sticky: it reaches only subscribers registered now, such as
            // CreditChoiceFragment, which then shows its card tab.
            case R.id.tv_view_all_creditcard:
                LoanTypeEvent cardEvent = new LoanTypeEvent();
                cardEvent.setPageType(Constants.PageTypeCreditCard);
                EventBus.getDefault().post(cardEvent);
                break;
            case R.id.iv_precise_recommend:
                Intent intent9 = new Intent(mActivity, PreciseRecommendActivity.class);
                startActivity(intent9);
                break;
            default:
                break;
        }
    }

    private void startLoanListActivity(TextView textView) {
        // The label's own text, trimmed, is the price range sent to the list, so the layout text
        // decides the filter; for example " 1000-3000 " is sent as "1000-3000".
        String rangeOfPrice = textView.getText().toString().trim();
        Intent intent = new Intent(mActivity, LoanListActivity.class);
        // "price_skip" marks this launch as a price-range search for LoanListActivity.
        intent.putExtra("skip_type", "price_skip");
        intent.putExtra("range_of_price", rangeOfPrice);
        mActivity.startActivity(intent);
    }

    @Override
    public void setPresenter(@NonNull HomeContract.Presenter presenter) {

    }

    @Override
    public void showLoanProductList(List<LoanInfo> loanList) {
        // Each tap passes the tapped LoanInfo's form, strategy, logo and product URLs, its firm
        // name and its id to LoanDetailActivity as extras.
        mProductAdapter = new HomeProductAdapter(mContext, loanList);
        mProductAdapter.setOnItemClickListener(new HomeProductAdapter.OnLoanProductClickListener() {
            @Override
            public void onItemClick(int position, LoanInfo loanInfo) {
                Intent intent = new Intent(mActivity, LoanDetailActivity.class);
                intent.putExtra("loan_detail_url", loanInfo.getFormUrl());
                intent.putExtra("page_title", loanInfo.getFirmName());
                intent.putExtra("strategy_details_url", loanInfo.getStrategyUrl());
                intent.putExtra("loan_icon", loanInfo.getLogoUrl());
                intent.putExtra("loan_id", loanInfo.getId());
                intent.putExtra("loan_now", loanInfo.getProUrl());
                startActivity(intent);


            }

            @Override
            public void onStrategyClick(String loanDetailUrl, String productNameString) {
                Intent intent = new Intent(mActivity, StrategyDetailsActivity.class);
                intent.putExtra("strategy_details_url", loanDetailUrl);
                intent.putExtra("page_title", productNameString);
                startActivity(intent);
            }

        });
        mRvProductRecommend.setAdapter(mProductAdapter);
        // 线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRvProductRecommend.setLayoutManager(linearLayoutManager);
        // Turning off the list's own nested scrolling lets it scroll with the enclosing page
        // instead of separately.
        mRvProductRecommend.setNestedScrollingEnabled(false);
    }

    @Override
    public void showLoanTypeList(final List<LoanTypeInfo> loanTypeList) {
        HomeGrideAdapter gridAdapter = new HomeGrideAdapter(mContext, loanTypeList);
        gridAdapter.setListener(new HomeGrideAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LoanTypeInfo info) {
                LoanTypeEvent event = new LoanTypeEvent();
                // Marks the event as a loan selection. CreditChoiceFragment maps any page type
                // other than the card constant to its loan tab.
                event.setPageType("page_type_loan");
                event.setLoanTypeInfo(info);
                // CreditChoiceFragment subscribes to this event and switches to its loan tab. Sticky,
                // so a LoanFragment created after the tap still gets the type.
                EventBus.getDefault().postSticky(event);
            }

        });
        mRvLoanType.setAdapter(gridAdapter);
        // Loan types are laid out five per row; the card list below uses two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        mRvLoanType.setLayoutManager(gridLayoutManager);
        mRvLoanType.setNestedScrollingEnabled(false);
    }

    @Override
    public void showBannerImgs(List<BannerInfo> bannerList, List<String> titles) {
        mBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo model, int position) {
                // Picasso shows the default banner drawable until each image URL loads.
                Picasso.with(mContext)
                        .load(model.getImgUrl())
                        .placeholder(R.drawable.banner_default)
                        .into(itemView);
            }
        });
        mBanner.setDelegate(new BGABanner.Delegate<ImageView, BannerInfo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerInfo model, int position) {
                Intent intent = new Intent(mActivity, WebShowActivity.class);
                intent.putExtra("web_page_url", model.getBournUrl());
                startActivity(intent);
            }
        });
        // Images and titles are given as separate lists, paired with each other by position.
        mBanner.setData(bannerList, titles);
    }

    /**
     * Index of the news page to show next. It only grows: after three ticks the pager is asked for
     * page 3.
     */
    private int number = 0;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message handled first drops pending ticks, so at most one 3-second chain runs.
            // MSG_KEEP_SILENT from onPause lands in default and posts nothing, which ends the
            // chain.
            if (hasMessages(MSG_UPDATE_IMAGE)) {
                removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    number++;
                    // Re-posting before the page move keeps the chain going, one tick every 3000
                    // ms.
                    sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, 3000);
                    if (mVvpAutoNews != null) {
                        mVvpAutoNews.setCurrentItem(number);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void showAutoScrollNews(List<String> newsTitles) {
        HomeAutoNewsAdapter adapter = new HomeAutoNewsAdapter(mActivity, newsTitles);
        mVvpAutoNews.setAdapter(adapter);
        // Clears earlier ticks before the chain restarts for the new adapter, so two chains never
        // overlap.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, 3000);
    }

    @Override
    public void showRecommendCreditCard(List<CreditCardInfo> creditCardList) {
        HomeCardAdapter cardListAdapter = new HomeCardAdapter(mContext, creditCardList);
        cardListAdapter.setListener(new HomeCardAdapter.OnCreditCardClickListener() {
            @Override
            public void onItemClick(int position, CreditCardInfo info) {
                Intent intent = new Intent(mActivity, WebShowActivity.class);
                intent.putExtra("web_page_url", info.getApplicationUrl());
                intent.putExtra("page_title", info.getCardName());
                startActivity(intent);
            }
        });
        mRvCreditCardRecommend.setAdapter(cardListAdapter);
        GridLayoutManager creditCardLayoutManager = new GridLayoutManager(mContext, 2);
        mRvCreditCardRecommend.setLayoutManager(creditCardLayoutManager);
        mRvCreditCardRecommend.setNestedScrollingEnabled(false);
    }

    @Override
    public void showProgressBar() {
        mHomeProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mHomeProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void loadFail() {
        // Hides the spinner just as hideProgressBar does, then shows a toast reporting that
        // loading failed.
        mHomeProgressBar.setVisibility(View.GONE);
        ToastUtils.showToast("加载失败");
    }

    @Override
    public void settingGlobalStrategy(String url) {
        mStrategyUrl = url;
        // From here on the strategy row accepts taps, and onClick passes this URL on.
        mRlGlobalStrategy.setClickable(true);
    }


    /**
     * Stays -1 until the presenter reports a message version; onClick saves it only when it is not
     * -1.
     */
    private int mMsgVersion = -1;

    @Override
    public void showRemindHaveNewMsg(int msgVersion) {
        mMsgVersion = msgVersion;
        mNewMsgLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRemindHaveNewMsg() {
        mNewMsgLabel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateTodayApplyNum(int num) {
        // Shown as plain decimal text, so 128 becomes "128".
        mTvTodayApplynum.setText(num + "");
    }

    /**
     * handleMessage acts only on MSG_UPDATE_IMAGE; every other code reaches its default branch.
     */
    protected static final int MSG_UPDATE_IMAGE = 1;

    protected static final int MSG_KEEP_SILENT = 2;

    protected static final int MSG_BREAK_SILENT = 3;

    protected static final int MSG_PAGE_CHANGED = 4;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Restarts news scrolling after 3 seconds. If a tick is still pending, handleMessage drops
        // the duplicate on the first run.
        handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, 3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        // Handled at once; by removing pending MSG_UPDATE_IMAGE ticks it stops news scrolling
        // while the page is paused.
        handler.sendEmptyMessage(MSG_KEEP_SILENT);
    }

}

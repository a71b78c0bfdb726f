/*
 * Credit-card home screen acting as a contract View: initData creates CreditCardPresenter and
 * starts it, and the presenter calls back showRecommendBanks, showHotCreditCards,
 * showFunctionCards, showViewAllBankBtn and loadingMiddleImg to fill the page. Most taps open
 * WebShowActivity with a URL and title taken from the clicked item. The apply-progress link goes
 * to login or to the application record depending on whether a token is stored, and its visibility
 * comes from a stored "warning" flag. onResume and onPause bracket the page for MobclickAgent
 * analytics.
 */
package com.alleno.suibianjie.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.BankGrideAdapter;
import com.alleno.suibianjie.adapter.CreditCardListAdapter;
import com.alleno.suibianjie.adapter.HotCardPagerAdapter;
import com.alleno.suibianjie.contract.CreditCardContract;
import com.alleno.suibianjie.model.BankInfo;
import com.alleno.suibianjie.model.BannerInfo;
import com.alleno.suibianjie.model.CreditCardInfo;
import com.alleno.suibianjie.presenter.CreditCardPresenter;
import com.alleno.suibianjie.ui.activity.ApplicationRecordActivity;
import com.alleno.suibianjie.ui.activity.LoginActivity;
import com.alleno.suibianjie.ui.activity.WebShowActivity;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.util.ToastUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 信用卡界面
 */
public class CreditCardFragment extends BaseFragment implements CreditCardContract.View, View.OnClickListener {

    private CreditCardPresenter mPresenter;
    private TextView mTvTitle;
    private TextView mTvApplyProgress;
    private TextView mTvViewAllBank;
    private RecyclerView mRvBankListView;
    private ViewPager mVpHotCard;
    private RecyclerView mRvHotCreditCard;
    private ImageView mIvMiddleImg;
    /**
     * URL for the all-banks page, set only by showViewAllBankBtn when the presenter supplies a
     * non-empty value.
     */
    private String mAllBankUrl;

    public static CreditCardFragment newInstance() {
        Bundle bundle = new Bundle();
        CreditCardFragment creditCardFragment = new CreditCardFragment();
        creditCardFragment.setArguments(bundle);
        return creditCardFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_creditcard;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) mActivity.findViewById(R.id.tv_title_creditCard);
        mTvApplyProgress = (TextView) mActivity.findViewById(R.id.tv_apply_progress);
        mTvViewAllBank = (TextView) mActivity.findViewById(R.id.tv_view_all_bank);
        mRvBankListView = (RecyclerView) mActivity.findViewById(R.id.rv_bank_list);
        mVpHotCard = (ViewPager) mActivity.findViewById(R.id.vp_hot_card);
        mRvHotCreditCard = (RecyclerView) mActivity.findViewById(R.id.rv_function_card);
        mIvMiddleImg = (ImageView) mActivity.findViewById(R.id.iv_middle_img);
        // The "warning" value defaults to "2" when absent. "0" hides the progress link, "1" shows
        // it, and any other value leaves the layout's own visibility.
        if (SPUtils.getValue(mContext, "warning", "2").equals("0")) {
            mTvApplyProgress.setVisibility(View.GONE);
        } else if (SPUtils.getValue(mContext, "warning", "2").equals("1")) {
            mTvApplyProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // The presenter is built here rather than passed in through setPresenter, which is left
        // empty.
        mPresenter = new CreditCardPresenter(this, mContext);
        mPresenter.start();
        // Starts unclickable; showViewAllBankBtn makes it clickable once a non-empty URL arrives.
        mTvViewAllBank.setClickable(false);
    }

    @Override
    protected void initEventListener() {
        mTvApplyProgress.setOnClickListener(this);
        mTvViewAllBank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply_progress:
                // An empty or missing token counts as logged out, so the user is sent to login
                // instead of the record screen.
                String token = SPUtils.getValue(mActivity,"token");
                if (TextUtils.isEmpty(token)){
                    ToastUtils.showToast("您尚未登录");
                    Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                    startActivity(loginIntent);
                }else {
                    Intent intent = new Intent(mActivity, ApplicationRecordActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_view_all_bank:
                Intent webIntent = new Intent(mActivity, WebShowActivity.class);
                // Passes whatever showViewAllBankBtn last stored in mAllBankUrl.
                webIntent.putExtra("web_page_url",mAllBankUrl);
                webIntent.putExtra("page_title","全部银行");
                startActivity(webIntent);
                break;
        }
    }

    @Override
    public void setPresenter(@NonNull CreditCardContract.Presenter presenter) {
    }

    @Override
    public void showRecommendBanks(List<BankInfo> bankInfoList) {
        BankGrideAdapter grideAdapter = new BankGrideAdapter(mContext,bankInfoList);
        grideAdapter.setListener(new BankGrideAdapter.OnBankClickListener() {
            @Override
            public void onItemClick(int currentClickIndex, BankInfo currentClickBank) {
                Intent intent = new Intent(mActivity, WebShowActivity.class);
                intent.putExtra("web_page_url",currentClickBank.getBankUrl());
                intent.putExtra("page_title",currentClickBank.getBankName());
                startActivity(intent);
            }
        });
        mRvBankListView.setAdapter(grideAdapter);
        // Bank recommendations are laid out as a two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2);
        mRvBankListView.setLayoutManager(gridLayoutManager);
        // Nested scrolling is off so the list scrolls together with its enclosing scroll container
        // instead of on its own.
        mRvBankListView.setNestedScrollingEnabled(false);
    }


    @Override
    public void showHotCreditCards(List<List<CreditCardInfo>> hotCardList) {
        // The nested lists are handed to the pager adapter unchanged; that adapter decides how
        // they become pages.
        HotCardPagerAdapter cardPagerAdapter = new HotCardPagerAdapter(mActivity,hotCardList);
        mVpHotCard.setAdapter(cardPagerAdapter);
    }

    @Override
    public void showFunctionCards(List<CreditCardInfo> functionCardList) {
        CreditCardListAdapter cardListAdapter = new CreditCardListAdapter(mContext,functionCardList);
        cardListAdapter.setListener(new CreditCardListAdapter.OnCreditCardClickListener() {
            @Override
            public void onItemClick(int currentClickIndex, CreditCardInfo currentClickCreditCard) {
                Intent intent = new Intent(mActivity, WebShowActivity.class);
                intent.putExtra("web_page_url",currentClickCreditCard.getApplicationUrl());
                // The page title is the bank name followed by "信用卡" (credit card).
                intent.putExtra("page_title",currentClickCreditCard.getBankName()+"信用卡");
                startActivity(intent);
            }
        });
        mRvHotCreditCard.setAdapter(cardListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        mRvHotCreditCard.setLayoutManager(linearLayoutManager);
        mRvHotCreditCard.setNestedScrollingEnabled(false);
    }

    @Override
    public void showViewAllBankBtn(String allBankUrl) {
        // An empty or null URL is ignored, keeping the previous URL and clickability.
        if (!TextUtils.isEmpty(allBankUrl)){
            mAllBankUrl = allBankUrl;
            mTvViewAllBank.setClickable(true);
        }
    }

    @Override
    public void loadingMiddleImg(BannerInfo bannerInfo) {
        Picasso.with(mContext).load(bannerInfo.getImgUrl())
                .placeholder(R.drawable.banner_default)
                .into(mIvMiddleImg);
        // Captured as a final local so the click listener uses this banner's URL; an empty URL
        // makes the image ignore taps.
        final String bournUrl = bannerInfo.getBournUrl();
        mIvMiddleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bournUrl)){
                    Intent intent = new Intent(mActivity, WebShowActivity.class);
                    intent.putExtra("web_page_url",bournUrl);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics page spans
        // the time the fragment is resumed.
        MobclickAgent.onPageStart("CreditCardFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CreditCardFragment");
    }
}

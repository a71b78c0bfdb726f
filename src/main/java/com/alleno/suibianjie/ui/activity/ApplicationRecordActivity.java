/*
 * Shows the application records on two tabs, loans first and credit cards second, with each tab
 * backed by its own fragment in a ViewPager. BaseActivity's onCreate calls initView, initData and
 * initEventListener in that order, so the views found here already exist when initData fills the
 * pager. Each fragment gets a presenter built in initData from the fragment and this activity, and
 * the presenters are not kept in fields.
 */
package com.alleno.suibianjie.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.RecordFragmentAdapter;
import com.alleno.suibianjie.presenter.ApplyRecordCreditcardPresenter;
import com.alleno.suibianjie.presenter.ApplyRecordLoanPresenter;
import com.alleno.suibianjie.ui.fragment.CreditCardRecordFragment;
import com.alleno.suibianjie.ui.fragment.LoanRecordFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请记录
 */
public class ApplicationRecordActivity extends BaseActivity {

    private TextView mTvTitle;
    private ImageView mIvBack;
    private TabLayout mTabLoanCreditcard;
    private ViewPager mVpApplicationRecord;

    /**
     * List order is the page and tab order: index 0 is the loan fragment and index 1 is the credit
     * card fragment.
     */
    private List<Fragment> mFragments;
    private RecordFragmentAdapter mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_record;
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mTabLoanCreditcard = findViewById(R.id.tab_loan_creditcard);
        mVpApplicationRecord = findViewById(R.id.vp_application_record);

    }

    @Override
    protected void initData() {
        mTvTitle.setText("申请记录");

        mFragments = new ArrayList<>();
        LoanRecordFragment loanRecordFragment = LoanRecordFragment.newInstance();
        CreditCardRecordFragment creditCardRecordFragment = CreditCardRecordFragment.newInstance();
        mFragments.add(loanRecordFragment);
        mFragments.add(creditCardRecordFragment);

        mPagerAdapter = new RecordFragmentAdapter(getSupportFragmentManager(), mFragments);
        mVpApplicationRecord.setAdapter(mPagerAdapter);
        // Called after setAdapter so the TabLayout builds one tab per adapter page, with the tab
        // titles taken from the adapter.
        mTabLoanCreditcard.setupWithViewPager(mVpApplicationRecord);
        mTabLoanCreditcard.setTabMode(TabLayout.MODE_FIXED); // 固定显示模式

        // 贷款申请记录
        new ApplyRecordLoanPresenter(loanRecordFragment, this);
        // 信用卡申请记录
        new ApplyRecordCreditcardPresenter(creditCardRecordFragment, this);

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
    public void onResume() {
        super.onResume();
        // Page start and session resume are reported to MobclickAgent under the activity's name,
        // and onPause sends the matching page end and pause.
        MobclickAgent.onPageStart("ApplicationRecordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ApplicationRecordActivity");
        MobclickAgent.onPause(this);
    }

}

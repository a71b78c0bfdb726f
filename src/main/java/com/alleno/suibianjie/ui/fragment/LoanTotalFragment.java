/*
 * Hosts three child fragments in a ViewPager linked to a TabLayout: initView builds the pages and
 * their adapter, and initData connects the tabs and installs the adapter. The fragment registers
 * with the default EventBus in initView and unregisters in onDetach; any LoanTypeEvent posted in
 * between switches the pager back to its first page on the main thread.
 */
package com.alleno.suibianjie.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.LoanTotalFragmentAdapter;
import com.alleno.suibianjie.model.event.LoanTypeEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 贷款首页
 * Package: com.alleno.suibianjie.ui.fragment.LoanTotalFragment
 */
public class LoanTotalFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Pages are added as loanFragment, successRateFragment, newIncreaseLoanFragment, which is not
     * the field order; index 0 is the page onMessageEvent returns to.
     */
    private ArrayList<Fragment> mFragments;
    private SuccessRateFragment successRateFragment;
    private NewIncreaseLoanFragment newIncreaseLoanFragment;
    private LoanFragment loanFragment;

    private LoanTotalFragmentAdapter loanTotalFragmentAdapter;

    public static LoanTotalFragment newInstance() {
        Bundle args = new Bundle();
        LoanTotalFragment fragment = new LoanTotalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan_total;
    }

    @Override
    protected void initView() {
        // Registration here pairs with the unregister in onDetach, so events arrive from view
        // setup until detach.
        EventBus.getDefault().register(this);

        tabLayout = (TabLayout) mActivity.findViewById(R.id.loan_total_tab_info);
        viewPager = (ViewPager) mActivity.findViewById(R.id.loan_total_fragment_vp);
        loanFragment = LoanFragment.newInstance();
        newIncreaseLoanFragment = NewIncreaseLoanFragment.newInstance();
        successRateFragment = SuccessRateFragment.newInstance();

        mFragments = new ArrayList<>();
        mFragments.add(loanFragment);
        mFragments.add(successRateFragment);
        mFragments.add(newIncreaseLoanFragment);


        // The child fragment manager ties the pages' lifecycle to this fragment.
        loanTotalFragmentAdapter = new LoanTotalFragmentAdapter(getChildFragmentManager(), mFragments);
    }

    @Override
    protected void initData() {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // A limit of 10 exceeds the three pages, so every page stays alive once created instead of
        // being destroyed when scrolled off.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(loanTotalFragmentAdapter);
    }

    @Override
    protected void initEventListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoanTypeEvent loanTypeEvent) {
        // The event's contents are not read; any LoanTypeEvent selects page 0, the LoanFragment.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the registration made in initView so the bus no longer delivers to a detached
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}

package com.alleno.suibianjie.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 贷款页的三个标签页: LoanFragment, SuccessRateFragment, NewIncreaseLoanFragment, in that order.
 */
public class LoanTotalFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private String[] mTitles = {"贷款大全", "高成功率", "新口子"};

    public LoanTotalFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // TabLayout.setupWithViewPager reads the tab texts from here.
        return mTitles[position];
    }
}

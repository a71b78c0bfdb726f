package com.alleno.suibianjie.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 个人信息页的三个标签页: PersonalInfoFragment, StatusInfoFragment, AssetInfoFragment, in that order.
 */
public class PersonalInfoFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private String[] mTitles = {"个人信息", "身份信息", "资产信息"};

    public PersonalInfoFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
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

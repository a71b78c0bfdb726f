/*
 * Serves a fixed list of fragments as ViewPager pages and takes tab titles as varargs, so
 * subclasses only pass their titles in page order.
 */
package com.alleno.suibianjie.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面适配器: one page per fragment, in list order, with the tab titles TabLayout.setupWithViewPager reads.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private String[] mTitles;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String... titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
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
        // There may be fewer titles than pages; e.g. with no titles every page gets null, and with
        // two titles page 2 gets null.
        return position < mTitles.length ? mTitles[position] : null;
    }
}

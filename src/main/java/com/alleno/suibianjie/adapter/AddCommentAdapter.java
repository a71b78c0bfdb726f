package com.alleno.suibianjie.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 评价页的好评/差评两页. The pages are views built by the caller, shown in list order: index 0 is
 * the good-tag page and index 1 the bad-tag page.
 */
public class AddCommentAdapter extends PagerAdapter {

    private List<View> mViews;
    private String[] mTitles = {"好评", "差评"};

    public AddCommentAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The same view comes back on the next instantiateItem, so it must be detached here.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // TabLayout.setupWithViewPager reads the tab texts from here.
        return mTitles[position];
    }
}

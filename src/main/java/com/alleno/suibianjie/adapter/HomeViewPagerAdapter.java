/*
 * Feeds a ViewPager that seems endless: getCount reports Integer.MAX_VALUE and instantiateItem
 * wraps each position into a real list by remainder. If built with a list of ready ImageViews and
 * no banner list, it reuses those views. If given banner data, it builds a new ImageView per page,
 * loads the banner image with Picasso and opens WebShowActivity with that banner's link on tap.
 * destroyItem only detaches pages in banner mode.
 */
package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.model.BannerInfo;
import com.alleno.suibianjie.ui.activity.WebShowActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

    private List<BannerInfo> mList;
    private Context mContext;
    /**
     * Only set by the first constructor; in banner mode it stays null.
     */
    private List<ImageView> mViewList;

    /**
     * Passing a non-null bannerInfoList here still selects banner mode, because instantiateItem
     * checks mList first.
     */
    public HomeViewPagerAdapter(Context context, List<ImageView> viewList, List<BannerInfo> bannerInfoList) {
        mContext = context;
        mViewList = viewList;
        mList = bannerInfoList;
    }

    /**
     * Leaves mViewList null, so instantiateItem always takes the banner branch.
     */
    public HomeViewPagerAdapter(Context context, List<BannerInfo> bannerInfoList) {
        mContext = context;
        mList = bannerInfoList;
    }


    @Override
    public int getCount() {
        // Lets the user keep swiping either way; the real count comes from the list sizes in
        // instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView;
        if (mList == null) {
            // Wraps the pager position into the view list, e.g. 3 views and position 7 give index
            // 1.
            int mPosition = position % mViewList.size();
            if (mPosition < 0) {
                mPosition = mPosition + mViewList.size();
            }
            imageView = mViewList.get(mPosition);
        } else {
            int mPosition = position % mList.size();
            if (mPosition < 0) {
                mPosition = mPosition + mViewList.size();
            }
            // A new view per page, so this branch never meets a view that is already attached.
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.banner_default);
            Picasso.with(mContext).load(mList.get(mPosition).getImgUrl()).placeholder(R.drawable.banner_default)
                    .into(imageView);
            // The anonymous listener needs a final copy of the wrapped index to look up the
            // banner's link later.
            final int finalMPosition = mPosition;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebShowActivity.class);
                    intent.putExtra("web_page_url", mList.get(finalMPosition).getBournUrl());
                    mContext.startActivity(intent);
                }
            });
        }

        // A reused view may still sit in the container from an earlier page, and addView throws
        // IllegalStateException for a child that already has a parent, so it is detached first.
        ViewParent vp = imageView.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(imageView);
        }
        container.addView(imageView);
        return imageView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Banner pages are built anew in instantiateItem; views from mViewList are reused there.
        if (mList != null) {
            container.removeView((View) object);
        }
    }
}

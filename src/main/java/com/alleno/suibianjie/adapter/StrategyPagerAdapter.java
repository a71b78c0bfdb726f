/*
 * Builds one ImageView page per banner for a ViewPager and loads each picture from the banner's
 * image URL with Picasso. instantiateItem creates a fresh view, adds it to the container and
 * returns the view itself as the page key. isViewFromObject matches that key by identity, and
 * destroyItem removes the view again. Tapping a page starts WebShowActivity with the banner's
 * target URL.
 */
package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.model.BannerInfo;
import com.alleno.suibianjie.ui.activity.WebShowActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 攻略页顶部的广告图. One page per banner; a tap opens the banner's target page.
 */
public class StrategyPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<BannerInfo> mList;

    public StrategyPagerAdapter(Context context, List<BannerInfo> bannerList) {
        mContext = context;
        mList = bannerList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final BannerInfo bannerInfo = mList.get(position);
        ImageView imageView = new ImageView(mContext);
        // FIT_XY stretches the image to fill the page and does not keep its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The default banner shows until the image has loaded.
        Picasso.with(mContext).load(bannerInfo.getImgUrl()).placeholder(R.drawable.banner_default)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebShowActivity.class);
                // The target URL travels under the key web_page_url; bannerInfo is final so this
                // listener can capture it.
                intent.putExtra("web_page_url", bannerInfo.getBournUrl());
                mContext.startActivity(intent);
            }
        });
        // The view has to be in the container before it is returned; the pager only tracks the
        // returned key.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Splits credit cards into pages for a ViewPager, one page per inner list of mLists. Each page
 * inflates its own RecyclerView with a two-column grid of HomeCardAdapter items. A card tap opens
 * WebShowActivity with the card's application URL and name. Pages are added to the container when
 * created and removed when destroyed.
 */
package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.model.CreditCardInfo;
import com.alleno.suibianjie.ui.activity.WebShowActivity;

import java.util.List;

public class HotCardPagerAdapter extends PagerAdapter {

    final private Context mContext;
    private final List<List<CreditCardInfo>> mLists;

    public HotCardPagerAdapter(Context context, List<List<CreditCardInfo>> lists) {
        mContext = context;
        mLists = lists;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent, so the root gets no layout params from the container until
        // addView attaches it.
        View view = View.inflate(mContext, R.layout.viewpager_item_list, null);
        RecyclerView rvVp = (RecyclerView) view.findViewById(R.id.rv_vp);
        // The position indexes the outer list directly, which getCount keeps within range.
        HomeCardAdapter cardListAdapter = new HomeCardAdapter(mContext, mLists.get(position));
        cardListAdapter.setListener(new HomeCardAdapter.OnCreditCardClickListener() {
            @Override
            public void onItemClick(int position, CreditCardInfo info) {
                Intent intent = new Intent(mContext, WebShowActivity.class);
                // WebShowActivity receives the card's application URL to load and its name as the
                // page title.
                intent.putExtra("web_page_url",info.getApplicationUrl());
                intent.putExtra("page_title",info.getCardName());
                mContext.startActivity(intent);
            }
        });
        rvVp.setAdapter(cardListAdapter);
        // Two cards per row.
        GridLayoutManager creditCardLayoutManager = new GridLayoutManager(mContext, 2);
        rvVp.setLayoutManager(creditCardLayoutManager);
        // Stops the inner grid from taking scroll gestures, so a surrounding scrolling parent
        // handles the scroll.
        rvVp.setNestedScrollingEnabled(false);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page is built anew in instantiateItem, so the destroyed view is simply detached.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}

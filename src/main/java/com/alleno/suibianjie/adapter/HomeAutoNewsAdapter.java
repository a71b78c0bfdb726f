package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.util.CommonUtils;

import java.util.List;

/**
 * Feeds a ViewPager with single text pages that cycle through the news list without end. getCount
 * reports Integer.MAX_VALUE, and instantiateItem wraps the page position back into the list by
 * modulo, so the pager can keep advancing. Each entry is split on a comma into the shown text and
 * a second part handed to the click listener.
 */
public class HomeAutoNewsAdapter extends PagerAdapter {
    private Context mContext;
    private final List<String> mList;

    public HomeAutoNewsAdapter(Context context, List<String> list) {
        this.mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A practically unbounded count lets the pager scroll forward indefinitely; real content
        // repeats via the modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are the TextViews themselves, so identity comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Example: with 3 entries, position 7 maps to entry 1. The list must be non-empty, since
        // size zero makes the remainder throw ArithmeticException.
        int mPosition = position % mList.size();

        if (mPosition < 0) {
            mPosition = mPosition + mList.size();
        }

        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(12);
        textView.setLines(2);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(CommonUtils.getColor(R.color.txt_color));
        // each entry is "text,link"
        final String[] strings = mList.get(mPosition).split(",");
        String text = strings[0];
        textView.setText(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the raw pager position, not the wrapped list index.
                    mListener.onClick(v, position, strings[1]);
                }
            }
        });
        final ViewParent vp = textView.getParent();

        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(textView);
        }

        container.addView(textView);

        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onClick(View view, int postion, String id);
    }

    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }
}

package com.alleno.suibianjie.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.util.DensityUtils;

/**
 * 分段选择条: equal-width text tabs inside a rounded outline, with the selected tab filled by the
 * indicator colour and thin dividers between the tabs. The selected tab's text uses the app's main
 * colour, so it stays readable on a white indicator; the others use the unselected text colour.
 * <p>
 * A tap on another tab selects it and calls {@link OnTabSelectListener#onTabSelect(int)}; a tap on
 * the selected tab calls {@link OnTabSelectListener#onTabReselect(int)}. {@link #setCurrentTab(int)}
 * changes the selection without calling the listener.
 */
public class SegmentTabLayout extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    private int mCurrentTab;
    private OnTabSelectListener mListener;

    private int mIndicatorColor;
    private int mDividerColor;
    private int mBarStrokeColor;
    private int mTextSelectColor;
    private int mTextUnselectColor;

    private float mStrokeWidth;
    private float mDividerWidth;
    private int mTabPadding;
    private float mDividerPadding;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // LinearLayout skips onDraw by default; the outline and indicator are drawn there.
        setWillNotDraw(false);

        mIndicatorColor = Color.WHITE;
        mDividerColor = Color.WHITE;
        mBarStrokeColor = Color.WHITE;
        mTextUnselectColor = Color.WHITE;
        mTextSelectColor = ContextCompat.getColor(context, R.color.main_color);

        mStrokeWidth = DensityUtils.dip2px(context, 1);
        mDividerWidth = DensityUtils.dip2px(context, 1);
        mTabPadding = DensityUtils.dip2px(context, 20);
        mDividerPadding = DensityUtils.dip2px(context, 6);
    }

    /**
     * Replaces the tabs with one per title. The selection is kept if it still exists, otherwise
     * the first tab is selected.
     */
    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int horizontal = mTabPadding;
            int vertical = DensityUtils.dip2px(getContext(), 5);
            tab.setPadding(horizontal, vertical, horizontal, vertical);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (mCurrentTab >= titles.length) {
            mCurrentTab = 0;
        }
        updateTabStyles();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    public void setBarStrokeColor(int barStrokeColor) {
        mBarStrokeColor = barStrokeColor;
        invalidate();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float half = mStrokeWidth / 2;
        float radius = (getHeight() - mStrokeWidth) / 2;

        // Indicator behind the selected tab; only the corners on the strip's outer edge are round.
        View selected = getChildAt(mCurrentTab);
        if (selected != null) {
            float leftRadius = mCurrentTab == 0 ? radius : 0;
            float rightRadius = mCurrentTab == count - 1 ? radius : 0;
            mRect.set(selected.getLeft() + half, half, selected.getRight() - half, getHeight() - half);
            mPath.reset();
            mPath.addRoundRect(mRect, new float[]{leftRadius, leftRadius, rightRadius, rightRadius,
                    rightRadius, rightRadius, leftRadius, leftRadius}, Path.Direction.CW);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mIndicatorColor);
            canvas.drawPath(mPath, mPaint);
        }

        // Dividers between tabs.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mDividerColor);
        for (int i = 0; i < count - 1; i++) {
            float x = getChildAt(i).getRight();
            canvas.drawRect(x - mDividerWidth / 2, mDividerPadding,
                    x + mDividerWidth / 2, getHeight() - mDividerPadding, mPaint);
        }

        // Outline of the whole strip.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mBarStrokeColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}

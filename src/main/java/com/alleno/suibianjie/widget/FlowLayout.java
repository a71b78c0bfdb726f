/*
 * Measures and places children in wrapping rows, and onMeasure and onLayout apply the same
 * wrapping rule so the placed rows fit the measured size. Both walk the children in order, skip
 * GONE ones, count margins in each child's footprint and put mSpacing between neighbours and
 * between rows. The layout-param overrides make every child carry MarginLayoutParams, which both
 * passes cast to.
 */
package com.alleno.suibianjie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alleno.suibianjie.util.DensityUtils;

/**
 * 流式布局: children are placed left to right and wrap onto a new row when the next one would pass
 * the right edge. Each row is as tall as its tallest child. Children's margins are honoured, and a
 * fixed gap separates neighbours and rows (child views are often inflated without a parent, which
 * drops the margins of their layout).
 */
public class FlowLayout extends ViewGroup {

    /** Gap between neighbours in a row and between rows, in pixels. */
    private int mSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted once at construction, e.g. 30px at density 3.
        mSpacing = DensityUtils.dip2px(context, 10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Width available for the rows; unbounded means everything fits in one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        // lineWidth and lineHeight track the open row; usedWidth is the widest row so far and
        // usedHeight the closed rows plus one gap after each.
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        // lineEmpty stops a row's first child from wrapping, so a child wider than the row takes a
        // row of its own rather than leaving an empty row before it.
        boolean lineEmpty = true;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Used width 0 lets each child measure against the full width minus padding and
            // margins, not against the space left in the row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Example: maxLineWidth 300, mSpacing 30, open row 200 wide; an 80-wide child needs
            // 200 + 30 + 80 = 310 > 300, so it starts a new row.
            if (!lineEmpty && lineWidth + mSpacing + childWidth > maxLineWidth) {
                // Wrap: close the current row.
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
                lineEmpty = true;
            }
            lineWidth += (lineEmpty ? 0 : mSpacing) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineEmpty = false;
        }
        // The last row is not closed inside the loop, so it is added here without a trailing gap;
        // with no visible children both totals stay 0.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;

        // EXACTLY takes the parent's size; otherwise content plus padding, capped under AT_MOST
        // and left as is under UNSPECIFIED.
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = Math.min(measuredWidth, widthSize);
        }
        int measuredHeight = heightMode == MeasureSpec.EXACTLY ? heightSize
                : usedHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = Math.min(measuredHeight, heightSize);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Limit in local coordinates; it equals onMeasure's row width when the final width is the
        // measured one.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        boolean lineEmpty = true;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Same wrapping rule as onMeasure.
            if (!lineEmpty && left + mSpacing + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + mSpacing;
                lineHeight = 0;
                lineEmpty = true;
            }
            // The gap goes before every child but the first in a row.
            if (!lineEmpty) {
                left += mSpacing;
            }
            // left marks the start of the margin box, and the view sits inside it offset by its
            // own margins.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop,
                    childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            // Advance by the whole margin box so the next gap starts after the right margin.
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineEmpty = false;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Layouts inflated from XML get MarginLayoutParams, so their layout_margin attributes are
        // read.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content and zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are copied when present; plain params get zero margins.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes addView convert them through
        // generateLayoutParams, which keeps the casts in onMeasure and onLayout valid.
        return p instanceof MarginLayoutParams;
    }
}

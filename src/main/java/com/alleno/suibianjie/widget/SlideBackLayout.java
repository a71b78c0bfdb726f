package com.alleno.suibianjie.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alleno.suibianjie.util.DensityUtils;

/**
 * 右滑关闭Activity: wraps the window's content so that a rightward drag starting at the left edge
 * moves the whole page with the finger, and releasing it past a third of the width closes the
 * activity. Taps, vertical scrolling and drags that start away from the edge reach the page as
 * before.
 */
public class SlideBackLayout extends FrameLayout {

    /**
     * Width of the strip along the left edge where a slide may start.
     */
    private static final int EDGE_SIZE_DP = 24;
    private static final int ANIM_DURATION = 200;

    private final Activity mActivity;
    private final int mTouchSlop;
    private final int mEdgeSize;
    private View mContentView;

    private float mDownX;
    private float mDownY;
    /** The current gesture went down inside the edge strip. */
    private boolean mFromEdge;
    /** The current gesture is moving the page. */
    private boolean mDragging;

    public SlideBackLayout(Activity activity) {
        super(activity);
        mActivity = activity;
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        mEdgeSize = DensityUtils.dip2px(activity, EDGE_SIZE_DP);
    }

    /**
     * Moves the window's content into this layout and puts this layout in its place. Call after
     * setContentView.
     */
    public void bind() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        mContentView = decor.getChildAt(0);
        decor.removeView(mContentView);
        addView(mContentView);
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mFromEdge && isRightwardDrag(ev)) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mFromEdge = false;
                mDragging = false;
                break;
        }
        // Once true, the children get a cancel and the rest of the gesture comes to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch; keep the gesture if it may become a
                // slide.
                startGesture(ev);
                return mFromEdge;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mFromEdge && isRightwardDrag(ev)) {
                    mDragging = true;
                }
                if (mDragging) {
                    mContentView.setTranslationX(Math.max(0, ev.getX() - mDownX));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    release(mContentView.getTranslationX() > getWidth() / 3f);
                }
                mFromEdge = false;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    release(false);
                }
                mFromEdge = false;
                mDragging = false;
                return true;
        }
        return mDragging;
    }

    private void startGesture(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mFromEdge = mDownX < mEdgeSize;
        mDragging = false;
    }

    /**
     * A drag to the right past the touch slop that is clearly more horizontal than vertical.
     */
    private boolean isRightwardDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = Math.abs(ev.getY() - mDownY);
        return dx > mTouchSlop && dx > dy * 2;
    }

    /**
     * Slides the page out and finishes the activity, or slides it back into place.
     */
    private void release(boolean close) {
        if (close) {
            mContentView.animate().translationX(getWidth()).setDuration(ANIM_DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.finish();
                            // The page has already left the screen, so no exit animation.
                            mActivity.overridePendingTransition(0, 0);
                        }
                    }).start();
        } else {
            mContentView.animate().translationX(0).setDuration(ANIM_DURATION).start();
        }
    }
}

/*
 * Stand-in for hedgehog's RatingBar (com.hedgehog.ratingbar.RatingBar), written for this project
 * from AddEvaluationActivity's calls. A horizontal row of 5 stars drawn in code (filled: amber,
 * empty: light grey). A tap on star n shows n stars and reports n to the listener; setStar only
 * sets the display.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private static final int STAR_COUNT = 5;
    private static final int COLOR_FILLED = 0xFFFFB400;
    private static final int COLOR_EMPTY = 0xFFDDDDDD;

    private final ImageView[] mStars = new ImageView[STAR_COUNT];
    private OnRatingChangeListener mListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (22 * density);
        int gap = (int) (4 * density);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int count = i + 1;
            ImageView star = new ImageView(context);
            star.setImageDrawable(starDrawable(size, COLOR_EMPTY));
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(count);
                    if (mListener != null) {
                        mListener.onRatingChange(count);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(gap, 0, gap, 0);
            addView(star, lp);
            mStars[i] = star;
        }
    }

    /** Shows the first star (whole) stars filled, the rest empty. */
    public void setStar(float star) {
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ShapeDrawable) mStars[i].getDrawable()).getPaint()
                    .setColor(i < (int) star ? COLOR_FILLED : COLOR_EMPTY);
            mStars[i].invalidate();
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    /** A five-pointed star on a 100 x 100 grid, scaled to size x size pixels. */
    private static ShapeDrawable starDrawable(int size, int color) {
        Path path = new Path();
        for (int k = 0; k < 10; k++) {
            double r = k % 2 == 0 ? 50 : 20;
            double a = Math.PI / 5 * k - Math.PI / 2;
            float x = (float) (50 + r * Math.cos(a));
            float y = (float) (52 + r * Math.sin(a));
            if (k == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 100, 100));
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        drawable.getPaint().setColor(color);
        return drawable;
    }
}

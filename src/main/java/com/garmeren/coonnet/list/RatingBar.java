/*
 * Builds five 28 dp star views in the constructor, and setStar marks the first N of them as
 * selected. Clicks change the rating only while a listener is set; without one, the bar only
 * displays a value.
 */
package com.garmeren.coonnet.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garmeren.coonnet.R;

/** A row of five stars; the first N are lit (selected). With a listener set, a tap on star N rates N. */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private OnRatingChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 28 dp in pixels: at density 2 this is 56 px, with 7 px of padding on each side.
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 5; i++) {
            // Captured for each star so its click handler knows its own rating, from 1 to 5.
            final int star = i + 1;
            ImageView view = new ImageView(context);
            view.setImageResource(R.drawable.rating_star);
            view.setPadding(size / 8, 0, size / 8, 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The stars are updated before the listener is told, so the listener finds
                        // the bar already showing the new rating.
                        setStar(star);
                        listener.onRatingChange(star);
                    }
                }
            });
            addView(view, new LayoutParams(size, size));
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setStar(float star) {
        for (int i = 0; i < getChildCount(); i++) {
            // Rounds to the nearest whole star: 3.5 lights four and 2.4 lights two. Values of 5 or
            // more light all five, and 0 or less light none.
            getChildAt(i).setSelected(i < Math.round(star));
        }
    }
}

/*
 * Copies the star count from a rating bar into the comment activity's satisfied field, dropping
 * any fraction of a star.
 */
package com.garmeren.coonnet.activity.tgj;

import com.garmeren.coonnet.list.RatingBar;

/** The my_love bar's stars become the comment's satisfaction. */
class MyLoveRatingListener implements RatingBar.OnRatingChangeListener {
    private final AddCommentActivity activity;

    MyLoveRatingListener(AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChange(float ratingCount) {
        // The int cast truncates toward zero, so a rating of 3.5 stores 3 and 0.9 stores 0.
        activity.satisfied = (int) ratingCount;
    }
}

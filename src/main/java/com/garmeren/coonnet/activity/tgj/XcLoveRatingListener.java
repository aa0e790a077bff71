/*
 * Copies a rating bar's star count into the comment activity's score field, truncating any
 * fraction.
 */
package com.garmeren.coonnet.activity.tgj;

import com.garmeren.coonnet.list.RatingBar;

/** The xc_love bar's stars become the comment's score. */
class XcLoveRatingListener implements RatingBar.OnRatingChangeListener {
    private final AddCommentActivity activity;

    XcLoveRatingListener(AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChange(float ratingCount) {
        // A rating of 4.9 becomes 4, since the int cast drops the fraction rather than rounding.
        activity.score = (int) ratingCount;
    }
}

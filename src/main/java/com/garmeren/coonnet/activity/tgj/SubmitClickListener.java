/*
 * A click listener whose every tap calls submitComment on the comment activity it was built with.
 */
package com.garmeren.coonnet.activity.tgj;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    private final AddCommentActivity activity;

    SubmitClickListener(AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitComment();
    }
}

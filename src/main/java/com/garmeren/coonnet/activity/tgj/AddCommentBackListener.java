/*
 * The back view finishes AddCommentActivity without telling sListener.
 */
package com.garmeren.coonnet.activity.tgj;

import android.view.View;

class AddCommentBackListener implements View.OnClickListener {
    private final AddCommentActivity activity;

    AddCommentBackListener(AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * A click on the back view finishes MyCommentActivity; no result is set.
 */
package com.garmeren.coonnet.activity.my;

import android.view.View;

class MyCommentBackListener implements View.OnClickListener {
    private final MyCommentActivity activity;

    MyCommentBackListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * The tapped row's comment is looked up by position in MyCommentActivity's comments;
 * MyCommentItemChildClickListener reuses this for the row's button.
 */
package com.garmeren.coonnet.activity.my;

import android.content.Intent;
import android.view.View;

import com.garmeren.coonnet.utils.ItemClickListener;

/** A comment row opens that comment (SelectCommentActivity, extra "id"). */
class MyCommentItemClickListener implements ItemClickListener {
    final MyCommentActivity activity;

    MyCommentItemClickListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, SelectCommentActivity.class);
        // position must index the same comments list that the adapter shows, or get throws or
        // opens the wrong comment.
        intent.putExtra("id", activity.comments.get(position).getId());
        activity.startActivity(intent);
    }
}

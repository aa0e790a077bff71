/*
 * Handles one page of MyCommentActivity's comments. Whether it appends is fixed when the callback
 * is built, and success and error both clear the activity's three loading flags.
 */
package com.garmeren.coonnet.activity.my;

import android.content.Context;

import com.garmeren.coonnet.bean.CommentListBean;
import com.garmeren.coonnet.callback.Callback;

import okhttp3.Call;

/** A page of comments: a first load or refresh replaces the list, a load-more appends to it. */
class MyCommentListCallback extends Callback<CommentListBean> {
    private final MyCommentActivity activity;
    private final boolean append;

    MyCommentListCallback(MyCommentActivity activity, Context context) {
        super(activity);
        this.activity = activity;
        // Read once at construction, so a flag changed while this request is in flight does not
        // change how its answer is merged.
        append = activity.isLoadingMore;
    }

    @Override
    public void onResponse(CommentListBean response, int id) {
        if (!append) {
            activity.comments.clear();
        }
        if (response.getData() != null) {
            activity.comments.addAll(response.getData());
        }
        activity.commentAdapter.setData(activity.comments);
        onAfterLoad();
    }

    /**
     * Errors also reset the flags, so the screen is not left marked as loading after a failed
     * request.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        onAfterLoad();
    }

    private void onAfterLoad() {
        activity.isFirstLoad = activity.isRefreshing = activity.isLoadingMore = false;
    }
}

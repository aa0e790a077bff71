/*
 * Reports the comment post's answer to the static sListener, which may be null and is checked
 * before each call.
 */
package com.garmeren.coonnet.activity.tgj;

import android.app.Activity;

import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.MyApplication;

import okhttp3.Call;

/** The comment post's answer: shown, passed to the listener the screen was handed; success closes it. */
class AddCommentCallback extends Callback<Base> {
    private final AddCommentActivity screen;

    AddCommentCallback(Activity activity, AddCommentActivity screen) {
        super(activity);
        this.screen = screen;
    }

    @Override
    public void onResponse(Base response, int id) {
        MyApplication.showToast(response.getMsg());
        // Any code other than "1" calls fail with the server message and keeps the form open, so
        // the comment can be sent again.
        if ("1".equals(response.getCode())) {
            if (AddCommentActivity.sListener != null) {
                AddCommentActivity.sListener.success(response.getMsg());
            }
            screen.finish();
        } else if (AddCommentActivity.sListener != null) {
            AddCommentActivity.sListener.fail(response.getMsg());
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A network error shows a fixed toast but does not call sListener.fail, so the listener
        // hears only of answered posts.
        super.onError(call, e, id);
        MyApplication.showToast("网络异常");
    }
}

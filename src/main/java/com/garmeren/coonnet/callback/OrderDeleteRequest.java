package com.garmeren.coonnet.callback;

import android.app.Activity;

import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.dialog.DelFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/** A confirmed 删除订单 or 取消订单: posts user_id and order_id to url, with type=cancel for a cancel; the answer goes to onResponse. */
public abstract class OrderDeleteRequest extends Callback<Base> implements DelFragment.Listener {
    private final String url, userId, orderId;
    private final boolean cancel;

    protected OrderDeleteRequest(Activity activity, String url, String userId, String orderId, boolean cancel) {
        super(activity);
        this.url = url;
        this.userId = userId;
        this.orderId = orderId;
        this.cancel = cancel;
    }

    @Override
    public void onConfirm() {
        PostFormBuilder post = OkHttpUtils.post().url(url).addParams("user_id", userId).addParams("order_id", orderId);
        if (cancel) {
            post.addParams("type", "cancel");
        }
        post.build().execute(this);
    }
}

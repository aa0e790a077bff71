package com.garmeren.coonnet.callback;

import android.app.Activity;

import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.utils.MyApplication;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hands the body on as a String and shows a loading dialog over the activity while the request runs.
 */
public abstract class StringDialogCallback extends Callback<String> {
    public StringDialogCallback(Activity activity) {
        super(activity);
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // also the one the screen opened with showLoadingDialog before the request
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        MyApplication.showToast("网络异常");
    }
}

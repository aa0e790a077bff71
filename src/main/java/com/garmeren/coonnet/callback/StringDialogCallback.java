package com.garmeren.coonnet.callback;

import android.app.Activity;
import android.util.Log;

import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.utils.LoadingDialog;
import com.garmeren.coonnet.utils.MyApplication;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Hands the body on as a String and shows a loading dialog over the activity while the request runs.
 */
public abstract class StringDialogCallback extends StringCallback {
    protected Activity activity;
    private LoadingDialog dialog;

    public StringDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(Request request, int id) {
        if (activity != null) {
            dialog = new LoadingDialog(activity);
            dialog.showDialog();
        }
    }

    @Override
    public void onAfter(int id) {
        if (dialog != null) {
            dialog.dismissDialog();
        }
        // also the one the screen opened with showLoadingDialog before the request
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e(getClass().getSimpleName(), e.toString());
        MyApplication.showToast("网络异常");
    }
}

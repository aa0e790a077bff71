package com.garmeren.coonnet.callback;

import android.app.Activity;
import android.util.Log;

import com.garmeren.coonnet.utils.LoadingDialog;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Parses the response body with Gson into the T its subclass (or a class above that) names. Given an activity,
 * shows a loading dialog over it while the request runs.
 */
public abstract class Callback<T> extends com.zhy.http.okhttp.callback.Callback<T> {
    protected Activity activity;
    private LoadingDialog dialog;

    public Callback() {
    }

    public Callback(Activity activity) {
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
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        Class<?> c = getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        Type type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(response.body().string(), type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e(getClass().getSimpleName(), e.toString());
    }
}

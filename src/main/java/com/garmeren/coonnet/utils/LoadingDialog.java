package com.garmeren.coonnet.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog a screen shows while a request runs.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setMessage("加载中...");
        setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}

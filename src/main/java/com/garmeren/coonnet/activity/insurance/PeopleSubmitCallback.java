package com.garmeren.coonnet.activity.insurance;

import android.app.Activity;
import android.content.Intent;

import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.MyApplication;

/**
 * A saved person: RESULT_OK with an Intent (the list reloads on that) and the screen closes; else the
 * message. Generic so that a subclass's superclass names the bean that Callback parses into.
 */
class PeopleSubmitCallback<T extends Base> extends Callback<T> {
    PeopleSubmitCallback(Activity activity) {
        super(activity);
    }

    @Override
    public void onResponse(T response, int id) {
        MyApplication.showToast(response.getMsg());
        if ("1".equals(response.getCode())) {
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        }
    }
}

package com.garmeren.coonnet.activity.insurance;

import android.app.Activity;

import com.garmeren.coonnet.bean.InsuredBean;
import com.garmeren.coonnet.callback.Callback;

/** Fills the user's insured people, ticks the ones the form already holds, shows them. */
class InsuredListCallback extends Callback<InsuredBean> {
    private final InsuredActivity screen;

    InsuredListCallback(InsuredActivity screen, Activity activity) {
        super(activity);
        this.screen = screen;
    }

    @Override
    public void onResponse(InsuredBean response, int id) {
        if (response.getData() != null) {
            screen.insuredList.addAll(response.getData());
        }
        screen.markChecked();
        screen.insuredAdapter.notifyDataSetChanged();
    }
}

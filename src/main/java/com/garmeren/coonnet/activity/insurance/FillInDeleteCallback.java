package com.garmeren.coonnet.activity.insurance;

import android.app.Activity;

import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.MyApplication;

/** The delete's answer: the person tapped leaves the form's list, and with an insurance chosen the total is recomputed. */
class FillInDeleteCallback extends Callback<Base> {
    private final FillInFormActivity screen;

    FillInDeleteCallback(FillInFormActivity screen, Activity activity) {
        super(activity);
        this.screen = screen;
    }

    @Override
    public void onResponse(Base response, int id) {
        if (!"1".equals(response.getCode())) {
            MyApplication.showToast(response.getMsg());
            return;
        }
        screen.insuredList.remove(screen.deleting);
        screen.peopleAdapter.notifyDataSetChanged();
        if (screen.insuranceId != null) {
            screen.updateTotalPrice();
        }
    }
}

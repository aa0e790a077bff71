/*
 * Appends each answered list of products to ChoiceOfInsuranceActivity's insuranceList and
 * refreshes its adapter.
 */
package com.garmeren.coonnet.activity.insurance;

import android.app.Activity;

import com.garmeren.coonnet.bean.ChoiceInsuranceBean;
import com.garmeren.coonnet.callback.Callback;

/** Fills the screen's product list, the one its adapter holds. */
class InsuranceListCallback extends Callback<ChoiceInsuranceBean> {
    private final ChoiceOfInsuranceActivity screen;

    InsuranceListCallback(ChoiceOfInsuranceActivity screen, Activity activity) {
        super(activity);
        this.screen = screen;
    }

    @Override
    public void onResponse(ChoiceInsuranceBean response, int id) {
        // Missing data or a missing list adds nothing, yet the adapter is still notified; items
        // already present are kept, so each response adds to the list.
        if (response.getData() != null && response.getData().getDatas() != null) {
            screen.insuranceList.addAll(response.getData().getDatas());
        }
        screen.insuranceAdapter.notifyDataSetChanged();
    }
}

package com.garmeren.coonnet.activity.insurance;

import android.app.Activity;
import android.content.Intent;

import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.MyApplication;
import com.google.gson.JsonObject;

/**
 * The insurance order's answer. Made: the form returns the order's insure_id as in_id and its total
 * as in_price, with result code insuranceResultCode, to the booking form that opened it.
 */
class FillInOrderCallback extends Callback<JsonObject> {
    private final FillInFormActivity screen;

    FillInOrderCallback(FillInFormActivity screen, Activity activity) {
        super(activity);
        this.screen = screen;
    }

    @Override
    public void onResponse(JsonObject response, int id) {
        MyApplication.showToast(response.get("msg").getAsString());
        if ("1".equals(response.get("code").getAsString()) && response.has("data")) {
            screen.insureId = response.getAsJsonObject("data").get("insure_id").getAsString();
            Intent intent = new Intent();
            intent.putExtra("in_id", screen.insureId);
            intent.putExtra("in_price", String.valueOf(screen.totalPrice));
            screen.setResult(MyApplication.insuranceResultCode, intent);
            screen.finish();
        }
    }
}

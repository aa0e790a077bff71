package com.garmeren.coonnet.adapter.my;

import android.content.Context;

/** My guides' rows: one text each, as the collected routes' rows. */
public class RabbitAdapter extends RouteAdapter {
    public RabbitAdapter(Context context) {
        super(context);
    }
}

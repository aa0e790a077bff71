package com.garmeren.coonnet.adapter.route;

import android.content.Context;

import com.garmeren.coonnet.utils.ItemClickListener;

/** The personalised routes' rows: the same rows as the classic list, with the listener given at once. */
public class PersonalityAdapter extends ClassicRouteAdapter {
    public PersonalityAdapter(Context context, ItemClickListener listener) {
        super(context);
        setOnItemClickListener(listener);
    }
}

package com.garmeren.coonnet.adapter.recycler;

import android.view.View;

import com.garmeren.adapter.RabbitBulterCallAdapter;

import java.util.List;

/** A header at position 0 over one text row per string: the older RabbitBulterCallAdapter. */
public class HeaderListAdapter extends RabbitBulterCallAdapter {
    public HeaderListAdapter(List<String> items, View header) {
        super(items, header);
    }
}

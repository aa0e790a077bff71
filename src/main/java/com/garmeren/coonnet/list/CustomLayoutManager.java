package com.garmeren.coonnet.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The lists' layout manager: a LinearLayoutManager, which measures its rows so that a list inside a
 * scroll view gets the height of its content.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context) {
        super(context);
    }
}

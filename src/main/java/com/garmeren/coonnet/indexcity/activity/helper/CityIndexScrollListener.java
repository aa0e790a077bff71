/*
 * Records the index letter of the first visible city row on each scroll callback. The screen reads
 * it later through getCurrentLetter; nothing is drawn here.
 */
package com.garmeren.coonnet.indexcity.activity.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garmeren.coonnet.indexcity.adapter.CityListAdapter;

/** Keeps the letter of the cities at the top of the list as it scrolls. */
public class CityIndexScrollListener extends RecyclerView.OnScrollListener {
    private final CityListAdapter adapter;
    private String currentLetter;

    public CityIndexScrollListener(CityListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast requires a LinearLayoutManager or a subclass of it; any other layout manager
        // throws ClassCastException.
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // An empty list reports NO_POSITION, so the letter becomes null and position -1 is never
        // read.
        currentLetter = first == RecyclerView.NO_POSITION ? null : adapter.getItem(first).getLetter();
    }

    public String getCurrentLetter() {
        return currentLetter;
    }
}

/*
 * Observes the city adapter. After any full data change it calls the index scroll listener as if
 * the list had scrolled, so the letter shown follows the new contents.
 */
package com.garmeren.coonnet.indexcity.activity;

import android.support.v7.widget.RecyclerView;

import com.garmeren.coonnet.indexcity.activity.helper.CityIndexScrollListener;

/** When the city list changes, the top letter is read again. */
class CityAdapterListener extends RecyclerView.AdapterDataObserver {
    private final CityActivity activity;
    private final CityIndexScrollListener scrollListener;

    CityAdapterListener(CityActivity activity, CityIndexScrollListener scrollListener) {
        this.activity = activity;
        this.scrollListener = scrollListener;
    }

    @Override
    public void onChanged() {
        // A zero-distance onScrolled reruns the listener's handling on memberList as it now
        // stands.
        scrollListener.onScrolled(activity.memberList, 0, 0);
    }
}

package com.garmeren.coonnet.indexcity.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.garmeren.coonnet.indexcity.width.SideBar;

/** A letter touched on the side bar scrolls the list to the first city of that letter. */
class SideBarTouchListener implements SideBar.OnTouchingLetterChangedListener {
    private final CityActivity activity;

    SideBarTouchListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        int position = activity.cityAdapter == null ? -1 : activity.cityAdapter.getPositionForLetter(letter);
        if (position != -1) {
            ((LinearLayoutManager) activity.memberList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }
}

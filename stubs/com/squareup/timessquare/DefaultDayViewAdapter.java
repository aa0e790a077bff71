// Stand-in for Times Square's DefaultDayViewAdapter: a centred day number.
package com.squareup.timessquare;

import android.view.Gravity;

public class DefaultDayViewAdapter implements DayViewAdapter {
    @Override
    public void makeCellView(CalendarCellView parent) {
        parent.setGravity(Gravity.CENTER);
        parent.setPadding(0, 16, 0, 16);
    }
}

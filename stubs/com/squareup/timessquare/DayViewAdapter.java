// Stand-in for Times Square's DayViewAdapter: styles each new day cell.
package com.squareup.timessquare;

public interface DayViewAdapter {
    void makeCellView(CalendarCellView parent);
}

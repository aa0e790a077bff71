// Stand-in for Times Square's CalendarCellDecorator: called for every day cell the picker shows.
package com.squareup.timessquare;

import java.util.Date;

public interface CalendarCellDecorator {
    void decorate(CalendarCellView cellView, Date date);
}

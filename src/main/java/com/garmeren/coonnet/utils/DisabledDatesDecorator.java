package com.garmeren.coonnet.utils;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Greys out the calendar days whose "yyyy-MM-dd" is in the list and makes them unselectable. */
public class DisabledDatesDecorator implements CalendarCellDecorator {
    private final List<String> disabledDates;

    public DisabledDatesDecorator(List<String> disabledDates) {
        this.disabledDates = disabledDates;
    }

    @Override
    public void decorate(CalendarCellView cellView, Date date) {
        cellView.setSelectable(!disabledDates.contains(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)));
    }
}

// Stand-in for Times Square's CalendarCellView: one day cell of the CalendarPickerView stand-in.
package com.squareup.timessquare;

import android.content.Context;
import android.widget.TextView;

import java.util.Date;

public class CalendarCellView extends TextView {
    private final Date date;
    private boolean selectable = true;

    CalendarCellView(Context context, Date date) {
        super(context);
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Unselectable cells are dimmed by alpha here; Times Square shows them through the cell's
        // drawable state instead.
        setAlpha(selectable ? 1f : 0.35f);
    }

    public boolean isSelectable() {
        return selectable;
    }
}

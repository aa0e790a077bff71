// Stand-in for Times Square's CalendarPickerView: a scrolling month-by-month grid of day cells to pick dates.
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CalendarPickerView extends ScrollView {
    /**
     * Only SINGLE and MULTIPLE exist here; Times Square also has RANGE.
     */
    public enum SelectionMode { SINGLE, MULTIPLE }

    private final LinearLayout months;
    private final List<CalendarCellView> cells = new ArrayList<>();
    private final List<CalendarCellView> selectedCells = new ArrayList<>();
    private SelectionMode mode = SelectionMode.SINGLE;
    private DayViewAdapter dayViewAdapter = new DefaultDayViewAdapter();
    private List<CalendarCellDecorator> decorators = Collections.emptyList();

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        months = new LinearLayout(context);
        months.setOrientation(LinearLayout.VERTICAL);
        addView(months);
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode selectionMode) {
            mode = selectionMode;
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            return withSelectedDates(Collections.singletonList(date));
        }

        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            for (Date date : dates) {
                // A date outside the shown days is skipped silently here, while Times Square
                // throws IllegalArgumentException for it.
                long day = midnight(date).getTimeInMillis();
                for (CalendarCellView cell : cells) {
                    if (cell.getDate().getTime() == day) {
                        if (mode == SelectionMode.SINGLE) clearSelection();
                        mark(cell, true);
                    }
                }
            }
            return this;
        }
    }

    /** Shows every day from minDate's day (inclusive) to maxDate's day (exclusive); nothing selected, SINGLE mode. */
    public FluentInitializer init(Date minDate, Date maxDate) {
        // An empty or reversed range just shows no days here; Times Square throws
        // IllegalArgumentException when maxDate is not after minDate or either date is null.
        months.removeAllViews();
        cells.clear();
        selectedCells.clear();
        mode = SelectionMode.SINGLE;
        Context context = getContext();
        Calendar day = midnight(minDate);
        Date end = midnight(maxDate).getTime();
        LinearLayout row = null;
        int month = -1;
        while (day.getTime().before(end)) {
            int weekday = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            if (day.get(Calendar.MONTH) != month) {
                month = day.get(Calendar.MONTH);
                TextView title = new TextView(context);
                // Month titles and weekday heads are fixed Chinese text with Sunday first; Times
                // Square formats them by the locale.
                title.setText(day.get(Calendar.YEAR) + "年" + (month + 1) + "月");
                title.setGravity(Gravity.CENTER);
                title.setPadding(0, 24, 0, 8);
                months.addView(title);
                row = addRow();
                for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
                    TextView head = new TextView(context);
                    head.setText(name);
                    head.setGravity(Gravity.CENTER);
                    row.addView(head, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                }
                row = addRow();
                for (int i = 0; i < weekday; i++) row.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            } else if (weekday == 0) {
                row = addRow();
            }
            final CalendarCellView cell = new CalendarCellView(context, day.getTime());
            cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            dayViewAdapter.makeCellView(cell);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClicked(cell);
                }
            });
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            cells.add(cell);
            decorate(cell);
            day.add(Calendar.DATE, 1);
        }
        return new FluentInitializer();
    }

    public void setCustomDayView(DayViewAdapter adapter) {
        dayViewAdapter = adapter;
        for (CalendarCellView cell : cells) adapter.makeCellView(cell);
    }

    public void setDecorators(List<CalendarCellDecorator> decorators) {
        this.decorators = decorators;
        for (CalendarCellView cell : cells) decorate(cell);
    }

    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        for (CalendarCellView cell : selectedCells) dates.add(cell.getDate());
        Collections.sort(dates);
        return dates;
    }

    private void onCellClicked(CalendarCellView cell) {
        if (!cell.isSelectable()) return;
        if (mode == SelectionMode.MULTIPLE) {
            mark(cell, !cell.isSelected());
        } else {
            clearSelection();
            mark(cell, true);
        }
    }

    private void clearSelection() {
        for (CalendarCellView cell : new ArrayList<>(selectedCells)) mark(cell, false);
    }

    private void mark(CalendarCellView cell, boolean on) {
        cell.setSelected(on);
        selectedCells.remove(cell);
        if (on) {
            selectedCells.add(cell);
            // Selection paints a fixed blue background here; Times Square marks the cell through
            // its drawable state.
            cell.setBackgroundColor(Color.rgb(0x3f, 0x9f, 0xe0));
        } else {
            cell.setBackgroundColor(Color.TRANSPARENT);
            decorate(cell);
        }
    }

    private void decorate(CalendarCellView cell) {
        for (CalendarCellDecorator decorator : decorators) decorator.decorate(cell, cell.getDate());
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setWeightSum(7);
        months.addView(row);
        return row;
    }

    private static Calendar midnight(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}

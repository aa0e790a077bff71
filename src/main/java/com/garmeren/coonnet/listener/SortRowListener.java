package com.garmeren.coonnet.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A sort row (text, marker) given first, then the other rows' pairs: it is highlighted, they are reset, its option chosen. */
public class SortRowListener implements View.OnClickListener {
    /** How a row looks chosen or not. */
    public interface Look {
        void apply(TextView text, ImageView marker);
    }

    private final String option;
    private final View[] rows;
    private final Look highlight, reset;
    private final ChoiceTarget target;

    public SortRowListener(String option, View[] rows, Look highlight, Look reset, ChoiceTarget target) {
        this.option = option;
        this.rows = rows;
        this.highlight = highlight;
        this.reset = reset;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < rows.length; i += 2) {
            (i == 0 ? highlight : reset).apply((TextView) rows[i], (ImageView) rows[i + 1]);
        }
        target.choose(option);
    }
}

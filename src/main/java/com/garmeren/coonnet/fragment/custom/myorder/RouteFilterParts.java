package com.garmeren.coonnet.fragment.custom.myorder;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

/** Where a route filter pane keeps a tag group's choice or the chosen sort option. */
interface RouteChoiceTarget {
    void choose(String value);
}

/** A tag group's choice: the tapped label once checked, " " for 不限 (index 0) or nothing chosen. */
class RouteTagChoice implements TagFlowLayout.OnTagClickListener, TagFlowLayout.OnSelectListener {
    private final String[] vals;
    private final RouteChoiceTarget target;

    RouteTagChoice(String[] vals, RouteChoiceTarget target) {
        this.vals = vals;
        this.target = target;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        target.choose(((Checkable) view).isChecked() && position > 0 ? vals[position] : " ");
        return true;
    }

    @Override
    public void onSelected(Set<Integer> positions) {
        if (positions.isEmpty()) {
            target.choose(" ");
        }
    }
}

/** How a sort row (text, marker) looks chosen or not. */
interface RouteRowLook {
    void apply(TextView text, ImageView marker);
}

/** A sort row (text, marker) given first, then the other three: it is highlighted, they are reset, its option kept. */
class RouteSortRow implements View.OnClickListener {
    private final String option;
    private final View[] rows;
    private final RouteRowLook highlight, reset;
    private final RouteChoiceTarget target;

    RouteSortRow(String option, View[] rows, RouteRowLook highlight, RouteRowLook reset, RouteChoiceTarget target) {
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

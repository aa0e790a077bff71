package com.garmeren.coonnet.fragment.custom.myorder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

/** The route filter panes' tags: one text tag per label. */
class RouteTagAdapter extends TagAdapter<String> {
    private final LayoutInflater inflater;

    RouteTagAdapter(String[] vals, LayoutInflater inflater) {
        super(vals);
        this.inflater = inflater;
    }

    @Override
    public View getView(FlowLayout parent, int position, String label) {
        TextView tag = (TextView) inflater.inflate(R.layout.tv, parent, false);
        tag.setText(label);
        return tag;
    }
}

/** A tag group's choice: the tapped label once checked, " " for 不限 (index 0) or nothing chosen. */
abstract class RouteTagChoice implements TagFlowLayout.OnTagClickListener, TagFlowLayout.OnSelectListener {
    private final String[] vals;

    RouteTagChoice(String[] vals) {
        this.vals = vals;
    }

    abstract void choose(String value);

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        choose(((Checkable) view).isChecked() && position > 0 ? vals[position] : " ");
        return true;
    }

    @Override
    public void onSelected(Set<Integer> positions) {
        if (positions.isEmpty()) {
            choose(" ");
        }
    }
}

/** A sort row (text, marker) given first, then the other three: it is highlighted, they are reset, its option kept. */
abstract class RouteSortRow implements View.OnClickListener {
    private final String option;
    private final View[] rows;

    RouteSortRow(String option, View[] rows) {
        this.option = option;
        this.rows = rows;
    }

    abstract void mark(TextView text, ImageView marker, boolean selected);

    abstract void choose(String option);

    @Override
    public void onClick(View v) {
        for (int i = 0; i < rows.length; i += 2) {
            mark((TextView) rows[i], (ImageView) rows[i + 1], i == 0);
        }
        choose(option);
    }
}

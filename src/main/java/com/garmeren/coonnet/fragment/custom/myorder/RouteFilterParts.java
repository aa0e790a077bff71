/*
 * Reports one tag group's choice to a ChoiceTarget. Taps give the value directly, and the
 * selection callback covers the case where nothing is left selected.
 */
package com.garmeren.coonnet.fragment.custom.myorder;

import android.view.View;
import android.widget.Checkable;

import com.garmeren.coonnet.listener.ChoiceTarget;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

/** A tag group's choice: the tapped label once checked, " " for 不限 (index 0) or nothing chosen. */
class RouteTagChoice implements TagFlowLayout.OnTagClickListener, TagFlowLayout.OnSelectListener {
    private final String[] vals;
    private final ChoiceTarget target;

    RouteTagChoice(String[] vals, ChoiceTarget target) {
        this.vals = vals;
        this.target = target;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // With vals {不限, A, B}, tapping B so it becomes checked sends "B". Tapping it again
        // unchecks it and sends " ". Position 0 always sends " ".
        target.choose(((Checkable) view).isChecked() && position > 0 ? vals[position] : " ");
        return true;
    }

    @Override
    public void onSelected(Set<Integer> positions) {
        // A non-empty selection is ignored here because the tap already reported it.
        if (positions.isEmpty()) {
            target.choose(" ");
        }
    }
}

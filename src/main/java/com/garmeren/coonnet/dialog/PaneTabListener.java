/*
 * Listens to the sort and filter tab group of a route filter dialog. On each check it shows one of
 * two held panes in pop_right and moves the marker icon to the checked tab through the dialog's
 * Icon callback. The panes are platform fragments, so the activity's platform FragmentManager
 * swaps them.
 */
package com.garmeren.coonnet.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garmeren.coonnet.R;

/** The sort and filter tabs of a route filter dialog swap their pane into pop_right; the marker follows the checked tab. */
class PaneTabListener implements RadioGroup.OnCheckedChangeListener {
    /** The dialog's setButtonIcon. */
    interface Icon {
        /**
         * 0 is passed for the tab that loses the marker.
         */
        void set(RadioButton button, int icon);
    }

    private final Activity activity;
    private final Fragment sortPane, filterPane;
    private final RadioButton sortButton, screenButton;
    private final Icon icon;

    PaneTabListener(Activity activity, Fragment sortPane, Fragment filterPane, RadioButton sortButton, RadioButton screenButton, Icon icon) {
        this.activity = activity;
        this.sortPane = sortPane;
        this.filterPane = filterPane;
        this.sortButton = sortButton;
        this.screenButton = screenButton;
        this.icon = icon;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than R.id.sort shows the filter pane.
        boolean sort = checkedId == R.id.sort;
        // replace keeps a single pane in pop_right, so switching back and forth never stacks the
        // two.
        activity.getFragmentManager().beginTransaction().replace(R.id.pop_right, sort ? sortPane : filterPane).commit();
        icon.set(sortButton, sort ? R.mipmap.biaoshi : 0);
        // The two calls always give the marker to exactly one tab.
        icon.set(screenButton, sort ? 0 : R.mipmap.biaoshi);
    }
}

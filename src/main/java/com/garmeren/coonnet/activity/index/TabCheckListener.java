/*
 * On each check of the bottom RadioGroup, the tab's fragment is made if needed, then one
 * transaction hides every other added fragment and shows or adds the chosen one. The four
 * fragments live in MainActivity's fields, which CityChangeRunnable also reads to hand the city to
 * those already made.
 */
package com.garmeren.coonnet.activity.index;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.fragment.index.FragmentCenter;
import com.garmeren.coonnet.fragment.index.FragmentCenterMy;
import com.garmeren.coonnet.fragment.index.FragmentCenterRabbitButler;
import com.garmeren.coonnet.fragment.index.FragmentCenterStrokeCustomization;

/**
 * Shows the checked tab's fragment in R.id.center; each is made once, kept in MainActivity's field
 * and hidden while another tab is shown. The toolbar's left button is the guide tab's filter.
 */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final MainActivity main;

    TabCheckListener(MainActivity main) {
        this.main = main;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment shown;
        // An id other than tgj, xcdz or my falls through to the home tab, centerFragment.
        if (checkedId == R.id.tgj) {
            if (main.rabbitButlerFragment == null) {
                main.rabbitButlerFragment = (FragmentCenterRabbitButler) FragmentCenterRabbitButler.create();
            }
            shown = main.rabbitButlerFragment;
        } else if (checkedId == R.id.xcdz) {
            if (main.strokeCustomizationFragment == null) {
                main.strokeCustomizationFragment = (FragmentCenterStrokeCustomization) FragmentCenterStrokeCustomization.create();
            }
            shown = main.strokeCustomizationFragment;
        } else if (checkedId == R.id.my) {
            if (main.myFragment == null) {
                main.myFragment = (FragmentCenterMy) FragmentCenterMy.create();
            }
            shown = main.myFragment;
        } else {
            if (main.centerFragment == null) {
                main.centerFragment = (FragmentCenter) FragmentCenter.create();
            }
            shown = main.centerFragment;
        }
        FragmentTransaction transaction = main.getSupportFragmentManager().beginTransaction();
        // Hiding rather than replacing keeps the other fragments' views and state; fragments not
        // yet added are skipped, as the manager does not hold them.
        for (Fragment f : new Fragment[]{main.centerFragment, main.rabbitButlerFragment, main.strokeCustomizationFragment, main.myFragment}) {
            if (f != null && f != shown && f.isAdded()) {
                transaction.hide(f);
            }
        }
        // A fragment already added is only shown again; adding it a second time would make the
        // manager throw.
        if (shown.isAdded()) {
            transaction.show(shown);
        } else {
            transaction.add(R.id.center, shown);
        }
        transaction.commit();
        // The back text is the filter button of the guide tab only, so it is hidden on every other
        // tab.
        main.backText.setVisibility(checkedId == R.id.tgj ? View.VISIBLE : View.GONE);
    }
}

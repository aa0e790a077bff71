/*
 * Finishes the intro activity given at construction whenever the exit picture is clicked, whatever
 * page is shown.
 */
package com.garmeren.coonnet.activity.index;

import android.view.View;

/** The intro's exit picture: leaves the intro. */
class ExitClickListener implements View.OnClickListener {
    private final ConvenientBannerActivity activity;

    ExitClickListener(ConvenientBannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

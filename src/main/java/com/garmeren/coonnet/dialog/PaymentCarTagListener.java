/*
 * Logs the position of each tapped tag in the with-car row and returns true. The no-car row reuses
 * it through its subclass.
 */
package com.garmeren.coonnet.dialog;

import android.util.Log;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/** A tag of the row with car tapped. */
class PaymentCarTagListener implements TagFlowLayout.OnTagClickListener {
    PaymentCarTagListener(PaymentDialog dialog) {
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        Log.e(getClass().getSimpleName(), "tag " + position);
        return true;
    }
}

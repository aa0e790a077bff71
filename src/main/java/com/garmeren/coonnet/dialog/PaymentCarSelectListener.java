/*
 * Logs the selected tag positions each time the selection in the with-car row changes. Nothing
 * else is done with them.
 */
package com.garmeren.coonnet.dialog;

import android.util.Log;

import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

/** The selection of the row with car changed. */
class PaymentCarSelectListener implements TagFlowLayout.OnSelectListener {
    PaymentCarSelectListener(PaymentDialog dialog) {
    }

    @Override
    public void onSelected(Set<Integer> selectPosSet) {
        Log.e(getClass().getSimpleName(), "selected " + selectPosSet);
    }
}

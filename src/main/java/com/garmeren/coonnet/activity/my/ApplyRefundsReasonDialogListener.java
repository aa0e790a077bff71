package com.garmeren.coonnet.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

/** A reason picked: it is shown and kept as its number ("1" 个人原因, "2" the guide's side), and the sheet closes. */
class ApplyRefundsReasonDialogListener implements OnOperItemClickL {
    private final ApplyRefundsActivity activity;
    private final String[] reasons;
    private final ActionSheetDialog sheet;

    ApplyRefundsReasonDialogListener(ApplyRefundsActivity activity, String[] reasons, ActionSheetDialog sheet) {
        this.activity = activity;
        this.reasons = reasons;
        this.sheet = sheet;
    }

    @Override
    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.reason = String.valueOf(position + 1);
        activity.refundText.setText(reasons[position]);
        sheet.dismiss();
    }
}

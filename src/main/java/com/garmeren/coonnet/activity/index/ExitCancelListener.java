package com.garmeren.coonnet.activity.index;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

/** "取消" of the exit prompt: closes the prompt, the app stays open. */
class ExitCancelListener implements OnBtnClickL {
    private final NormalDialog dialog;

    ExitCancelListener(MainActivity main, NormalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}

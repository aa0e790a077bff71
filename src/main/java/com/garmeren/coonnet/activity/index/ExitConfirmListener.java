package com.garmeren.coonnet.activity.index;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

/** "确定" of the exit prompt: closes the prompt and leaves the app. */
class ExitConfirmListener implements OnBtnClickL {
    private final MainActivity main;
    private final NormalDialog dialog;

    ExitConfirmListener(MainActivity main, NormalDialog dialog) {
        this.main = main;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        main.finish();
    }
}

package com.garmeren.coonnet.activity.login;

import android.widget.TextView;

/** Counts the SMS code button down; at the end it can be tapped for a new code. */
class CodeCountdown implements Runnable {
    private final TextView codeView;
    private int left;

    CodeCountdown(TextView codeView, int seconds) {
        this.codeView = codeView;
        left = seconds;
    }

    @Override
    public void run() {
        codeView.setText(left > 0 ? left + "秒后重新获取" : "获取验证码");
        codeView.setEnabled(left <= 0);
        if (left-- > 0) {
            codeView.postDelayed(this, 1000);
        }
    }
}

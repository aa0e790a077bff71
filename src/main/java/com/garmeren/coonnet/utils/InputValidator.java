package com.garmeren.coonnet.utils;

import android.widget.TextView;

public class InputValidator {
    /** False, with the message shown, when the field's trimmed text is empty. */
    public static boolean checkNotEmpty(TextView view, String message) {
        if (view.getText().toString().trim().length() > 0) {
            return true;
        }
        MyApplication.showToast(message);
        return false;
    }
}

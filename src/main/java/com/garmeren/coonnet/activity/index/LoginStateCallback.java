package com.garmeren.coonnet.activity.index;

import android.util.Log;

import com.garmeren.coonnet.utils.OnLoginListener;

/** How a login started from the main screen ended; the tabs reload their data when shown again. */
class LoginStateCallback implements OnLoginListener {
    private final MainActivity main;

    LoginStateCallback(MainActivity main) {
        this.main = main;
    }

    @Override
    public void onSuccess() {
        Log.e(main.tag, "login success");
    }

    @Override
    public void onFailed() {
        Log.e(main.tag, "login failed");
    }
}

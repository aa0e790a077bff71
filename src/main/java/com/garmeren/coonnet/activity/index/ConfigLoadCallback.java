package com.garmeren.coonnet.activity.index;

import android.os.Bundle;
import android.util.Log;

import com.garmeren.coonnet.utils.AppConfigLoader;

/** Receives the app's configuration at start; the main screen only logs it. */
class ConfigLoadCallback implements AppConfigLoader.Callback {
    private final MainActivity main;

    ConfigLoadCallback(MainActivity main) {
        this.main = main;
    }

    @Override
    public void onConfigLoaded(Bundle config) {
        Log.e(main.tag, "config: " + config);
    }
}

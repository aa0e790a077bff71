package com.garmeren.coonnet.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Loads the app's configuration (the manifest meta-data: server address, Umeng key and channel)
 * and hands it to the callback.
 */
public class AppConfigLoader {
    public interface Callback {
        void onConfigLoaded(Bundle config);
    }

    public static void load(Context context, Callback callback) {
        try {
            callback.onConfigLoaded(ManifestUtils.getMetaData(context));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppConfigLoader", e.toString());
        }
    }
}

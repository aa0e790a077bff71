/*
 * Reads this application's manifest meta-data Bundle, either whole or by key. Both methods pass
 * NameNotFoundException up to the caller.
 */
package com.garmeren.coonnet.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from the manifest.
 */
public class ManifestUtils {
    /**
     * The Bundle is null when the manifest declares no meta-data entries.
     */
    public static Bundle getMetaData(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
    }

    public static String getMetaData(Context context, String key) throws PackageManager.NameNotFoundException {
        // Returns null when the key is absent or holds a value that is not a string.
        return getMetaData(context).getString(key);
    }
}

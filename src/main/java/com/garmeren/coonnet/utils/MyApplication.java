/*
 * Holds process-wide state for the app. On creation it stores the application context and instance
 * in static fields, records the id of the thread running onCreate, and copies the API base URL
 * from manifest metadata into ApiConfig. The static helpers show long toasts through that stored
 * context, so they need onCreate to have run first. It also keeps a weakly held set of activities,
 * a second-tab index and one tab listener, to which sendTabEventBack forwards actions.
 */
package com.garmeren.coonnet.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.garmeren.coonnet.listener.MainTabListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class MyApplication extends Application{
    private static Context context;
    private static MyApplication instance;
    public static int myTid;
    /**
     * Result code of the insurance form; RabbitButlerPlaymentActivity also starts the form with it.
     * It differs from RESULT_OK and from 1 (dates), which the same onActivityResult tests.
     */
    public static final int REQUEST_INSURANCE = 3, insuranceResultCode = REQUEST_INSURANCE;
    /**
     * Weak keys let a finished activity be garbage-collected without being removed here; adding
     * the same activity twice keeps one entry.
     */
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    private int secondTabIndex;
    private MainTabListener mainTabListener;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        instance = this;
        myTid= android.os.Process.myTid();
        // If the lookup throws, the error is only logged and BASE_URL keeps whatever value it had
        // before.
        try {
            ApiConfig.ApiUrls.BASE_URL = ManifestUtils.getMetaData(this, "API_BASE_URL");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MyApplication", e.toString());
        }
    }

    public static Context getContext () {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getApplication() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void setSecondTabIndex(int index) {
        secondTabIndex = index;
    }

    public int getSecondTabIndex() {
        return secondTabIndex;
    }

    /** The main screen registers here to receive the tab events other screens send back. */
    public void setMainTabListener(MainTabListener listener) {
        // Only one listener is kept, so a later registration replaces the earlier one.
        mainTabListener = listener;
    }

    public void sendTabEventBack(String action) {
        // Events sent before any listener registers are dropped.
        if (mainTabListener != null) {
            mainTabListener.onMainTabEvent(action);
        }
    }

    public static void setAppSetting(String message) {
        showToast(message);
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showToast(String toast){
        Toast.makeText(getContext(), toast, Toast.LENGTH_LONG).show();
    }
}

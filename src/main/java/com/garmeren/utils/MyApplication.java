package com.garmeren.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public class MyApplication extends Application{
    private static Context context;
    public static int myTid;
    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate() {
        // getContext returns null until onCreate has run.
        context = getApplicationContext();
        // Records the thread running onCreate, which for an Application is the main thread.
        myTid= android.os.Process.myTid();
    }

    public static Context getContext () {
        return context;
    }

    public static void showToast(String toast){
        Toast.makeText(getContext(), toast, Toast.LENGTH_LONG).show();
    }
}

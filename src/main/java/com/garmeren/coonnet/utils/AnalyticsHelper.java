package com.garmeren.coonnet.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsHelper {
    /** Starts Umeng analytics with the manifest's UMENG_APPKEY under the given channel. */
    public static void setChannel(Context context, String channel) throws PackageManager.NameNotFoundException {
        String appKey = ManifestUtils.getMetaData(context, "UMENG_APPKEY");
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, appKey, channel));
    }
}

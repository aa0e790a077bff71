// Stand-in for JPush's JPushInterface: push is a remote service; the calls are accepted, and deliver hands a
// notification to the app as JPush's demo receiver passes it on (its action, "alert" extra).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void deliver(Context context, String alert) {
        context.sendBroadcast(new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION").putExtra("alert", alert));
    }
}

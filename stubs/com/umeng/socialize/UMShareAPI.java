// Stand-in for Umeng social's UMShareAPI: third-party sign-in without network, answering with a stand-in identity.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Activity activity) {
        return instance;
    }

    /** Completes on the main thread with a stable stand-in identity of the platform. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = "standin_" + platform.name().toLowerCase();
                Map<String, String> data = new HashMap<>();
                data.put("uid", id);
                data.put("openid", id);
                data.put("screen_name", platform.name() + " stand-in");
                data.put("name", platform.name() + " stand-in");
                data.put("gender", "男");
                data.put("profile_image_url", "");
                data.put("iconurl", "");
                listener.onStart(platform);
                listener.onComplete(platform, 2, data);
            }
        });
    }

    /**
     * Does nothing here; Umeng forwards the result to the platform's handler so that its sign-in
     * and share callbacks arrive.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

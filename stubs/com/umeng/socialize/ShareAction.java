// Stand-in for Umeng social's ShareAction: no network; a share reports done on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private SHARE_MEDIA[] displayList = {};
    private SHARE_MEDIA platform;
    private UMShareListener[] listeners = {};
    private ShareBoardlistener boardListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ShareAction(Activity activity) {
    }

    /**
     * Text, title, URL and media are ignored and nothing is sent, unlike Umeng, which shares this
     * content.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... list) {
        listeners = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA media) {
        platform = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        listeners = new UMShareListener[]{listener};
        return this;
    }

    /** The board picks the first displayed platform: handed to the board callback if set, else shared. */
    public void open() {
        if (displayList.length == 0) return;
        platform = displayList[0];
        if (boardListener == null) {
            share();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                boardListener.onclick(new SnsPlatform(), platform);
            }
        });
    }

    public void share() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each listener always gets onResult; Umeng reports the real outcome, including
                // onError or onCancel.
                for (UMShareListener listener : listeners) listener.onResult(platform);
            }
        });
    }
}

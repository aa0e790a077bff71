/*
 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends; only
 * each message's what and obj are logged under MainActivity's tag.
 */
package com.garmeren.coonnet.activity.index;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/** Main-thread handler of the main screen's push messages. */
class MessageHandler extends Handler {
    private final MainActivity main;

    MessageHandler(MainActivity main) {
        super(Looper.getMainLooper());
        this.main = main;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.e(main.tag, "message " + msg.what + ": " + msg.obj);
    }
}

package com.garmeren.coonnet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import server.StandInServer;

/** Each test runs against a fresh server stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        ApiConfig.ApiUrls.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A user registered and logged in on the server stand-in, with the login state stored as the
     * app's login does; the login screens themselves are driven in LoginTest. Returns the user id.
     */
    protected String logIn(String mobile) throws Exception {
        String code = post("/app/user/code", "mobile", mobile).getAsJsonObject("data").get("code").getAsString();
        post("/app/user/register", "mobile", mobile, "password", "123456", "code", code);
        JsonObject user = post("/app/user/login", "mobile", mobile, "password", "123456").getAsJsonObject("data");
        SpUtils.putString(MyApplication.getContext(), "user_id", user.get("user_id").getAsString());
        SpUtils.putString(MyApplication.getContext(), "token", user.get("token").getAsString());
        SpUtils.putString(MyApplication.getContext(), IntentKeys.ACCOUNT, mobile);
        return user.get("user_id").getAsString();
    }

    /** A form POST to the server stand-in, as a test's own setup; answers the JSON reply. */
    protected JsonObject post(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** The app's HTTP requests still running. */
    public static int calls() {
        return OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount();
    }

    /** Runs the main looper until the condition holds: HTTP answers arrive from OkHttp's threads. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        Exception last = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception e) {
                last = e;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        throw new AssertionError("condition not met in time", last);
    }

    /** A finger dragged by dy pixels (up when negative) through the view's middle and held still before it lifts, the main looper idling between its events. */
    public static void swipe(View view, float dy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // what moves, such as a pager's page change, settles first
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = (view.getHeight() - dy) / 2;
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 20 * i + (i == 10 ? 500 : 0), action, x, y + dy * Math.min(i, 9) / 9, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

package com.garmeren.coonnet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Helpers of the login and profile tests: typing, tapping by text, following screens, server state. */
public abstract class UserAppTest extends AppTest {
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String pref(String key) {
        return SpUtils.getString(MyApplication.getContext(), key, "");
    }

    /** The screen `from` started last, which must be `screen`, built and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** Taps the text (a view or a list entry) in the newest dialog. */
    protected static void tapInDialog(String text) {
        if (!tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) {
            throw new AssertionError("no " + text + " in the dialog");
        }
    }

    protected static boolean tapText(View v, String t) {
        if (v instanceof ListView) {
            ListView lv = (ListView) v;
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                if (t.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                    return lv.performItemClick(null, i, i);
                }
            }
        }
        if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapText(((ViewGroup) v).getChildAt(i), t)) {
                return true;
            }
        }
        return false;
    }

    /** Waits, letting frames pass, until the view shows the photo the GalleryFinal stand-in picks (plain 5B9BD5). */
    protected static void waitForPickedPhoto(ImageView v) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Bitmap b = v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
            while (b != null && b.getPixel(0, 0) != 0xFF5B9BD5) {
                b = shadowOf(b).getCreatedFromBitmap(); // a scaled copy has no pixels here: look at its source
            }
            return b != null;
        });
    }

    /** The main screen on its 我的 tab. */
    protected ActivityController<MainActivity> meTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        tap(c.get(), R.id.my);
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** The user's profile as the server stand-in answers it. */
    protected JsonObject profile(String userId) throws Exception {
        return post("/app/user/info", "type", "show", "user_id", userId).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** The SMS code the server stand-in sent to the phone (what the user reads on it). */
    @SuppressWarnings("unchecked")
    protected String sentCode(String mobile) throws Exception {
        return ((Map<String, String>) serverUsers("codes")).get(mobile);
    }

    @SuppressWarnings("unchecked")
    protected List<JsonObject> storedFeedback() throws Exception {
        return (List<JsonObject>) serverUsers("feedback");
    }

    /** The users as the server stand-in keeps them, with what it shows the app of them left in. */
    @SuppressWarnings("unchecked")
    protected List<JsonObject> storedUsers() throws Exception {
        return (List<JsonObject>) serverUsers("users");
    }

    private Object serverUsers(String name) throws Exception {
        Field users = server.getClass().getDeclaredField("users");
        users.setAccessible(true);
        Object u = users.get(server);
        Field f = u.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(u);
    }
}

/*
 * Exercises the settings screen against the test server for one phone account, covering password
 * change, feedback, the about screen, the password row's visibility, and logout. The helpers build
 * a fresh settings screen, fill and submit the password form and wait for its toast, and call the
 * login endpoint directly to see which password the server now accepts.
 */
package com.garmeren.coonnet.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.UserAppTest;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** Issue 7: settings, change password, feedback, about, logout. */
public class MySetActivityTest extends UserAppTest {
    private static final String PHONE = "13800000001";

    /**
     * Each call builds a new screen, which is how the visibility test sees a preference written
     * after the first screen was built.
     */
    private static MySetActivity settings() {
        return Robolectric.buildActivity(MySetActivity.class).setup().get();
    }

    /**
     * Fills the three fields, submits, and waits until the latest toast equals answer. The screen
     * is left open, so calls can be repeated on the same form.
     */
    private static void change(UpdatePasswordActivity screen, String old, String pwd, String again, String answer) {
        type(screen, R.id.current_password_text, old);
        type(screen, R.id.new_password_text, pwd);
        type(screen, R.id.confirm_password_text, again);
        tap(screen, R.id.update_success);
        waitUntil(() -> answer.equals(toast()));
    }

    /**
     * Calls the login endpoint directly with this password and returns only the server's msg text.
     */
    private String login(String password) throws Exception {
        return post("/app/user/login", "mobile", PHONE, "password", password).get("msg").getAsString();
    }

    @Test
    public void passwordChangesOnlyWithTheOldPasswordAndAMatchingConfirmation() throws Exception {
        logIn(PHONE);
        MySetActivity set = settings();
        tap(set, R.id.update_password);
        UpdatePasswordActivity screen = next(set, UpdatePasswordActivity.class);
        assertEquals("账号：" + PHONE, text(screen, R.id.account_text));
        // A wrong old password and then a mismatched confirmation are each refused by their own
        // toast.
        change(screen, "wrong", "pw2", "pw2", "原密码错误");
        change(screen, "123456", "pw2", "pw3", "两次密码输入不一致");
        assertFalse(screen.isFinishing());
        // Proves the two refused attempts left the stored password unchanged.
        assertEquals("登录成功", login("123456"));
        change(screen, "123456", "pw2", "pw2", "密码修改成功");
        waitUntil(screen::isFinishing);
        // After the change the old password is rejected and only the new one logs in.
        assertEquals("密码错误", login("123456"));
        assertEquals("登录成功", login("pw2"));
    }

    @Test
    public void feedbackIsStored() throws Exception {
        String userId = logIn(PHONE);
        MySetActivity set = settings();
        tap(set, R.id.opinion);
        OpinionFeedbackActivity feedback = next(set, OpinionFeedbackActivity.class);
        tap(feedback, R.id.tool_RightText);
        // An empty submission is refused with a prompt, and nothing is stored.
        waitUntil(() -> "请输入反馈内容".equals(toast()));
        type(feedback, R.id.put_text, "很好用");
        tap(feedback, R.id.tool_RightText);
        waitUntil(feedback::isFinishing);
        // Exactly one feedback row exists, tied to the logged-in user.
        List<JsonObject> stored = storedFeedback();
        assertEquals(1, stored.size());
        assertEquals(userId, stored.get(0).get("user_id").getAsString());
        assertEquals("很好用", stored.get(0).get("feed_content").getAsString());
    }

    @Test
    public void aboutOpensAndAThirdPartyAccountHasNoPasswordRow() throws Exception {
        logIn(PHONE);
        MySetActivity set = settings();
        assertEquals(View.VISIBLE, set.findViewById(R.id.update_password).getVisibility());
        tap(set, R.id.about);
        AboutJiaotuActivity about = next(set, AboutJiaotuActivity.class);
        tap(about, R.id.back);
        assertTrue(about.isFinishing());
        // Marking the account's password as hidden in preferences makes a newly built settings
        // screen hide the change-password row.
        SpUtils.putString(MyApplication.getContext(), IntentKeys.KEY_PASSWORD_HIDDEN, "1");
        assertEquals(View.GONE, settings().findViewById(R.id.update_password).getVisibility());
    }

    @Test
    public void logoutClearsTheLoginStateAndTheMeTabShowsLoggedOut() throws Exception {
        logIn(PHONE);
        ActivityController<MainActivity> tab = meTab();
        MainActivity main = tab.get();
        waitUntil(() -> "用户0001".equals(text(main, R.id.my_name)));
        tap(main, R.id.my_sz);
        tab.pause().stop();
        MySetActivity set = next(main, MySetActivity.class);
        tap(set, R.id.cancel_login);
        tapInDialog("取消");
        // After cancelling, half a second of main-looper time runs before the checks, so a delayed
        // logout step would already have happened if cancel had triggered one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(set.isFinishing());
        assertFalse(pref("user_id").isEmpty());
        tap(set, R.id.cancel_login);
        tapInDialog("确定");
        waitUntil(set::isFinishing);
        // Logout must empty all three keys. The key is the assertion message, so a failure names
        // which one is left.
        for (String key : new String[]{"user_id", "token", IntentKeys.ACCOUNT}) {
            assertEquals(key, "", pref(key));
        }
        // The intent the settings screen started is delivered to the stopped main activity as a
        // new intent before it resumes. The Me tab must then show an empty name.
        tab.newIntent(shadowOf(set).getNextStartedActivity()).start().resume();
        waitUntil(() -> text(main, R.id.my_name).isEmpty());
    }
}

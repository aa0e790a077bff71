/*
 * Drives the profile screen and its edit screens, checking what the server stores for the
 * logged-in user and what the profile shows afterwards. Each test opens the profile, either
 * directly or from the Me tab. It then calls edit to tap a row and build the child screen from the
 * captured intent, changes a field, and calls save, which presses the toolbar action and hands the
 * child's result back to the profile. The profile and editing fields carry state from edit to
 * save, so each save must follow the edit call for the same screen.
 */
package com.garmeren.coonnet.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.UserAppTest;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.activity.login.LoginActivity;
import com.google.gson.JsonArray;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 7: the profile screen, its edit screens and the avatar. */
public class MyPersonalLnformationActivityTest extends UserAppTest {
    /**
     * The screen under test. openProfile or the Me-tab path sets it, and edit and save both act on
     * it.
     */
    private MyPersonalLnformationActivity profile;
    /**
     * Intent captured by the last edit call. save passes it back to receiveResult so the profile
     * treats the result as the answer to that request.
     */
    private Intent editing;

    /**
     * The name view fills in asynchronously after setup, so this blocks until it shows the
     * expected name before any row is tapped.
     */
    private void openProfile(String name) {
        profile = Robolectric.buildActivity(MyPersonalLnformationActivity.class).setup().get();
        waitUntil(() -> name.equals(text(profile, R.id.my_name)));
    }

    /**
     * Takes the activity the row started for a result and checks its class. It then builds that
     * same class from the captured intent, so the edit screen receives whatever extras the profile
     * put in it.
     */
    private <T extends Activity> T edit(int row, Class<T> screen) {
        tap(profile, row);
        editing = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), editing.getComponent().getClassName());
        return Robolectric.buildActivity(screen, editing).setup().get();
    }

    /**
     * Robolectric does not pass results between activities by itself. After the toolbar action
     * finishes the edit screen, its result code and data are delivered to the profile by hand.
     */
    private void save(Activity edit) {
        tap(edit, R.id.tool_RightText);
        waitUntil(edit::isFinishing);
        shadowOf(profile).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    /**
     * Each tag is a group whose first child is the text view, so this returns that child's text at
     * position i.
     */
    private static String tag(TagFlowLayout tags, int i) {
        return ((TextView) ((ViewGroup) tags.getChildAt(i)).getChildAt(0)).getText().toString();
    }

    @Test
    public void nicknameIsSavedAndShownOnReturn() throws Exception {
        String userId = logIn("13800000001");
        ActivityController<MainActivity> tab = meTab();
        MainActivity main = tab.get();
        waitUntil(() -> "用户0001".equals(text(main, R.id.my_name)));
        tap(main, R.id.personal);
        // Pausing and stopping the main screen puts it in the background behind the profile. The
        // later start and resume is what brings the Me tab back to show the changed name.
        tab.pause().stop();
        profile = next(main, MyPersonalLnformationActivity.class);
        waitUntil(() -> "用户0001".equals(text(profile, R.id.my_name)));
        UpdateNameActivity name = edit(R.id.info_lin_name, UpdateNameActivity.class);
        assertEquals("用户0001", text(name, R.id.name));
        type(name, R.id.name, "小明");
        save(name);
        // The server must already hold the new nickname before the profile's own display is
        // checked.
        assertEquals("小明", profile(userId).get("nickname").getAsString());
        waitUntil(() -> "小明".equals(text(profile, R.id.my_name)));
        profile.finish();
        tab.start().resume();
        waitUntil(() -> "小明".equals(text(main, R.id.my_name)));
    }

    @Test
    public void genderIsSavedShownAndPreselected() throws Exception {
        String userId = logIn("13800000001");
        openProfile("用户0001");
        assertEquals("男", text(profile, R.id.my_sex));
        UpdateSexActivity sex = edit(R.id.info_lin_sex, UpdateSexActivity.class);
        tap(sex, R.id.my_girl);
        save(sex);
        // The female choice is stored as "1" and the male one as "0", as the two saves in this
        // test show.
        assertEquals("1", profile(userId).get("gender").getAsString());
        waitUntil(() -> "女".equals(text(profile, R.id.my_sex)));
        UpdateSexActivity again = edit(R.id.info_lin_sex, UpdateSexActivity.class);
        // The edit screen, reopened after a save, must preselect the stored gender by showing only
        // that option's check image.
        assertEquals(View.VISIBLE, again.findViewById(R.id.girl_image).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.boy_image).getVisibility());
        tap(again, R.id.my_boy);
        save(again);
        assertEquals("0", profile(userId).get("gender").getAsString());
        waitUntil(() -> "男".equals(text(profile, R.id.my_sex)));
    }

    @Test
    public void tagsAreSavedShownAndKeptWhenSavedUntouched() throws Exception {
        String userId = logIn("13800000001");
        openProfile("用户0001");
        UpdateLableActivity labels = edit(R.id.info_lin_labe, UpdateLableActivity.class);
        TagFlowLayout all = (TagFlowLayout) labels.findViewById(R.id.id_flowlayout);
        // The eight selectable tags load asynchronously, so the clicks wait until all of them are
        // laid out.
        waitUntil(() -> all.getChildCount() == 8);
        all.getChildAt(0).performClick();
        all.getChildAt(2).performClick();
        save(labels);
        TagFlowLayout shown = (TagFlowLayout) profile.findViewById(R.id.id_flowlayout_checked);
        waitUntil(() -> shown.getChildCount() == 2);
        assertEquals("摄影", tag(shown, 0));
        assertEquals("文艺", tag(shown, 1));
        // The server keeps one entry per selected tag, here two.
        assertEquals(2, profile(userId).getAsJsonArray("tag").size());
        // the own tags come preselected; saving without a tap keeps them
        UpdateLableActivity again = edit(R.id.info_lin_labe, UpdateLableActivity.class);
        TagFlowLayout all2 = (TagFlowLayout) again.findViewById(R.id.id_flowlayout);
        waitUntil(() -> all2.getChildCount() == 8);
        // Position 2 was picked in the first pass, so it must come back checked.
        assertTrue(((Checkable) all2.getChildAt(2)).isChecked());
        save(again);
        JsonArray kept = profile(userId).getAsJsonArray("tag");
        assertEquals(2, kept.size());
        assertEquals("文艺", kept.get(1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void signatureIsSavedAndShownOnReturn() throws Exception {
        String userId = logIn("13800000001");
        openProfile("用户0001");
        UpdateAutographActivity autograph = edit(R.id.info_lin_auto, UpdateAutographActivity.class);
        type(autograph, R.id.name, "爱旅行");
        save(autograph);
        // the refresh's loading dialog shows over the profile screen, not over the closed edit screen
        assertSame(profile, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertEquals("爱旅行", profile(userId).get("run_away").getAsString());
        waitUntil(() -> "爱旅行".equals(text(profile, R.id.my_autograph)));
    }

    @Test
    public void afterAWeChatLoginANewAvatarIsUploadedAndShown() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.weixin);
        // The login screen finishes once the third-party login has stored the user.
        waitUntil(login::isFinishing);
        openProfile("WEIXIN stand-in");
        tap(profile, R.id.info_lin_head);
        tapInDialog("拍照");
        waitUntil(() -> "头像修改成功".equals(toast()));
        waitForPickedPhoto((ImageView) profile.findViewById(R.id.my_img));
        // The user id is read from preferences because this login path did not go through logIn,
        // which returns it.
        String avatar = profile(pref("user_id")).get("avatar").getAsString();
        // The stored avatar path is passed as the assertion message, so a failure shows the actual
        // value.
        assertTrue(avatar, avatar.startsWith("uploads/"));
        // opened again, the screen shows the server's copy
        openProfile("WEIXIN stand-in");
        waitForPickedPhoto((ImageView) profile.findViewById(R.id.my_img));
    }
}

/*
 * Robolectric tests drive the 我的 tab of MainActivity for a logged-in user whose profile comes from
 * the test server. One test changes the profile on the server and cycles the activity, to see the
 * tab load it again. Another taps each hub entry and checks the activity it starts, including the
 * order shortcuts that open a given pager tab. Two tests pick a new avatar through the dialog and
 * check the stored upload path, once with the activity destroyed before the server answers.
 * sexIcon reads which mipmap resource the sex icon came from, so the gender is checked by resource
 * id.
 */
package com.garmeren.coonnet.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.UserAppTest;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.activity.my.MyCollectionRouteActivity;
import com.garmeren.coonnet.activity.my.MyCommentActivity;
import com.garmeren.coonnet.activity.my.MyPersonalLnformationActivity;
import com.garmeren.coonnet.activity.my.MyRabbitBulter;
import com.garmeren.coonnet.activity.my.MySetActivity;
import com.garmeren.coonnet.activity.my.MyorderActivity;
import com.garmeren.coonnet.activity.my.RabbitButlerReply;
import com.garmeren.coonnet.utils.IntentKeys;


import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Issue 7: the 我的 tab. */
public class FragmentCenterMyTest extends UserAppTest {
    /**
     * Robolectric's drawable shadow records the resource id the drawable was created from, which
     * is compared with my_boy or my_girl.
     */
    private static int sexIcon(MainActivity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.my_sex)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheServersProfileAndReloadsItOnReturn() throws Exception {
        String userId = logIn("13800000001");
        ActivityController<MainActivity> tab = meTab();
        MainActivity main = tab.get();
        // The profile arrives asynchronously, so the name is polled before the icon is read.
        waitUntil(() -> "用户0001".equals(text(main, R.id.my_name)));
        assertEquals(R.mipmap.my_boy, sexIcon(main));
        // the tab loads on create and on start: let both answers land before the profile changes
        waitUntil(() -> calls() == 0);
        // The update goes straight to the server, so the screen can only show 小明 by fetching the
        // profile again.
        post("/app/user/info", "type", "update", "user_id", userId, "nickname", "小明", "gender", "女");
        // Stopping and starting the activity imitates leaving the tab and coming back, which makes
        // the tab load the changed profile.
        tab.pause().stop().start().resume();
        waitUntil(() -> "小明".equals(text(main, R.id.my_name)));
        assertEquals(R.mipmap.my_girl, sexIcon(main));
    }

    @Test
    public void hubEntriesOpenTheirScreensAndShortcutsTheOrderTab() throws Exception {
        logIn("13800000001");
        MainActivity main = meTab().get();
        // Each pair is a view id and the activity its tap must start. Several ids share a target:
        // three open MyorderActivity and three open MyCommentActivity.
        Object[][] entries = {{R.id.my_sz, MySetActivity.class}, {R.id.tgjreply, RabbitButlerReply.class},
                {R.id.myrabbiit, MyRabbitBulter.class}, {R.id.personal, MyPersonalLnformationActivity.class},
                {R.id.myorder, MyorderActivity.class}, {R.id.relative_sh, MyorderActivity.class},
                {R.id.relative_tj, MyorderActivity.class}, {R.id.collection_route, MyCollectionRouteActivity.class},
                {R.id.my_evaluate, MyCommentActivity.class}, {R.id.evaluate, MyCommentActivity.class},
                {R.id.dpj_text, MyCommentActivity.class}};
        for (Object[] e : entries) {
            tap(main, (Integer) e[0]);
            // Reading the next started activity consumes it, so each entry is checked against the
            // intent of its own tap.
            Intent i = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), i.getComponent().getClassName());
        }
        // 待支付 opens the order list on 待付款 (tab 1), 待出行 on 已付款 (tab 2)
        int[][] shortcuts = {{R.id.payment, 1}, {R.id.dzf_text, 1}, {R.id.stay, 2}, {R.id.dcx_text, 2}};
        // The built MyorderActivity's pager shows, through its current item, which order tab the
        // shortcut opened.
        for (int[] s : shortcuts) {
            tap(main, s[0]);
            MyorderActivity orders = next(main, MyorderActivity.class);
            assertEquals(s[1], ((ViewPager) orders.findViewById(R.id.vp_viewpager_content)).getCurrentItem());
        }
    }

    @Test
    public void aNewAvatarIsUploadedAndShown() throws Exception {
        String userId = logIn("13800000001");
        ActivityController<MainActivity> tab = meTab();
        MainActivity main = tab.get();
        waitUntil(() -> "用户0001".equals(text(main, R.id.my_name)));
        // Tapping the avatar opens a chooser. After 从相册选择, the success toast shows that the server
        // has stored the upload.
        tap(main, R.id.my_head);
        tapInDialog("从相册选择");
        waitUntil(() -> "头像修改成功".equals(toast()));
        String avatar = profile(userId).get("avatar").getAsString();
        // The stored path must match uploads/<digits>_photo_<anything>.png, for example
        // uploads/123_photo_a.png. The path itself is the assertion's message.
        assertTrue(avatar, avatar.matches("uploads/\\d+_photo_.*\\.png"));
        tab.pause().stop().start().resume();
        // Coming back to the tab reloads the profile, after which the avatar view must show the
        // picked photo.
        waitForPickedPhoto((ImageView) main.findViewById(R.id.my_head));
    }

    @Test
    public void anAvatarUploadAnsweredAfterTheUserLeftStillCompletes() throws Exception {
        String userId = logIn("13800000001");
        ActivityController<MainActivity> tab = meTab();
        MainActivity main = tab.get();
        waitUntil(() -> "用户0001".equals(text(main, R.id.my_name)));
        // Waiting for no calls in flight keeps the profile loads from being mistaken for the
        // upload below.
        waitUntil(() -> calls() == 0);
        tap(main, R.id.my_head);
        tapInDialog("从相册选择");
        // the picked photo lands and its upload is sent; the answer waits on the main looper
        for (int i = 0; i < 100 && calls() == 0; i++) {
            // At most 100 tasks run, one at a time, and the loop stops as soon as a call is in
            // flight. At that point the upload has been sent but its answer is not yet handled.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        tab.pause().stop().destroy(); // the user leaves before the server answers
        // The toast, the stored avatar and the AVATAR_TYPE preference show that the answer was
        // handled even though the activity was destroyed.
        waitUntil(() -> "头像修改成功".equals(toast()));
        assertTrue(profile(userId).get("avatar").getAsString().startsWith("uploads/"));
        assertEquals("2", pref(IntentKeys.AVATAR_TYPE));
    }
}

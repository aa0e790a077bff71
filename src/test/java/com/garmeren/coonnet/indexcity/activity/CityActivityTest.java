/*
 * Robolectric tests drive CityActivity, opened from the toolbar city button, and check how the
 * chosen city reaches the toolbar, the content preference and the home and guide lists. openPicker
 * taps the button, builds the picker from the recorded intent and waits for its list. save taps
 * the picker's 保存 and passes its result back with code 1. touch presses a letter on the SideBar.
 * One test jumps with the side bar and picks 杭州. The other checks that 保存 with no tap keeps the
 * current city, and that back or the Back key keeps it after a tap.
 */
package com.garmeren.coonnet.indexcity.activity;

import static com.garmeren.coonnet.activity.index.MainActivityTest.homeRows;
import static com.garmeren.coonnet.activity.index.MainActivityTest.names;
import static com.garmeren.coonnet.activity.index.MainActivityTest.row;
import static com.garmeren.coonnet.activity.index.MainActivityTest.rows;
import static com.garmeren.coonnet.activity.index.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.indexcity.width.SideBar;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The city picker, opened from the home tab's toolbar. */
public class CityActivityTest extends AppTest {

    @Test
    public void pickedCityShowsInToolbarAndHomeList() throws Exception {
        // The default city at start is 上海.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tgj).performClick(); // the guide tab was visited: its list follows the city too
        main.findViewById(R.id.index).performClick();
        CityActivity city = openPicker(main);
        assertEquals("旅游城市:上海", text(city, R.id.city_text));
        RecyclerView list = (RecyclerView) city.findViewById(R.id.contact_member);
        // Each row appends its letter, with a leading space, only when the letter header is
        // visible, then its name. 厦门 and 西安 therefore share one X header and read as X厦门西安.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every adapter position is read through row, not only the children already laid out.
            View row = row(list, i);
            shown.append(row.findViewById(R.id.city_item_letter).getVisibility() == View.VISIBLE
                    ? " " + text(row, R.id.city_item_letter) : "").append(text(row, R.id.city_item_name));
        }
        assertEquals(" B北京 C成都 G广州 H杭州 N南京 S上海 X厦门西安", shown.toString());

        row(list, 0);
        // Pressing C must show C in contact_dialog and scroll until 成都, at position 1 and the
        // first C city, is the first visible row.
        touch(city, "C");
        assertEquals("C", text(city, R.id.contact_dialog));
        assertTrue(city.findViewById(R.id.contact_dialog).isShown());
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // Position 3 is 杭州 in the order checked above.
        row(list, 3).performClick();
        assertEquals("旅游城市:杭州", text(city, R.id.city_text));
        // After saving, the toolbar, the content preference, the home list and the guide list must
        // all follow 杭州, compared with the server's own answers.
        save(main, city);
        assertEquals("杭州", text(main, R.id.tool_RightText));
        assertEquals("杭州", SpUtils.getString(MyApplication.getContext(), "content", ""));
        assertEquals(names(post("/app/guides/index", "city", "杭州", "pagesize", "6", "order", "1")), homeRows(main, 2));
        main.findViewById(R.id.tgj).performClick();
        RecyclerView guides = (RecyclerView) main.findViewById(R.id.Rabbit_butler_list);
        assertEquals(names(post("/app/guides/index", "city", "杭州", "pagesize", "6", "page", "1")), rows(guides, 0, 3, R.id.butler_name));
    }

    @Test
    public void leavingWithoutPickingKeepsTheCity() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CityActivity city = openPicker(main);
        // Tapping row 0, 北京, and saving makes 北京 the current city before the cases below.
        row((RecyclerView) city.findViewById(R.id.contact_member), 0).performClick();
        save(main, city);
        // 保存 with no city tapped hands back the city the picker was opened with
        city = openPicker(main);
        assertEquals("旅游城市:北京", text(city, R.id.city_text));
        save(main, city);
        assertEquals("北京", text(main, R.id.tool_RightText));
        assertEquals(names(post("/app/guides/index", "city", "北京", "pagesize", "6", "order", "1")), homeRows(main, 2));

        // the toolbar's back and the Back key leave without a change, after a city was tapped
        for (int way = 0; way < 2; way++) {
            city = openPicker(main);
            // Row 1 is 成都. The tap must not take effect when the picker is left without 保存.
            row((RecyclerView) city.findViewById(R.id.contact_member), 1).performClick();
            if (way == 0) {
                city.findViewById(R.id.back).performClick();
            } else {
                // The Back key is sent straight to onKeyDown as a key-down event.
                city.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            assertTrue(city.isFinishing());
            // The result code and data the picker set, whatever they are, are delivered to the
            // main screen, and the city must still be 北京.
            shadowOf(main).receiveResult(new Intent(main, CityActivity.class), shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
            assertEquals("北京", text(main, R.id.tool_RightText));
            assertEquals("北京", SpUtils.getString(MyApplication.getContext(), "content", ""));
        }
    }

    private CityActivity openPicker(MainActivity main) {
        main.findViewById(R.id.tool_RightText).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), started.intent.getComponent().getClassName());
        CityActivity city = Robolectric.buildActivity(CityActivity.class, started.intent).setup().get();
        RecyclerView list = (RecyclerView) city.findViewById(R.id.contact_member);
        // The list can be read only once its adapter is set and at least one row is laid out.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return city;
    }

    private void save(MainActivity main, CityActivity city) {
        city.findViewById(R.id.tool_RightText).performClick();
        assertTrue(city.isFinishing());
        // 保存 must finish with result code 1. The result is then delivered without any check of the
        // request code.
        assertEquals(1, shadowOf(city).getResultCode());
        shadowOf(main).receiveResult(new Intent(main, CityActivity.class), 1, shadowOf(city).getResultIntent());
    }

    /** A finger down on the letter of the side bar. */
    private static void touch(Activity city, String letter) {
        SideBar bar = (SideBar) city.findViewById(R.id.contact_sidebar);
        // The bar is split evenly among the letters, and the touch lands in the middle of the
        // letter's slot: y = (index + 0.5) × height / count. For example, with a 1000-pixel bar
        // and 10 letters, index 2 gives y = 250.
        float y = (java.util.Arrays.asList(SideBar.LETTERS).indexOf(letter) + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        // x is the bar's horizontal middle. Only ACTION_DOWN is sent, and idling the looper runs
        // whatever the touch posted before the checks.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Runs the main screen under Robolectric and checks three behaviours: it opens on the home tab
 * with the stored city and that city's guide list as the server returns it, each bottom tab shows
 * only its own fragment, and Back asks before finishing. The public static helpers are view
 * probes: rows scrolls a RecyclerView position by position and reads one text view per row, text
 * reads a TextView by id, and find walks a view tree for a TextView with a given text. List data
 * arrives asynchronously, so the tests wait on conditions rather than reading at once.
 */
package com.garmeren.coonnet.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start: the home tab with the stored city's guides, the four tabs, Back's exit prompt. */
public class MainActivityTest extends AppTest {

    @Test
    public void opensOnHomeTabWithTheStoredCitysGuides() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.id.index, main.tabGroup.getCheckedRadioButtonId());
        assertEquals("上海", text(main, R.id.tool_RightText));
        assertEquals("上海", SpUtils.getString(MyApplication.getContext(), "content", ""));
        // The home sections appear after the asynchronous load, so the list is read only once both
        // are shown.
        waitUntil(() -> main.findViewById(R.id.Tradition).isShown() && main.findViewById(R.id.Character).isShown());
        // Compares the rendered rows with the first six guides the server answers for the same
        // city and order, so the home list is expected to show exactly that reply.
        assertEquals(names(post("/app/guides/index", "city", "上海", "pagesize", "6", "order", "1")), homeRows(main, 6));
    }

    @Test
    public void eachTabOpensItsFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each pair is a tab button and a view that only that tab's fragment contains; the home
        // tab comes last so the loop ends where the screen began.
        int[][] tabs = {{R.id.tgj, R.id.Rabbit_butler_list}, {R.id.xcdz, R.id.vp_viewpager_content},
                {R.id.my, R.id.my_scroll}, {R.id.index, R.id.fragment_center_list}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int[] other : tabs) {
                // The marker view must be present and shown exactly when its own tab is the one
                // just clicked; hidden fragments can keep their views, hence the isShown check.
                assertEquals(other == tab, main.findViewById(other[1]) != null && main.findViewById(other[1]).isShown());
            }
            if (tab[0] != R.id.xcdz) { // the toolbar's left button is the guide tab's filter (the route tab's is its own)
                assertEquals(tab[0] == R.id.tgj, main.backText.isShown());
            }
        }
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());

        // other screens come back to 我的 with the tab's place in the bar
        Intent toMy = new Intent(main, MainActivity.class).putExtra(IntentKeys.MAIN_TAB, "3");
        // The index counts from 0, so "3" selects the fourth button, R.id.my.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, toMy).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.my, again.tabGroup.getCheckedRadioButtonId());
        assertTrue(again.findViewById(R.id.my_scroll).isShown());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A true return means the key is consumed, and the activity stays open while the prompt
        // shows.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(find(prompt.getWindow().getDecorView(), "是否确认退出程序？") != null);
        find(prompt.getWindow().getDecorView(), "取消").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(prompt.isShowing());
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(main.isFinishing());
    }

    /** The guide names of a list reply of the server stand-in. */
    public static List<String> names(JsonObject reply) {
        List<String> names = new ArrayList<>();
        for (JsonElement g : reply.getAsJsonArray("data")) {
            names.add(g.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    /** The guide names on the home list, once it holds header, the rows and footer. */
    public static List<String> homeRows(MainActivity main, int rows) {
        // Position 0 is the header, so guide rows run from 1 to rows and the adapter must hold
        // rows plus header and footer; for 6 rows that is 8 items, read at positions 1 through 6.
        return rows((RecyclerView) main.findViewById(R.id.fragment_center_list), 1, rows + 2, R.id.center_item_name);
    }

    /** The texts of view id in rows from..to-2 (to-1 is the footer), each scrolled into view, once the list holds to rows. */
    public static List<String> rows(RecyclerView list, int from, int to, int id) {
        waitUntil(() -> list.getAdapter().getItemCount() == to);
        List<String> texts = new ArrayList<>();
        for (int i = from; i < to - 1; i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /** The row of the list at the position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling and idling first binds the holder; findViewHolderForAdapterPosition gives null
        // for positions not laid out, which would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(Activity in, int id) {
        return text(in.getWindow().getDecorView(), id);
    }

    public static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    public static View find(View view, String text) {
        // Matches the whole text exactly and checks a view before its children, so the first match
        // in depth-first order wins; null means no TextView in the tree has that text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

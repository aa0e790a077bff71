/*
 * Robolectric tests drive the 路线定制 tab of MainActivity for the default city on a 2000dp-tall
 * screen. They check the classic list, page the personalised list by swipes, filter it through
 * ShareBottomDialogActivity and switch the city. rows reads classic_text from each row that has
 * it. withText searches a view tree depth first for a TextView with the given text. routesTab
 * opens the tab and waits for the four classic routes.
 */
package com.garmeren.coonnet.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.dialog.ShareBottomDialogActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The 路线定制 tab: classic and personalised routes of the city, paging and the filter dialog. */
@Config(qualifiers = "h2000dp")
public class RoutesTabTest extends AppTest {

    /** The rows' texts of a route list (the header has none). */
    public static List<String> rows(Activity activity, int id) {
        // Only rows that hold classic_text are counted, so a header row without it is skipped
        // instead of failing the cast.
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.classic_text);
            if (name != null) {
                rows.add(name.getText().toString());
            }
        }
        return rows;
    }

    /** The first shown view under root whose text is the given one, or null. */
    public static View withText(View root, String text) {
        // A matching TextView is returned before its children are searched. Otherwise each child's
        // subtree is searched in order, so the earliest match depth first wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The loop condition also serves as the ViewGroup check, so a leaf that did not match ends
        // its branch with null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The routes tab of a fresh main screen (city 上海), its classic list loaded. */
    public static MainActivity routesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.xcdz).performClick();
        // Four classic routes mark the first load for the default city, 上海.
        waitUntil(() -> rows(main, R.id.recycler_stroke_classic).size() == 4);
        return main;
    }

    @Test
    public void listsPagesAndFiltersTheCitysRoutes() {
        MainActivity main = routesTab();
        assertEquals(Arrays.asList("外滩夜景漫步  1天  ￥180起", "豫园老城厢寻味  1天  ￥140起", "朱家角古镇一日  1天  ￥320起",
                "上博与人民广场  1天  ￥90起"), rows(main, R.id.recycler_stroke_classic));

        ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(1).performClick();
        int personal = R.id.recycler_stroke_personality;
        // Requiring calls() == 0 means no request is still pending before the swipes, so a late
        // page-1 answer cannot reset the list afterwards.
        waitUntil(() -> rows(main, personal).size() == 6 && calls() == 0); // the tab's reload of page 1 too
        View refresh = main.findViewById(R.id.refreshLayout);
        // A swipe of -300 loads the next page, taking the list from 6 to 8 rows; a swipe of +300
        // refreshes it back to 6.
        swipe(refresh, -300);
        waitUntil(() -> rows(main, personal).size() == 8);
        swipe(refresh, 300);
        waitUntil(() -> rows(main, personal).size() == 6);

        // The filter button is the main screen's backText field, which this tab shows with the
        // text 筛选.
        TextView filter = main.backText;
        assertEquals(View.VISIBLE, filter.getVisibility());
        assertEquals("筛选", filter.getText().toString());
        filter.performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity dialog = Robolectric.buildActivity(ShareBottomDialogActivity.class, started).setup().get();
        // Some of the dialog's views appear only after setup, so each one is waited for before it
        // is tapped.
        waitUntil(() -> dialog.findViewById(R.id.price_height) != null);
        dialog.findViewById(R.id.price_height).performClick();
        // screen opens the tag groups. Tag 5 of the first group and tag 4 of the price group are
        // then picked on top of price_height.
        dialog.findViewById(R.id.screen).performClick();
        waitUntil(() -> dialog.findViewById(R.id.id_flowlayout_price) != null);
        ((TagFlowLayout) dialog.findViewById(R.id.id_flowlayout)).getChildAt(5).performClick();
        ((TagFlowLayout) dialog.findViewById(R.id.id_flowlayout_price)).getChildAt(4).performClick();
        dialog.findViewById(R.id.route_submit).performClick();
        // The dialog's result is passed by hand to the main screen, whose personalised list must
        // then hold only these two routes.
        shadowOf(main).receiveResult(started, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        waitUntil(() -> rows(main, personal).equals(Arrays.asList("周庄同里双古镇  2天  ￥640起", "崇明岛生态三日  3天  ￥300起")));

        // rightText opens the city picker, which is not run.
        main.rightText.performClick();
        // Its result is sent with code 1 and 北京 under the result extra. The personalised list
        // empties, and the classic tab then shows 北京's single route.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 1, new Intent().putExtra("result", "北京"));
        waitUntil(() -> rows(main, personal).isEmpty());
        ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0).performClick();
        waitUntil(() -> rows(main, R.id.recycler_stroke_classic).equals(Arrays.asList("故宫长城一日  1天  ￥170起")));
    }
}

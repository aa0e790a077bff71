/*
 * Robolectric tests drive the 找兔管家 tab of MainActivity against the test server, covering paging,
 * refresh, a city change, opening a guide and filtering through RabbitCustomizationDialog. openTab
 * builds the main screen, taps the tab and fills the shared fields main, list and refresh, so it
 * must run first in each test. rows and names read the laid-out list, serverNames asks the server
 * for the expected order, and busy reports whether a refresh or load-more is still showing. filter
 * plays the dialog round trip by hand, because Robolectric records started activities without
 * running them.
 */
package com.garmeren.coonnet.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.activity.tgj.RabbitButlerDetailActivity;
import com.garmeren.coonnet.dialog.RabbitCustomizationDialog;
import com.garmeren.coonnet.indexcity.activity.CityActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** The 找兔管家 tab: the city's guides page by page, refresh, the filter dialog, a guide's detail. */
public class FragmentCenterRabbitButlerTest extends AppTest {
    /**
     * These three fields are filled by openTab and read by busy, filter and the tests; they are
     * null until openTab runs.
     */
    MainActivity main;
    RecyclerView list;
    BGARefreshLayout refresh;

    void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tgj).performClick();
        // The list may appear only after the tab switch has taken effect, so the test waits for it
        // before looking it up.
        waitUntil(() -> main.findViewById(R.id.Rabbit_butler_list) != null);
        list = (RecyclerView) main.findViewById(R.id.Rabbit_butler_list);
        refresh = (BGARefreshLayout) main.findViewById(R.id.Rabbit_modulename_refresh);
        // Six names means the first page has arrived; the page size of 6 also shows in the server
        // calls below.
        waitUntil(() -> names(list).size() == 6);
    }

    /** The rows' texts as shown (all rows laid out): guide names, then the footer's text. */
    public static List<String> rows(RecyclerView list) {
        // The exact 1080 by 40000 layout creates a child for every row that fits, and the loop
        // then reads those children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A guide row has butler_name. A row without it is read as the footer and must itself
            // be a TextView, or the cast fails.
            TextView name = (TextView) row.findViewById(R.id.butler_name);
            rows.add(name != null ? name.getText().toString() : ((TextView) row).getText().toString());
        }
        return rows;
    }

    public static List<String> names(RecyclerView list) {
        List<String> rows = rows(list);
        // The last row is dropped as the footer. An empty list is returned as it is, rather than
        // failing on subList(0, -1).
        return rows.isEmpty() ? rows : rows.subList(0, rows.size() - 1);
    }

    List<String> serverNames(String... params) throws Exception {
        List<String> names = new ArrayList<>();
        // A reply without a data array gives null here, and the loop then throws; each element
        // must also carry a name.
        for (JsonElement g : post("/app/guides/index", params).getAsJsonArray("data")) {
            names.add(g.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    /**
     * Returns true while either the pull-down view or the load-more view is visible. Waiting for
     * !busy() lets one load finish before the next begins.
     */
    boolean busy() {
        // the refresh view is the layout's first child, the load-more view its last
        return refresh.getChildAt(0).getVisibility() == View.VISIBLE
                || refresh.getChildAt(refresh.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsTheCitysGuidesPageByPageAndOpensOne() throws Exception {
        openTab();
        // A page size of 20 fetches all 13 Shanghai guides in one call, which gives the full order
        // to compare against.
        List<String> all = serverNames("city", "上海", "pagesize", "20", "page", "1");
        assertEquals(13, all.size());
        assertEquals(all.subList(0, 6), names(list));
        // Pages of 6 give 6, then 12, then 13 names, so the third page holds one guide.
        refresh.beginLoadingMore();
        waitUntil(() -> names(list).size() == 12 && !busy());
        refresh.beginLoadingMore();
        waitUntil(() -> names(list).size() == 13 && !busy());
        assertEquals(all, names(list));
        // past the last page: nothing more, the footer stays the last row
        refresh.beginLoadingMore();
        // With nothing left to load, the test only waits for loading to end. Index 13 is the
        // footer after the 13 names.
        waitUntil(() -> !busy());
        assertEquals(all, names(list));
        assertEquals("上拉加载更多", rows(list).get(13));

        // Refreshing reloads page 1, which cuts the list back to its first 6 names.
        refresh.beginRefreshing();
        waitUntil(() -> names(list).size() == 6 && !busy());
        assertEquals(all.subList(0, 6), names(list));

        // another city picked on the main screen: its guides replace the list
        main.findViewById(R.id.tool_RightText).performClick();
        // The city picker is never run. Its result, 北京, is handed straight to the main screen
        // under CITY_REQUEST_CODE.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), MainActivity.CITY_REQUEST_CODE,
                new Intent().putExtra(CityActivity.RESULT_KEY, "北京"));
        // 北京 has 2 guides, so one page holds them all.
        waitUntil(() -> names(list).size() == 2 && !busy());
        assertEquals(serverNames("city", "北京", "pagesize", "6", "page", "1"), names(list));

        list.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(RabbitButlerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The r_id must be the id of the second 北京 guide in the server's order, matching the
        // tapped row 1.
        assertEquals(post("/app/guides/index", "city", "北京").getAsJsonArray("data").get(1).getAsJsonObject().get("id").getAsString(),
                detail.getStringExtra("r_id"));
    }

    /** Runs the filter dialog from the tab's 筛选 button; the chooser picks in the dialog. */
    void filter(Chooser chooser) {
        // The tab's 筛选 button is the view with id back, so its text is checked before it is
        // tapped.
        TextView filterButton = (TextView) main.findViewById(R.id.back);
        assertEquals("筛选", filterButton.getText().toString());
        filterButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RabbitCustomizationDialog.class.getName(), started.intent.getComponent().getClassName());
        // The dialog is built from the recorded intent so the chooser can tap in it. The result
        // code and data it sets are then delivered by hand to the main screen.
        RabbitCustomizationDialog dialog = Robolectric.buildActivity(RabbitCustomizationDialog.class, started.intent).setup().get();
        chooser.choose(dialog);
        dialog.findViewById(R.id.route_submit).performClick();
        ShadowActivity shadowDialog = shadowOf(dialog);
        shadowOf(main).receiveResult(started.intent, shadowDialog.getResultCode(), shadowDialog.getResultIntent());
    }

    /**
     * Lets each test make its own taps in the dialog before route_submit is pressed.
     */
    interface Chooser {
        void choose(RabbitCustomizationDialog dialog);
    }

    @Test
    public void filtersByASortOrATag() throws Exception {
        openTab();
        // Tapping price_low must turn the first page into this fixed order.
        filter(d -> d.findViewById(R.id.price_low).performClick());
        waitUntil(() -> names(list).get(0).equals("赵婷"));
        assertEquals(Arrays.asList("赵婷", "陈嘉", "蒋涛", "韩磊", "孙悦", "王思雨"), names(list));

        // a tag (here 女) is sent instead of the sort; 不限 leaves a group unset
        filter(d -> {
            // Tapping screen shows the tag groups, and idling lets their tag views be built before
            // the sex group is read.
            d.findViewById(R.id.screen).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup sex = (ViewGroup) d.findViewById(R.id.id_flowlayout_sex);
            // Child 2 of the sex group is tapped; the server call below, with gender 女, shows
            // which tag that is.
            sex.getChildAt(2).performClick();
        });
        waitUntil(() -> names(list).get(0).equals("王思雨"));
        // The list must equal the server's first page for gender 女 with no sort parameter, so the
        // tag replaced the earlier sort.
        assertEquals(serverNames("city", "上海", "gender", "女", "pagesize", "6", "page", "1"), names(list));
        assertEquals(Arrays.asList("王思雨", "赵婷", "吴佳怡", "孙悦", "冯雪", "沈琳"), names(list));
    }
}

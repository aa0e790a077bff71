/*
 * Robolectric tests open RabbitButlerDetailActivity with a guide id in the r_id extra and check
 * its screen against the test server's data, then follow its links. Those links are the
 * more-comments list, the personal web page and a route's booking dialog. text finds a TextView
 * under a view or an activity. column lays a RecyclerView out at a fixed size, so that its rows
 * exist as children, and reads one view from each row. rows joins each package row's sum and
 * price. open runs the activity through setup and waits until the guide's name is filled in, so
 * each test starts from a loaded screen.
 */
package com.garmeren.coonnet.activity.tgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.dialog.PersonalityRoutePlayDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** A guide's native detail (header, packages, newest comment, three tabs) and his comments. */
public class RabbitButlerDetailActivityTest extends AppTest {

    /**
     * Takes either a View or an Activity as root, and any other object fails with a
     * ClassCastException. An id that is not found gives a NullPointerException at getText.
     */
    static String text(Object root, int id) {
        View v = root instanceof View ? ((View) root).findViewById(id) : ((android.app.Activity) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The texts of the given view in each laid-out row of a list. */
    static List<String> column(RecyclerView list, int id) {
        // Measuring and laying out at exactly 1080 by 40000 pixels lets the list create a child
        // for every row that fits in that height. Without the layout, getChildCount would not
        // reflect newly loaded rows, and the polled sizes could never match.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /**
     * Each child of the container is read as "sum price", for example "1-4 ￥280", so every child
     * must hold both text views.
     */
    static List<String> rows(ViewGroup packages) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < packages.getChildCount(); i++) {
            rows.add(text(packages.getChildAt(i), R.id.provide_sum_text) + " " + text(packages.getChildAt(i), R.id.provide_money_text));
        }
        return rows;
    }

    /**
     * setup runs create, start and resume. The wait holds the test until tgj_name is non-empty, so
     * the assertions never read the screen before the guide has loaded.
     */
    static RabbitButlerDetailActivity open(String guideId) {
        RabbitButlerDetailActivity detail = Robolectric.buildActivity(RabbitButlerDetailActivity.class,
                new Intent().putExtra("r_id", guideId)).setup().get();
        waitUntil(() -> text(detail, R.id.tgj_name).length() > 0);
        return detail;
    }

    @Test
    public void showsTheGuideWithHisTabs() throws Exception {
        // Guide 1 has two rows in the first package section, one in the second, and twelve
        // comments in all.
        RabbitButlerDetailActivity d = open("1");
        assertEquals("李晓峰", text(d, R.id.tgj_name));
        assertEquals("26", text(d, R.id.tgj_age));
        assertEquals("摄影师", text(d, R.id.tgj_zy));
        assertEquals(Arrays.asList("1-4 ￥280", "5-8 ￥420"), rows((ViewGroup) d.findViewById(R.id.tgj_car_datail)));
        assertEquals(Arrays.asList("1-4 ￥160"), rows((ViewGroup) d.findViewById(R.id.tgj_self_datail)));
        assertEquals("第二次预约了，依旧靠谱。", text(d, R.id.pl_content));
        assertEquals("查看更多评论(12)", text(d, R.id.tgj_ckpl));

        // a guide without car packages: that section is hidden
        assertEquals(View.INVISIBLE, open("3").findViewById(R.id.tgj_car_datail).getVisibility());
        // Guide 3's screen is a separate activity, so checking d again shows the hidden state
        // belongs to that guide and not to the layout.
        assertEquals(View.VISIBLE, d.findViewById(R.id.tgj_car_datail).getVisibility());

        // 游记, then 个人详情 (the guide's page) and TA的路线 (his routes; a route opens its booking)
        assertEquals("土生土长的上海人，擅长拍外滩夜景和老弄堂。", text(d, R.id.detail_content));
        // The indicator's children are the tab titles in order: index 1 is the personal page and
        // index 2 is the routes.
        ViewGroup tabs = (ViewGroup) d.findViewById(R.id.indicator);
        tabs.getChildAt(1).performClick();
        // Idling the main looper runs the work queued by the tab switch, so the WebView's load has
        // happened before its last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.baseUrl() + "/app/guides/personal?guide_id=1",
                shadowOf((WebView) d.findViewById(R.id.webView)).getLastLoadedUrl());
        tabs.getChildAt(2).performClick();
        RecyclerView routes = (RecyclerView) d.findViewById(R.id.recyclerView);
        // The routes come from the server, so the column is polled until both rows are laid out.
        waitUntil(() -> column(routes, R.id.route_name).size() == 2);
        assertEquals(Arrays.asList("外滩夜景漫步", "魔都摄影两日"), column(routes, R.id.route_name));
        // The second row carries round id 5, which must reach PersonalityRoutePlayDialog in the
        // round_id extra.
        routes.getChildAt(1).performClick();
        Intent route = shadowOf(d).getNextStartedActivity();
        assertEquals(PersonalityRoutePlayDialog.class.getName(), route.getComponent().getClassName());
        assertEquals("5", route.getStringExtra("round_id"));
    }

    @Test
    public void moreCommentsListsTheGuidesCommentsPageByPage() throws Exception {
        RabbitButlerDetailActivity d = open("1");
        // Robolectric only records the started intent, so the test builds MoreCommentsActivity
        // itself from that intent.
        d.findViewById(R.id.tgj_ckpl).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(MoreCommentsActivity.class.getName(), next.getComponent().getClassName());
        MoreCommentsActivity more = Robolectric.buildActivity(MoreCommentsActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) more.findViewById(R.id.more_comments);
        BGARefreshLayout refresh = (BGARefreshLayout) more.findViewById(R.id.details_modulename_refresh);
        // With 12 comments and a first page of 10, one load-more adds the remaining 2, and a
        // further load adds none.
        waitUntil(() -> column(list, R.id.comment_content).size() == 10);
        assertEquals("第二次预约了，依旧靠谱。", column(list, R.id.comment_content).get(0));
        refresh.beginLoadingMore();
        waitUntil(() -> column(list, R.id.comment_content).size() == 12);
        assertEquals("外滩夜景拍得太美了，讲解也很专业。", column(list, R.id.comment_content).get(11));
        refresh.beginLoadingMore();
        // The load-more view is the refresh layout's last child. When it turns GONE, the third
        // load has ended, and the count must still be 12.
        waitUntil(() -> refresh.getChildAt(refresh.getChildCount() - 1).getVisibility() == View.GONE);
        assertEquals(12, column(list, R.id.comment_content).size());
        // Refreshing returns to the first page: the list drops back to 10, with the newest comment
        // first again.
        refresh.beginRefreshing();
        waitUntil(() -> column(list, R.id.comment_content).size() == 10);
        assertTrue(column(list, R.id.comment_content).get(0).startsWith("第二次预约"));
    }
}

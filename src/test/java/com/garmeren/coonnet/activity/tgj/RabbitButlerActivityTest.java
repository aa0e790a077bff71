/*
 * Starts the guide list from the main screen and checks the first page of six names, that loading
 * more appends without reordering, and where the start and toolbar buttons lead. It then opens a
 * guide's web detail screen. The shadow WebView only records the loaded URL, so the test fetches
 * the page's HTML over HTTP itself. It also calls the page's JavaScript interface directly with
 * the JSON messages the page would send.
 */
package com.garmeren.coonnet.activity.tgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.dialog.PersonalityRoutePlayDialog;
import com.garmeren.coonnet.dialog.RabbitCustomizationDialog;
import com.garmeren.coonnet.indexcity.activity.CityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.garmeren.coonnet.fragment.index.FragmentCenterRabbitButlerTest.names;

/** The guide list screen from 首页, and a guide's web detail with its JS bridge and share. */
@Config(qualifiers = "h2000dp")
public class RabbitButlerActivityTest extends AppTest {

    @Test
    public void listsGuidesAndOpensAGuidesWebPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The entry exists only once the main screen's home content has been built.
        waitUntil(() -> main.findViewById(R.id.Tradition) != null);
        main.findViewById(R.id.Tradition).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        RabbitButlerActivity a = Robolectric.buildActivity(RabbitButlerActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.Rabbit_butler_list);
        // The first page holds six guides, loaded asynchronously.
        waitUntil(() -> names(list).size() == 6);
        List<String> first = names(list);
        assertEquals("李晓峰", first.get(0));
        ((BGARefreshLayout) a.findViewById(R.id.Rabbit_modulename_refresh)).beginLoadingMore();
        waitUntil(() -> names(list).size() > 6);
        // Loading more must leave the first six names in place and add rows after them.
        assertEquals(first, names(list).subList(0, 6));

        a.findViewById(R.id.start).performClick();
        assertEquals(RabbitCustomizationDialog.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tool_RightText).performClick();
        assertEquals(CityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Row 2 is the third guide, which opens with r_id "3".
        list.getChildAt(2).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("3", web.getStringExtra("r_id"));
        RabbitButlerDetailWebviewActivity w = Robolectric.buildActivity(RabbitButlerDetailWebviewActivity.class, web).setup().get();
        WebView page = (WebView) w.findViewById(R.id.roundDetails);
        String url = shadowOf(page).getLastLoadedUrl();
        // The detail screen loads the server's guide page for that id.
        assertEquals(server.baseUrl() + "/app/guides/detail?guide_id=3", url);
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html.contains("<title>陈嘉</title>"));

        // the page's links: 查看更多评论 (type 1) and one of his routes (type 2)
        RabbitButlerDetailWebviewActivity.JsBridge bridge = (RabbitButlerDetailWebviewActivity.JsBridge) shadowOf(page).getJavascriptInterface("demo");
        bridge.handleJsMessage("{\"type\":\"1\",\"id\":\"3\"}");
        Intent comments = shadowOf(w).getNextStartedActivity();
        assertEquals(MoreCommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("3", comments.getStringExtra("id"));
        bridge.handleJsMessage("{\"type\":\"2\",\"id\":\"2\",\"title\":\"豫园老城厢寻味\"}");
        Intent route = shadowOf(w).getNextStartedActivity();
        assertEquals(PersonalityRoutePlayDialog.class.getName(), route.getComponent().getClassName());
        assertEquals("2", route.getStringExtra("round_id"));

        w.findViewById(R.id.tool_RightText).performClick();
        // The toolbar share action reports success in a toast, which is polled until its text
        // contains the success phrase.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("分享成功啦"));
    }
}

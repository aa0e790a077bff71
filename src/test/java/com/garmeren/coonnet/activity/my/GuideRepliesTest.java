/*
 * Checks the screen that lists guides' replies to the user's demands. `demand` reads route 6's
 * first reception package and submits a demand to guide 7, returning the order id that the
 * server's `replyToDemand` then attaches replies to. `repliesFromMeTab` opens the main screen,
 * switches to the Me tab and launches `RabbitButlerReply` from the intent that tap starts. `rows`
 * counts the list's laid-out rows, and the tests poll it while replies load, page, refresh and
 * reload after a push message.
 */
package com.garmeren.coonnet.activity.my;

import static com.garmeren.coonnet.fragment.index.RoutesTabTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.activity.tgj.RabbitButlerDetailActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The guides' replies to the user's demands, reached from the Me tab; Back returns to it. */
@Config(qualifiers = "h2000dp")
public class GuideRepliesTest extends AppTest {

    /** A demand for 弄堂寻味之旅 (guide 郑浩, id 7) made on the server stand-in; its order id. */
    String demand(String userId) throws Exception {
        // The submit call needs a reception_id belonging to the route, so the id of route 6's
        // first reception package is read from the route detail response.
        String pack = post("/app/user/routes/detail", "id", "6").getAsJsonObject("data").getAsJsonArray("reception")
                .get(0).getAsJsonObject().get("id").getAsString();
        // The start date is two days ahead of today, and guide_id 7 is the guide whose replies the
        // tests post; the "data" string of the answer is the new order id.
        return post("/app/user/demands/submit", "user_id", userId, "r_id", "6", "reception_id", pack, "username", "张三",
                "usermobile", "13900000004", "hums", "2", "boy", "0", "starttime", LocalDate.now().plusDays(2).toString(),
                "type", "个性化路线", "guide_id", "7").get("data").getAsString();
    }

    /**
     * Reaches the replies screen the way a user does, then builds it from the very intent the tap
     * started so any extras the main screen put in reach it.
     */
    RabbitButlerReply repliesFromMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        // The Me tab's views are not there right after the click, so this polls until the reply
        // entry exists before tapping it.
        waitUntil(() -> main.findViewById(R.id.tgjreply) != null);
        main.findViewById(R.id.tgjreply).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RabbitButlerReply.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RabbitButlerReply.class, started).setup().get();
    }

    /**
     * Counts child views, which are only the rows laid out, not adapter items; the class's
     * 2000dp-high screen qualifier gives the list room for the row counts the tests wait for.
     */
    static int rows(RabbitButlerReply replies) {
        return ((RecyclerView) replies.findViewById(R.id.reply_details_list)).getChildCount();
    }

    @Test
    public void listsAGuidesReplyAndBackReturnsToTheMeTab() throws Exception {
        // The reply is posted before the screen opens, so the first load already holds exactly one
        // row.
        server.replyToDemand(demand(logIn("13900000004")), "7", "您好，我是郑浩，可以为您服务");
        RabbitButlerReply replies = repliesFromMeTab();
        waitUntil(() -> rows(replies) == 1);
        assertTrue(withText(replies.findViewById(R.id.reply_details_list), "郑浩") != null);
        assertTrue(withText(replies.findViewById(R.id.reply_details_list), "您好，我是郑浩，可以为您服务") != null);

        // Back on the replies screen starts the main screen rather than only finishing; building
        // that started intent shows which tab it selects.
        replies.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(replies).getNextStartedActivity()).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.my)).isChecked());
        waitUntil(() -> main.findViewById(R.id.tgjreply).isShown());
    }

    @Test
    public void pagesOpensTheGuideAndReloadsOnPush() throws Exception {
        // With no replies yet the first load ends in the "no more" toast.
        String order = demand(logIn("13900000005"));
        RabbitButlerReply replies = repliesFromMeTab();
        waitUntil(() -> "没有更多了！".equals(ShadowToast.getTextOfLatestToast()));
        // Eleven replies are one more than the ten the list loads per page.
        for (int i = 1; i <= 11; i++) {
            server.replyToDemand(order, "7", "回复" + i);
        }
        View refresh = replies.findViewById(R.id.details_modulename_refresh);
        swipe(refresh, 300); // holds still before it lifts: the empty list goes idle
        waitUntil(() -> rows(replies) == 10);
        // A negative distance pulls up, which loads the next page and appends the eleventh reply.
        swipe(refresh, -300);
        waitUntil(() -> rows(replies) == 11);
        // Refreshing fetches the first page again and replaces the rows, so the count drops back
        // from 11 to 10.
        replies.refreshLayout.beginRefreshing();
        waitUntil(() -> rows(replies) == 10);

        RecyclerView list = (RecyclerView) replies.findViewById(R.id.reply_details_list);
        // The newest replies come first, so "回复11" is among the ten rows; tapping its row opens
        // the replying guide's page with the guide id as r_id.
        list.findContainingItemView(withText(list, "回复11")).performClick();
        Intent guide = shadowOf(replies).getNextStartedActivity();
        assertEquals(RabbitButlerDetailActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("7", guide.getStringExtra("r_id"));

        server.replyToDemand(order, "7", "新的回复");
        // Delivering a push with this text makes the screen reload, and the newest reply becomes
        // the first row.
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), "已有导游回复您的呼叫，请查看详情");
        waitUntil(() -> "新的回复".equals(((TextView) list.getChildAt(0).findViewById(R.id.reply)).getText().toString()));
    }
}

/*
 * Covers the comment flow: a helper makes a paid and finished order directly on the server, and
 * the tests then comment on it through the order list and the comment screen. They read comments
 * back through the my-comments list and one comment's screen, page that list, and open the
 * collected routes. Star bars are read with lit, which counts selected children, and photo slots
 * are filled through the action sheet with addPhoto. Server state is also checked with direct
 * posts, not only through the screens.
 */
package com.garmeren.coonnet.activity.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.activity.tgj.AddCommentActivity;
import com.garmeren.coonnet.utils.IntentKeys;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Issue 13: comment on a finished order, my comments, one comment, collected routes. */
public class CommentsTest extends AppTest {

    /** A guide-1 order on the day `days` ahead, paid and finished on the stand-in; answers its id. */
    private String finishedOrder(String uid, int days) throws Exception {
        // Takes the id of guide 1's first package from the detail reply, because submitting an
        // order needs a reception_id.
        String pack = post("/app/guides/detail", "guide_id", "1", "is_json", "1").getAsJsonObject("data")
                .getAsJsonArray("arr1").get(0).getAsJsonObject().get("id").getAsString();
        // timeparts is a JSON array of one date string, so each days value gives a different day
        // and a separate order.
        String id = post("/app/user/orders/submit", "user_id", uid, "guide_id", "1", "reception_id", pack, "username", "张三",
                "usermobile", "13900000001", "timeparts", "[\"" + LocalDate.now().plusDays(days) + "\"]").get("data").getAsString();
        // The order is marked paid before it is finished, and both steps must report success.
        assertTrue(server.markPaid(id));
        assertEquals(1, post("/app/user/orders/finish", "user_id", uid, "order_id", id).get("code").getAsInt());
        return id;
    }

    private JsonArray myComments(String uid) throws Exception {
        return post("/app/user/comments/index", "user_id", uid, "page", "1").getAsJsonArray("data");
    }

    /**
     * Lays the view out 480 wide and up to 6000 tall so list rows exist as children.
     */
    private static <T extends View> T laidOut(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 480, 6000);
        return v;
    }

    private static int lit(View bar) {
        // Counts selected children of a star bar; a bar set to 4 stars has four selected children.
        int n = 0;
        for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
            n += ((ViewGroup) bar).getChildAt(i).isSelected() ? 1 : 0;
        }
        return n;
    }

    /** Taps a photo slot, then the action sheet's item, and waits until the photo shows in the slot. */
    private static void addPhoto(AddCommentActivity a, int slot, int sheetItem) {
        ImageView view = (ImageView) a.findViewById(slot);
        // The drawable from before the tap is kept so that the wait ends only when a different,
        // non-null drawable shows.
        Drawable before = view.getDrawable();
        view.performClick();
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The action sheet is the latest dialog; the item at sheetItem in its ListView is clicked.
        shadowOf(find(sheet, ListView.class)).performItemClick(sheetItem);
        waitUntil(() -> view.getDrawable() != before && view.getDrawable() != null);
    }

    private static <T> T find(ViewGroup g, Class<T> c) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            // Depth-first search for the first view of class c, testing each child before
            // descending into it.
            T t = c.isInstance(v) ? c.cast(v) : v instanceof ViewGroup ? find((ViewGroup) v, c) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The screen `from` started last, built as the user sees it. */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> screen) {
        // Reads the plain startActivity intent, not a for-result one, and checks its target class.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The 我的 tab of the main screen, logged in, where the user's entries are. */
    private static MainActivity meTab() {
        // MAIN_TAB "3" opens the main screen on its fourth tab.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(IntentKeys.MAIN_TAB, "3")).setup().get();
    }

    @Test
    public void commentOnFinishedOrderWithRatingsTextAndTwoPhotos() throws Exception {
        String uid = logIn("13900000001");
        String order = finishedOrder(uid, 2);
        // status 3 opens the orders screen on its fourth page, the orders waiting for a comment.
        MyorderActivity orders = Robolectric.buildActivity(MyorderActivity.class, new Intent().putExtra("status", 3)).setup().get();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.vp_viewpager_content);
        assertEquals(3, pager.getCurrentItem());
        // instantiateItem gives the page-3 fragment, whose view holds the list.
        RecyclerView toComment = (RecyclerView) ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 3))
                .getView().findViewById(R.id.recycler_stroke_classic);
        waitUntil(() -> toComment.getAdapter().getItemCount() == 1);
        Button right = (Button) laidOut(toComment).getChildAt(0).findViewById(R.id.order_item_right);
        assertEquals("去评价", right.getText().toString());
        right.performClick();
        AddCommentActivity a = next(orders, AddCommentActivity.class);
        ((ViewGroup) a.findViewById(R.id.xc_love)).getChildAt(3).performClick();
        ((ViewGroup) a.findViewById(R.id.my_love)).getChildAt(4).performClick();
        // Clicking the fourth star of a bar lights four, so the score sent is 4; the fifth on the
        // other bar gives 5.
        assertEquals(4, lit(a.findViewById(R.id.xc_love)));
        ((TextView) a.findViewById(R.id.opinion_edit)).setText("很好的一次旅行");
        addPhoto(a, R.id.more_pic1, 0);
        addPhoto(a, R.id.more_pic2, 1);
        a.findViewById(R.id.isSuccess).performClick();
        waitUntil(a::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Once the comment is in, the to-comment page reloads and the order leaves it.
        waitUntil(() -> toComment.getAdapter().getItemCount() == 0);

        JsonArray mine = myComments(uid);
        assertEquals(1, mine.size());
        JsonObject c = mine.get(0).getAsJsonObject();
        assertEquals(order, c.get("order_id").getAsString());
        assertEquals("很好的一次旅行", c.get("content").getAsString());
        assertEquals(4, c.get("score_star").getAsInt());
        assertEquals(5, c.get("satisfied_star").getAsInt());
        // Two photos were uploaded, so only the first two image fields exist on the stored
        // comment.
        assertTrue(c.has("comment_img01") && c.has("comment_img02") && !c.has("comment_img03"));
        // The order is now marked as commented, with iscomment "1".
        assertEquals("1", post("/app/user/orders/detail", "order_id", order).getAsJsonObject("data").get("iscomment").getAsString());
    }

    @Test
    public void noTextIsRefusedByTheServerAndPhotosGoInOrder() throws Exception {
        String uid = logIn("13900000001");
        String order = finishedOrder(uid, 2);
        AddCommentActivity a = Robolectric.buildActivity(AddCommentActivity.class,
                new Intent().putExtra("order_id", order).putExtra("guide_id", "1")).setup().get();
        // the screen has no check of its own on the text: the server answers and the screen stays
        ((ViewGroup) a.findViewById(R.id.xc_love)).getChildAt(2).performClick();
        a.findViewById(R.id.isSuccess).performClick();
        waitUntil(() -> "请输入评价内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(0, myComments(uid).size());
        // a later slot waits for the ones before it
        a.findViewById(R.id.more_pic2).performClick();
        // Until slot 1 has a photo, slot 2 is refused; after that, slot 3 is refused while slot 2
        // is empty.
        assertEquals("请先选择第一个", ShadowToast.getTextOfLatestToast());
        addPhoto(a, R.id.more_pic1, 1);
        a.findViewById(R.id.more_pic3).performClick();
        assertEquals("请先选择前面的", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCommentsListsTheCommentAndOpensIt() throws Exception {
        String uid = logIn("13900000001");
        String order = finishedOrder(uid, 2);
        // Fetches a PNG served by the test server to use as the content of both photo fields.
        byte[] png = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/img/p.png").build()).execute().body().bytes();
        RequestBody photo = RequestBody.create(MediaType.parse("image/png"), png);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("user_id", uid)
                .addFormDataPart("order_id", order).addFormDataPart("guide_id", "1").addFormDataPart("content", "导游很专业")
                .addFormDataPart("score", "3").addFormDataPart("satisfied", "5")
                .addFormDataPart("comment_img01", "a.png", photo).addFormDataPart("comment_img02", "b.png", photo).build();
        // Posts the comment as multipart form data with two image parts, skipping the comment
        // screen.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/app/user/comments/add").post(body).build()).execute();
        String id = myComments(uid).get(0).getAsJsonObject().get("id").getAsString();

        MainActivity main = meTab();
        main.findViewById(R.id.my_evaluate).performClick();
        MyCommentActivity list = next(main, MyCommentActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        View row = laidOut(rv).getChildAt(0);
        assertEquals("李晓峰", ((TextView) row.findViewById(R.id.comment_name)).getText().toString());
        assertEquals("导游很专业", ((TextView) row.findViewById(R.id.comment_content)).getText().toString());
        // A score of 3 lights three stars in the row's bar.
        assertEquals(3, lit(row.findViewById(R.id.comment_star)));
        row.findViewById(R.id.comment_look).performClick();
        SelectCommentActivity one = next(list, SelectCommentActivity.class);
        // The list row passes the comment id to the detail screen under id.
        assertEquals(id, one.getIntent().getStringExtra("id"));
        TextView text = (TextView) one.findViewById(R.id.opinion_edit);
        waitUntil(() -> "导游很专业".equals(text.getText().toString()));
        assertEquals(3, lit(one.findViewById(R.id.xc_love)));
        assertEquals(5, lit(one.findViewById(R.id.my_love)));
        ImageView p1 = (ImageView) one.findViewById(R.id.more_pic1), p2 = (ImageView) one.findViewById(R.id.more_pic2),
                p3 = (ImageView) one.findViewById(R.id.more_pic3);
        // Picasso delivers on the main thread after its own threads have fetched the photo
        for (int i = 0; i < 50 && !(loaded(p1) && loaded(p2)); i++) {
            // Each round advances main-looper time by 100 ms and sleeps 20 ms of real time, for up
            // to 50 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(loaded(p1) && loaded(p2));
        // The third slot has no photo, so it gets no Picasso drawable.
        assertFalse(loaded(p3));
    }

    @Test
    public void aCommentTheServerDoesNotHaveShowsItsMessage() {
        SelectCommentActivity one = Robolectric.buildActivity(SelectCommentActivity.class, new Intent().putExtra("id", "99")).setup().get();
        // Id 99 is not on the server, whose message is shown as a toast, and the text field stays
        // empty.
        waitUntil(() -> "评价不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) one.findViewById(R.id.opinion_edit)).getText().toString());
    }

    private static boolean loaded(ImageView v) {
        // A drawable set by Picasso counts as loaded; an empty slot or a drawable of another class
        // does not.
        return v.getDrawable() != null && v.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    @Test
    public void myCommentsPageByFingerAndRefreshReplaces() throws Exception {
        String uid = logIn("13900000001");
        // Creates twelve finished orders on days 1 to 12 and posts one comment for each.
        for (int d = 1; d <= 12; d++) {
            post("/app/user/comments/add", "user_id", uid, "order_id", finishedOrder(uid, d), "content", "评价" + d, "score", "4", "satisfied", "4");
        }
        MyCommentActivity list = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        View refresh = list.findViewById(R.id.refreshLayout);
        // The first page holds 10 comments.
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        rv.scrollToPosition(9);
        // With the list scrolled to its last loaded row, an upward swipe asks for page 2, which
        // adds the other 2.
        swipe(refresh, -300);
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        // one pull-up at the end asks for the empty page 3 once, and the 12 stay
        swipe(refresh, -300);
        // isLoadingMore turning false marks the end of that request, after which the count is
        // checked.
        waitUntil(() -> !list.isLoadingMore);
        assertEquals(12, rv.getAdapter().getItemCount());
        // The last item is the first comment written, so the list runs newest first.
        assertEquals("评价1", list.comments.get(11).getContent());
        rv.scrollToPosition(0);
        // A downward pull at the top refreshes, replacing the 12 with a fresh first page of 10.
        swipe(refresh, 300);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
    }

    @Test
    public void collectedRoutesOpenWithTwoTabs() throws Exception {
        logIn("13900000001");
        MainActivity main = meTab();
        main.findViewById(R.id.collection_route).performClick();
        MyCollectionRouteActivity a = next(main, MyCollectionRouteActivity.class);
        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.indicator);
        assertEquals(2, tabs.getChildCount());
        assertEquals("收藏的路线", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("服务过的路线", ((TextView) tabs.getChildAt(1)).getText().toString());
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_viewpager_content);
        // Clicking the second tab moves the pager and marks that tab selected.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
        // Both pages were created, and each lists three routes from the server.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            assertEquals(3, ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        }
    }
}

/*
 * Checks the order list, order detail, cancel and delete, refunds and finishing a trip against the
 * test server. Helpers set up state and read the screens: `twoOrders` logs in and submits two
 * orders into the shared `userId` and `ids`, `orders` opens the list on a given tab, and `list`
 * and `rows` find a tab's fragment and force a layout so its rows exist to read. `answer` reads
 * and taps the confirm dialog an action shows, and `detail` opens a row's detail screen. Each test
 * builds activities with Robolectric and polls with `waitUntil`, since loads and server replies
 * arrive asynchronously.
 */
package com.garmeren.coonnet.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.activity.tgj.AddCommentActivity;
import com.garmeren.coonnet.activity.tgj.RabbitButlerDetailActivity;
import com.garmeren.coonnet.utils.IntentKeys;
import com.google.gson.JsonObject;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Issue 12: the order list by status, the detail and its actions, cancel/delete, refunds, finishing a trip. */
public class MyOrderTest extends AppTest {
    /**
     * Set per test by `logIn`; the tests that use it call `twoOrders` or log in first.
     */
    String userId;
    /**
     * ids[0] is submitted first with a trip three days ahead, ids[1] second with a trip four days
     * ahead.
     */
    final String[] ids = new String[2];

    /** Logged in, two guide orders submitted (ids[1] is the newer, listed first). */
    void twoOrders() throws Exception {
        userId = logIn("13900000001");
        for (int i = 0; i < 2; i++) {
            // timeparts is a JSON array holding one date string: i = 0 gives today + 3 days and i
            // = 1 gives today + 4; "data" of the answer is the order id later passed as order_id.
            ids[i] = post("/app/user/orders/submit", "user_id", userId, "guide_id", "1", "reception_id", "1", "username", "张三",
                    "usermobile", "13900000001", "hums", "2", "boy", "1", "city", "上海",
                    "timeparts", "[\"" + LocalDate.now().plusDays(3 + i) + "\"]").get("data").getAsString();
        }
    }

    /**
     * Returns the whole response, since the tests read both "code" and the "data" object.
     */
    JsonObject order(String id) throws Exception {
        return post("/app/user/orders/detail", "order_id", id);
    }

    static MyorderActivity orders(int tab) {
        // The "status" extra picks the starting tab; the tests treat 0 as all orders, 1 as unpaid,
        // 2 as paid and 3 as completed.
        return Robolectric.buildActivity(MyorderActivity.class, new Intent().putExtra("status", tab)).setup().get();
    }

    /** The rows a tab shows: "number status" each. */
    static List<String> rows(MyorderActivity a, int tab) {
        List<String> out = new ArrayList<>();
        RecyclerView list = list(a, tab);
        // A missing list gives an empty result, so a size check inside `waitUntil` can run before
        // the tab's fragment exists.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), R.id.order_item_no) + " " + text(list.getChildAt(i), R.id.order_item_status));
        }
        return out;
    }

    static RecyclerView list(MyorderActivity a, int tab) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the tab's fragment; a page not yet created, or without a view, gives null.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_viewpager_content + ":" + tab);
        if (f == null || f.getView() == null) {
            return null;
        }
        // Measures and lays out the whole window at 1080x1920 px so the RecyclerView creates its
        // row views; without this `getChildCount` can stay 0.
        layout(a.getWindow().getDecorView());
        return (RecyclerView) f.getView().findViewById(R.id.recycler_stroke_classic);
    }

    static View row(MyorderActivity a, int tab, int i) {
        // i indexes laid-out child views, which match adapter positions only while the list is
        // scrolled to the top.
        return list(a, tab).getChildAt(i);
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The confirm dialog shown last on the screen: its message, then 确定 or 取消 tapped. */
    static String answer(FragmentActivity a, boolean confirm) {
        // Opens with an always-true wait before looking for the dialog.
        waitUntil(() -> true);
        DialogFragment shown = null;
        // Keeps the last showing DialogFragment in fragment-manager order, so with several showing
        // the one added last is answered.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                shown = (DialogFragment) f;
            }
        }
        assertNotNull("a confirm dialog is shown", shown);
        AlertDialog d = (AlertDialog) shown.getDialog();
        // The message is read before the tap, because the tap dismisses the dialog.
        String message = shadowOf(d).getMessage().toString();
        d.getButton(confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> true);
        return message;
    }

    @Test
    public void listShowsOrdersByStatus() throws Exception {
        twoOrders();
        server.markPaid(ids[0]);
        // The order number the list shows is the detail's "order_id" field, not the id that submit
        // returned.
        String no0 = order(ids[0]).getAsJsonObject("data").get("order_id").getAsString();
        String no1 = order(ids[1]).getAsJsonObject("data").get("order_id").getAsString();
        // from the Me tab's 我的订单
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.my).performClick();
        waitUntil(() -> home.findViewById(R.id.myorder) != null);
        home.findViewById(R.id.myorder).performClick();
        MyorderActivity a = Robolectric.buildActivity(MyorderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Tab 0 shows both orders with the newer first: ids[1] is unpaid and ids[0] was marked
        // paid.
        waitUntil(() -> rows(a, 0).size() == 2);
        assertEquals("[订单号：" + no1 + " 待支付, 订单号：" + no0 + " 已付款]", rows(a, 0).toString());
        View r = row(a, 0, 0);
        assertEquals("兔管家向导服务 李晓峰", text(r, R.id.order_item_title));
        // Row 0 is ids[1], so its date is today + 4; "2成人1儿童" comes from hums=2 and boy=1.
        assertEquals(LocalDate.now().plusDays(4) + "  2成人1儿童", text(r, R.id.order_item_info));
        assertEquals("￥" + order(ids[1]).getAsJsonObject("data").get("amount").getAsString(), text(r, R.id.order_item_money));
        assertEquals("取消订单 去支付", text(r, R.id.order_item_left) + " " + text(r, R.id.order_item_right));
        ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(1).performClick();
        waitUntil(() -> rows(a, 1).size() == 1);
        assertEquals("[订单号：" + no1 + " 待支付]", rows(a, 1).toString());
        // the "status" extra opens on its tab: 已付款
        MyorderActivity paid = orders(2);
        waitUntil(() -> rows(paid, 2).size() == 1);
        assertEquals("[订单号：" + no0 + " 已付款]", rows(paid, 2).toString());
        // Back goes to the main screen's 我的 tab
        assertTrue(paid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent main = shadowOf(paid).getNextStartedActivity();
        assertEquals(MainActivity.class.getName() + " 3", main.getComponent().getClassName() + " " + main.getStringExtra(IntentKeys.MAIN_TAB));
    }

    @Test
    public void loadMoreAppendsAndRefreshReplaces() throws Exception {
        userId = logIn("13900000001");
        // Twelve orders are one page of ten plus two more.
        for (int i = 0; i < 12; i++) {
            post("/app/user/orders/submit", "user_id", userId, "guide_id", "1", "reception_id", "1", "username", "张三",
                    "usermobile", "13900000001", "timeparts", "[\"" + LocalDate.now().plusDays(3 + i) + "\"]");
        }
        MyorderActivity a = orders(0);
        // Counts adapter items instead of laid-out rows, because twelve rows need not all fit in
        // 1920 px.
        RecyclerView.Adapter<?> shown = list(a, 0).getAdapter();
        BGARefreshLayout pull = (BGARefreshLayout) findParent(list(a, 0));
        waitUntil(() -> shown.getItemCount() == 10);
        pull.beginLoadingMore();
        waitUntil(() -> shown.getItemCount() == 12);
        // The third load finds nothing more: the count stays 12 and the footer, the refresh
        // layout's last child, is hidden.
        pull.beginLoadingMore();
        waitUntil(() -> pull.getChildAt(pull.getChildCount() - 1).getVisibility() == View.GONE); // load-more ended
        assertEquals(12, shown.getItemCount());
        // Refreshing replaces the list with the first page of 10, and loading more brings back the
        // other 2.
        pull.beginRefreshing();
        waitUntil(() -> shown.getItemCount() == 10);
        pull.beginLoadingMore();
        waitUntil(() -> shown.getItemCount() == 12);
    }

    @Test
    public void detailShowsTheOrder() throws Exception {
        twoOrders();
        // ids[1] is the newer order, so it is row 0 and the detail opened below.
        JsonObject o = order(ids[1]).getAsJsonObject("data");
        MyorderActivity a = orders(0);
        waitUntil(() -> rows(a, 0).size() == 2);
        OrderDetailsActivity d = detail(a, 0, 0);
        // The order number appearing shows the detail has loaded.
        waitUntil(() -> text(d.getWindow().getDecorView(), R.id.order_id_text).length() > 0);
        View v = d.getWindow().getDecorView();
        assertEquals("兔管家向导服务 李晓峰", text(v, R.id.order_title));
        assertEquals(o.get("order_id").getAsString(), text(v, R.id.order_id_text));
        // City, head count, contact name and phone, guide name and phone, and amount are joined
        // with spaces in that order and checked against one string.
        assertEquals("上海 2成人1儿童 张三 13900000001 李晓峰 13800000001 ￥" + o.get("amount").getAsString(),
                text(v, R.id.order_city_text) + " " + text(v, R.id.order_counttext) + " " + text(v, R.id.order_people_name_text) + " "
                        + text(v, R.id.order_people_phone_text) + " " + text(v, R.id.order_tgj_name_text) + " "
                        + text(v, R.id.order_tgj_phone_text) + " " + text(v, R.id.all_money));
        assertEquals("取消订单 去支付", text(v, R.id.left_btn) + " " + text(v, R.id.right_btn));
        // the guide block opens the guide's page
        d.findViewById(R.id.order_tgj_All).performClick();
        Intent guide = shadowOf(d).getNextStartedActivity();
        assertEquals(RabbitButlerDetailActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("1", guide.getStringExtra("r_id"));
    }

    @Test
    public void aDetailThatDidNotLoadIgnoresTheGuideTap() throws Exception {
        logIn("13900000001");
        // Order 99 does not exist, so loading fails with the toast and no guide is known; tapping
        // the guide block then starts nothing.
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("order_id", "99")).setup().get();
        waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        d.findViewById(R.id.order_tgj_All).performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void cancelAndDeleteAskFirst() throws Exception {
        twoOrders();
        MyorderActivity a = orders(0);
        waitUntil(() -> rows(a, 0).size() == 2);
        String no1 = text(row(a, 0, 0), R.id.order_item_no);
        // 取消订单: 取消 in the dialog keeps the order
        row(a, 0, 0).findViewById(R.id.order_item_left).performClick();
        assertEquals("确认取消订单?", answer(a, false));
        assertEquals("待支付", order(ids[1]).getAsJsonObject("data").get("status").getAsString());
        row(a, 0, 0).findViewById(R.id.order_item_left).performClick();
        assertEquals("确认取消订单?", answer(a, true));
        // After confirming, the row turns 已取消 and its left button becomes 删除订单.
        waitUntil(() -> rows(a, 0).contains(no1 + " 已取消"));
        assertEquals("删除订单", text(row(a, 0, 0), R.id.order_item_left));
        ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(1).performClick();
        // The unpaid tab now holds only ids[0].
        waitUntil(() -> rows(a, 1).size() == 1 && !rows(a, 1).contains(no1 + " 待支付"));
        // 删除订单 of the cancelled one: gone from the list and from the server
        ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0).performClick();
        // The cancelled ids[1] is still row 0 of the all-orders tab.
        row(a, 0, 0).findViewById(R.id.order_item_left).performClick();
        assertEquals("确认删除订单?", answer(a, true));
        waitUntil(() -> rows(a, 0).size() == 1);
        // After deletion the server's detail call for ids[1] answers with code 0.
        assertEquals(0, order(ids[1]).get("code").getAsInt());
        // from the detail: cancel, then delete, which closes it and the list drops the order
        OrderDetailsActivity d = detail(a, 0, 0);
        waitUntil(() -> "取消订单".equals(text(d.getWindow().getDecorView(), R.id.left_btn)));
        d.findViewById(R.id.left_btn).performClick();
        answer(d, true);
        // Once cancelled, the detail shows its cancel block and offers 删除订单 on the right button.
        waitUntil(() -> d.findViewById(R.id.include_order_cancel).getVisibility() == View.VISIBLE);
        assertEquals("删除订单", text(d.getWindow().getDecorView(), R.id.right_btn));
        d.findViewById(R.id.right_btn).performClick();
        assertEquals("确认删除订单?", answer(d, true));
        // Deleting from the detail finishes that screen, and the list drops the order without a
        // manual refresh.
        waitUntil(d::isFinishing);
        assertEquals(0, order(ids[0]).get("code").getAsInt());
        waitUntil(() -> rows(a, 0).isEmpty());
    }

    @Test
    public void refundAppliedShowsInRefundDetail() throws Exception {
        twoOrders();
        // ids[1], the four-day trip, becomes the only paid order.
        server.markPaid(ids[1]);
        MyorderActivity a = orders(2);
        waitUntil(() -> rows(a, 2).size() == 1);
        View r = row(a, 2, 0);
        assertEquals("申请退款", text(r, R.id.order_item_right));
        r.findViewById(R.id.order_item_right).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        ApplyRefundsActivity ar = Robolectric.buildActivity(ApplyRefundsActivity.class, next).setup().get();
        View v = ar.getWindow().getDecorView();
        // The refund screen counts days to the trip; ids[1] is four days ahead, hence "离出行还有4天".
        waitUntil(() -> text(v, R.id.text).equals("离出行还有4天"));
        String amount = order(ids[1]).getAsJsonObject("data").get("amount").getAsString();
        assertEquals(amount + " " + LocalDate.now().plusDays(4), text(v, R.id.refunds_money_text) + " " + text(v, R.id.travel_time_text));
        // no reason picked: refused, the screen stays
        ar.findViewById(R.id.apply_btn).performClick();
        waitUntil(() -> true);
        assertFalse(ar.isFinishing());
        assertEquals("已付款", order(ids[1]).getAsJsonObject("data").get("status").getAsString());
        ar.findViewById(R.id.refunds_reson_rl).performClick();
        // The reason picker is a dialog holding a ListView; laying it out creates item views so
        // item 0, "个人原因", can be clicked, which fills the reason and closes the dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        layout(sheet.getWindow().getDecorView());
        ListView reasons = find(sheet.getWindow().getDecorView(), ListView.class);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        assertEquals("个人原因", text(v, R.id.refund_text));
        assertFalse(sheet.isShowing());
        ((TextView) ar.findViewById(R.id.opinion_edit)).setText("行程有变");
        ar.findViewById(R.id.apply_btn).performClick();
        // With a reason and remark set, applying finishes the screen.
        waitUntil(ar::isFinishing);
        // back on the list, pulled to refresh: the refund's detail is offered
        ((BGARefreshLayout) findParent(list(a, 2))).beginRefreshing();
        waitUntil(() -> rows(a, 2).get(0).endsWith("退款中"));
        View r2 = row(a, 2, 0);
        assertEquals("退款详情", text(r2, R.id.order_item_left));
        r2.findViewById(R.id.order_item_left).performClick();
        RefundDetailActivity rd = Robolectric.buildActivity(RefundDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        View dv = rd.getWindow().getDecorView();
        // The picked reason shows in reason_time_text, and the typed remark in refund_detail after
        // "退款原因：".
        waitUntil(() -> text(dv, R.id.reason_time_text).equals("个人原因"));
        assertEquals("退款原因：行程有变 " + amount + "元 " + LocalDate.now().plusDays(4),
                text(dv, R.id.refund_detail) + " " + text(dv, R.id.refund_money_text) + " " + text(dv, R.id.reserve_time_text));
        // 退款 on a paid row asks for the refund at once
        server.markPaid(ids[0]);
        ((BGARefreshLayout) findParent(list(a, 2))).beginRefreshing();
        waitUntil(() -> rows(a, 2).size() == 2);
        assertEquals("退款", text(row(a, 2, 1), R.id.order_item_left));
        row(a, 2, 1).findViewById(R.id.order_item_left).performClick();
        waitUntil(() -> rows(a, 2).get(1).endsWith("退款中"));
        assertEquals("退款中", order(ids[0]).getAsJsonObject("data").get("status").getAsString());
    }

    @Test
    public void finishingATripMovesItToComment() throws Exception {
        twoOrders();
        server.markPaid(ids[0]);
        MyorderActivity a = orders(2);
        waitUntil(() -> rows(a, 2).size() == 1);
        // A paid order's detail offers 申请退款 on the left and 旅行完成 on the right.
        OrderDetailsActivity d = detail(a, 2, 0);
        View v = d.getWindow().getDecorView();
        waitUntil(() -> "旅行完成".equals(text(v, R.id.right_btn)));
        assertEquals("申请退款", text(v, R.id.left_btn));
        // 旅行完成 moves the order to 已成交: the buttons become 删除订单 and 去评价, it leaves the paid tab and
        // appears on tab 3.
        d.findViewById(R.id.right_btn).performClick();
        waitUntil(() -> "去评价".equals(text(v, R.id.right_btn)));
        assertEquals("删除订单", text(v, R.id.left_btn));
        assertEquals("已成交", order(ids[0]).getAsJsonObject("data").get("status").getAsString());
        waitUntil(() -> rows(a, 2).isEmpty());
        ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(3).performClick();
        waitUntil(() -> rows(a, 3).size() == 1 && rows(a, 3).get(0).endsWith("已成交"));
        assertEquals("删除订单 去评价", text(row(a, 3, 0), R.id.order_item_left) + " " + text(row(a, 3, 0), R.id.order_item_right));
        // 去评价 starts the comment screen with the order id and the guide id "1" the order was
        // submitted with.
        d.findViewById(R.id.right_btn).performClick();
        Intent comment = shadowOf(d).getNextStartedActivity();
        assertEquals(AddCommentActivity.class.getName() + " " + ids[0] + " 1",
                comment.getComponent().getClassName() + " " + comment.getStringExtra("order_id") + " " + comment.getStringExtra("guide_id"));
        // 申请退款 on a paid order's detail opens the refund screen
        server.markPaid(ids[1]);
        // A detail can also be opened straight from an order_id extra, without the list.
        OrderDetailsActivity d2 = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("order_id", ids[1])).setup().get();
        waitUntil(() -> "申请退款".equals(text(d2.getWindow().getDecorView(), R.id.left_btn)));
        d2.findViewById(R.id.left_btn).performClick();
        Intent refund = shadowOf(d2).getNextStartedActivity();
        assertEquals(ApplyRefundsActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(ids[1], refund.getStringExtra("order_id"));
    }

    /** The row tapped: the detail it opens. */
    static OrderDetailsActivity detail(MyorderActivity a, int tab, int i) {
        // Taps the row, checks it started the detail screen, then builds that screen from the same
        // intent.
        row(a, tab, i).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OrderDetailsActivity.class, next).setup().get();
    }

    static View findParent(View v) {
        // Walks up the parents until a BGARefreshLayout is found; reaching the root without one
        // gives null.
        View p = v;
        while (p != null && !(p instanceof BGARefreshLayout)) {
            p = (View) p.getParent();
        }
        return p;
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first search that checks v itself first, then its children in order; the first
        // view of the type wins, and null means none in the tree.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}

/*
 * Books guide 2 end to end through the package dialog, the booking form, the calendar, the
 * must-play picker and an insurance result, then checks the order the server stored. Child screens
 * opened for a result are built with child and answered with handBack, because results are handed
 * between activities by hand. find walks a view tree depth first for a text or a calendar day,
 * which lets the tests tap dialog buttons and calendar cells by content rather than by id.
 */
package com.garmeren.coonnet.activity.tgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.insurance.FillInFormActivity;
import com.garmeren.coonnet.activity.login.LoginActivity;
import com.garmeren.coonnet.dialog.RabbitButlerPaymentDialog;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.google.gson.JsonObject;
import com.squareup.timessquare.CalendarCellView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/** From a guide's detail: package, booking form, dates, must-play spots, insurance, order submit. */
public class BookGuideTest extends AppTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view in the tree that shows the text, or the calendar cell of the day. */
    static View find(View v, Object what) {
        // Calendar cells are matched only by date, converted with day, and any other view only by
        // being a TextView whose text equals what. A calendar cell is never matched by its text.
        if (v instanceof CalendarCellView ? what instanceof LocalDate && ((CalendarCellView) v).getDate().equals(day((LocalDate) what))
                : v instanceof TextView && ((TextView) v).getText().toString().equals(what)) {
            return v;
        }
        // Children are searched in order, and the first match wins, so a text that appears twice
        // resolves to the earliest one in the tree.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), what);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Date day(LocalDate d) {
        // Midnight of the day in the system default zone, the value find compares each calendar
        // cell's date against.
        return Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** Starts the child screen the form opened for a result. */
    static <T extends Activity> T child(Class<T> type, ShadowActivity.IntentForResult started) {
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /**
     * The child must already be finishing, which confirms it set its own result before that result
     * is delivered to the parent.
     */
    static void handBack(Activity parent, ShadowActivity.IntentForResult started, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The package dialog from guide 2's detail, with the given package tag of a row tapped (-1: none). */
    RabbitButlerPaymentDialog packages(int carRowTag) {
        // Opens guide 2's detail through the other test's helper and taps pay to start the package
        // dialog.
        RabbitButlerDetailActivity d = RabbitButlerDetailActivityTest.open("2");
        d.findViewById(R.id.detail_pay).performClick();
        RabbitButlerPaymentDialog p = Robolectric.buildActivity(RabbitButlerPaymentDialog.class, shadowOf(d).getNextStartedActivity()).setup().get();
        assertEquals("王思雨", text(p, R.id.pay_title));
        // Any negative tag skips the tap, leaving no package chosen.
        if (carRowTag >= 0) {
            ((ViewGroup) p.findViewById(R.id.id_flowlayout_carsum)).getChildAt(carRowTag).performClick();
        }
        return p;
    }

    @Test
    public void booksAGuideAndKeepsTheOrder() throws Exception {
        String userId = logIn("13800138001");
        SpUtils.putString(MyApplication.getContext(), "content", "上海");
        RabbitButlerPaymentDialog p = packages(0);
        p.findViewById(R.id.rabbit_next).performClick();
        RabbitButlerPlaymentActivity form = Robolectric.buildActivity(RabbitButlerPlaymentActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        // Package row 0 arrives at the form as a car package for one to four guests.
        assertEquals("含车/接待人数1-4人", text(form, R.id.reception_details));
        form.findViewById(R.id.adult_add).performClick();
        form.findViewById(R.id.children_add).performClick();
        // One tap on each plus button gives two adults and one child, so both counts start at one
        // and zero.
        assertEquals("2", text(form, R.id.adult_count));
        assertEquals("1", text(form, R.id.children_count));

        // dates: a busy day is greyed and can't be picked; a day the server refuses is named and not taken
        LocalDate today = LocalDate.now();
        form.findViewById(R.id.the_time_text).performClick();
        ShadowActivity.IntentForResult dates = shadowOf(form).getNextStartedActivityForResult();
        TimesSquareActivity calendar = child(TimesSquareActivity.class, dates);
        View root = calendar.getWindow().getDecorView();
        // Day 27 is greyed out once the busy days have loaded, and tapping it below selects
        // nothing.
        waitUntil(() -> !((CalendarCellView) find(root, today.plusDays(27))).isSelectable());
        calendar.findViewById(R.id.tool_RightText).performClick();
        // Confirming with nothing picked is refused.
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        for (int offset : new int[]{27, 3, 70}) {
            find(root, today.plusDays(offset)).performClick();
        }
        calendar.findViewById(R.id.tool_RightText).performClick();
        // Days 3 and 70 are selected, and the server rejects day 70. The toast names that day in
        // Date's default text form, and the calendar stays open.
        waitUntil(() -> (day(today.plusDays(70)) + "不能被选择").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(calendar.isFinishing());
        // Tapping day 70 again deselects it, and day 4 is added, leaving days 3 and 4.
        find(root, today.plusDays(70)).performClick();
        find(root, today.plusDays(4)).performClick();
        calendar.findViewById(R.id.tool_RightText).performClick();
        waitUntil(calendar::isFinishing);
        handBack(form, dates, calendar);
        // The form lists the picked days in ISO form, each preceded by a space.
        assertEquals(" " + today.plusDays(3) + " " + today.plusDays(4), text(form, R.id.startText));
        // The price for the two picked days of package 0 is 480.0.
        assertEquals("应付金额：￥480.0元", text(form, R.id.demand_payment_btn));

        form.findViewById(R.id.layout_bwjd).performClick();
        ShadowActivity.IntentForResult spots = shadowOf(form).getNextStartedActivityForResult();
        MustPlayActivity must = child(MustPlayActivity.class, spots);
        ViewGroup hot = (ViewGroup) must.findViewById(R.id.id_flowlayout_hot_spot);
        ViewGroup recommended = (ViewGroup) must.findViewById(R.id.id_flowlayout_SH_spot);
        // The recommended spots load asynchronously, so the taps wait for all six and for 新天地 at
        // position 1.
        waitUntil(() -> recommended.getChildCount() == 6 && find(recommended.getChildAt(1), "新天地") != null);
        hot.getChildAt(0).performClick();
        recommended.getChildAt(1).performClick();
        must.findViewById(R.id.must_success).performClick();
        handBack(form, spots, must);
        // Each chosen spot is followed by a space, in the order hot first, then recommended.
        assertEquals("豫园 新天地 ", text(form, R.id.palyment_spot));

        // a policy for the trip, as the insurance form returns it
        form.findViewById(R.id.fillin_baodan).performClick();
        ShadowActivity.IntentForResult policy = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(FillInFormActivity.class.getName(), policy.intent.getComponent().getClassName());
        // The insurance request carries the picked trip dates in its timeDate list.
        assertEquals(1, ((java.util.List<?>) policy.intent.getSerializableExtra("timeDate")).size());
        // Rather than driving the insurance screens, the test creates an insured person and a
        // policy over the API. It then returns the policy id and price in the result the form
        // expects.
        String areId = post("/app/insurance/people", "user_id", userId, "are_name", "张三", "are_idcard", "110101199001011234")
                .getAsJsonObject("data").get("are_id").getAsString();
        String insureId = post("/app/insurance/order", "type", "add", "insurance_id", "1", "are_id", "[\"" + areId + "\"]",
                "name", "张三", "mobile", "13800138001", "price", "51").getAsJsonObject("data").get("insure_id").getAsString();
        shadowOf(form).receiveResult(policy.intent, MyApplication.insuranceResultCode,
                new Intent().putExtra("in_id", insureId).putExtra("in_price", "51"));
        // The policy price is added to the trip price: 480.0 + 51 = 531.0.
        assertEquals("应付金额：￥531.0元", text(form, R.id.demand_payment_btn));

        ((EditText) form.findViewById(R.id.contacts_name)).setText("张三");
        form.findViewById(R.id.rabbit_playment).performClick();
        // With a name but no phone, submit is refused before any order is made.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.contacts_phone)).setText("13800138001");
        // Clears earlier started intents, so the later null check sees only what the submit
        // started.
        shadowOf(form).clearNextStartedActivities();
        form.findViewById(R.id.rabbit_playment).performClick();
        // Polls the server's status-2 order list until the new order appears.
        waitUntil(() -> post("/app/user/orders/index", "user_id", userId, "status", "2").getAsJsonObject("data").get("total").getAsInt() == 1);
        JsonObject order = post("/app/user/orders/index", "user_id", userId, "status", "2").getAsJsonObject("data")
                .getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals("待支付", order.get("status").getAsString());
        assertEquals("2", order.get("guide_id").getAsString());
        // The stored counts are the two adults and one child from the form.
        assertEquals("2/1", order.get("hums").getAsString() + "/" + order.get("boy").getAsString());
        assertEquals("[\"" + today.plusDays(3) + "\",\"" + today.plusDays(4) + "\"]", order.get("dates").toString());
        assertEquals("豫园 新天地 ", order.get("must_play").getAsString());
        // The amount may come back with a trailing .00, which is stripped before comparing with
        // 531.
        assertEquals("531", order.get("amount").getAsString().replace(".00", ""));
        // the first commit's Alipay maintenance gate (sequence % 2 == 0) stays in force: no payment screen
        waitUntil(() -> "目前支付宝处于维护状态".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(form).getNextStartedActivity());

        // Back asks "是否取消订单？": 取消 keeps the form; 确定 deletes the policy and closes it
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(prompt, "是否取消订单？") != null);
        find(prompt, "取消").performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitUntil(form::isFinishing);
        // Confirming the cancel deleted the policy, so a second delete answers that it does not
        // exist.
        assertEquals("保单不存在", post("/app/insurance/order", "type", "del", "insure_id", insureId).get("msg").getAsString());
    }

    @Test
    public void insuranceBeforeAnyDatesShowsItsPriceAlone() throws Exception {
        logIn("13800138001");
        RabbitButlerPaymentDialog p = packages(0);
        p.findViewById(R.id.rabbit_next).performClick();
        RabbitButlerPlaymentActivity form = Robolectric.buildActivity(RabbitButlerPlaymentActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.fillin_baodan).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, MyApplication.insuranceResultCode,
                new Intent().putExtra("in_id", "1").putExtra("in_price", "51"));
        // With no dates picked, the total is the 51 of the policy alone.
        assertEquals("应付金额：￥51.0元", text(form, R.id.demand_payment_btn));
    }

    @Test
    public void packageChoiceAsksForAPackageAndALogin() throws Exception {
        RabbitButlerPaymentDialog none = packages(-1);
        none.findViewById(R.id.rabbit_next).performClick();
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
        // Without a package the dialog opens nothing.
        assertNull(shadowOf(none).getNextStartedActivity());

        RabbitButlerPaymentDialog p = packages(0);
        p.findViewById(R.id.rabbit_next).performClick();
        assertTrue(p.isFinishing());
        // With a package but no login, the dialog finishes and sends the user to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }
}

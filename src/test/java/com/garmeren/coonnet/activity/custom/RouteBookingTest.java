/*
 * Tests booking a personalised route. openRoute goes from the routes tab into
 * PersonalityRoutePlayDialog, choosing a package leads to RabbitButlerFillinTheDemand, and picker
 * opens RoundTimeSquareActivity from the form's date field. Activities are built one by one from
 * the intents the previous screen started. For-result screens hand their results back by hand
 * through receiveResult. After each flow, the server's state is checked with post().
 */
package com.garmeren.coonnet.activity.custom;

import static com.garmeren.coonnet.fragment.index.RoutesTabTest.rows;
import static com.garmeren.coonnet.fragment.index.RoutesTabTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.OnlinePaymentActivity;
import com.garmeren.coonnet.activity.insurance.FillInFormActivity;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.activity.login.LoginActivity;
import com.garmeren.coonnet.dialog.PersonalityRoutePlayDialog;
import com.garmeren.coonnet.fragment.index.RoutesTabTest;
import com.garmeren.coonnet.utils.MyApplication;
import com.google.gson.JsonObject;
import com.squareup.timessquare.CalendarCellView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

/** Booking a personalised route: its packages, the demand form, a start date the guide is free, payment. */
@Config(qualifiers = "h2000dp")
public class RouteBookingTest extends AppTest {

    /**
     * A cell matches when its Date's millis equal local midnight of the day in the system zone, so
     * the calendar's dates must sit at start of day in that zone.
     */
    static CalendarCellView cell(View root, LocalDate day) {
        if (root instanceof CalendarCellView && ((CalendarCellView) root).getDate().getTime()
                == day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()) {
            return (CalendarCellView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            CalendarCellView found = cell(((ViewGroup) root).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * This consumes the most recently started intent and asserts its class before building that
     * screen.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 弄堂寻味之旅 (guide 郑浩, free the next 30 days) opened from the personalised list, its packages shown. */
    static PersonalityRoutePlayDialog openRoute() {
        MainActivity main = RoutesTabTest.routesTab();
        ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(1).performClick();
        // Six rows means the personalised list has arrived from the server.
        waitUntil(() -> rows(main, R.id.recycler_stroke_personality).size() == 6);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_stroke_personality);
        // findContainingItemView climbs from the matched text to its row, and clicking the row
        // starts the dialog.
        list.findContainingItemView(withText(list, "弄堂寻味之旅  1天  ￥170起")).performClick();
        PersonalityRoutePlayDialog play = next(main, PersonalityRoutePlayDialog.class);
        // Two tags means both of this route's packages have loaded.
        waitUntil(() -> ((TagFlowLayout) play.findViewById(R.id.id_flowlayout_Nocarsum)).getChildCount() == 2);
        return play;
    }

    static RoundTimeSquareActivity picker(Activity form) {
        form.findViewById(R.id.the_time_text).performClick();
        // The date field starts the picker for a result, so its intent is taken from the
        // for-result queue.
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        RoundTimeSquareActivity round = Robolectric.buildActivity(RoundTimeSquareActivity.class, intent).setup().get();
        // The cell 40 days ahead turning unselectable shows that the guide's busy days, past the
        // free 30, have been applied.
        waitUntil(() -> !cell(round.calendarView, LocalDate.now().plusDays(40)).isSelectable());
        return round;
    }

    @Test
    public void booksAPersonalisedRouteOnAFreeDayAndOpensPayment() throws Exception {
        String userId = logIn("13900000001");
        PersonalityRoutePlayDialog play = openRoute();
        assertEquals("弄堂寻味之旅", ((TextView) play.findViewById(R.id.pay_title)).getText().toString());
        TagFlowLayout packages = (TagFlowLayout) play.findViewById(R.id.id_flowlayout_Nocarsum);
        assertTrue(withText(packages.getChildAt(1), "5-8人") != null);
        // Child 0 is the package the form header then shows as 不含车 with 1-4人.
        packages.getChildAt(0).performClick();
        play.findViewById(R.id.rabbit_next).performClick();

        RabbitButlerFillinTheDemand form = next(play, RabbitButlerFillinTheDemand.class);
        assertEquals("不含车/接待人数1-4人", ((TextView) form.findViewById(R.id.jd_detail)).getText().toString());
        assertEquals("￥170元", form.textViewPayment.getText().toString());
        // One added adult makes two, which the payment screen shows as 2成人0儿童 and the stored order
        // holds as hums 2.
        form.findViewById(R.id.adult_add).performClick();
        RoundTimeSquareActivity round = picker(form);
        LocalDate day = LocalDate.now().plusDays(3);
        cell(round.calendarView, day).performClick();
        round.findViewById(R.id.tool_RightText).performClick();
        waitUntil(round::isFinishing);
        // receiveResult matches the request code through the intent the form started the picker
        // with, here round.getIntent().
        shadowOf(form).receiveResult(round.getIntent(), shadowOf(round).getResultCode(), shadowOf(round).getResultIntent());
        // The route lasts one day, so the start and end dates are the same, joined by 到.
        assertEquals(day + "到" + day, form.startText.getText().toString());
        form.contacts_name.setText("张三");
        form.contacts_phone.setText("13900000001");
        form.findViewById(R.id.call_btn).performClick();
        // The submit posts the order before starting payment, so this waits out the HTTP round
        // trip.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity().getComponent().getClassName().endsWith("OnlinePaymentActivity"));

        OnlinePaymentActivity pay = next(form, OnlinePaymentActivity.class);
        waitUntil(() -> withText(pay.getWindow().getDecorView(), "2成人0儿童") != null);
        // The first order in the status 2 list must carry the chosen route, start day, guide and
        // head count.
        JsonObject order = post("/app/user/orders/index", "user_id", userId, "status", "2")
                .getAsJsonObject("data").getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals("弄堂寻味之旅", order.get("r_name").getAsString());
        assertEquals(day.toString(), order.get("starttime").getAsString());
        assertEquals("郑浩", order.get("g_name").getAsString());
        assertEquals("2", order.get("hums").getAsString());
        assertTrue(withText(pay.getWindow().getDecorView(), order.get("amount").getAsString()) != null);
    }

    @Test
    public void refusesNoPackageLoggedOutAndBusyStartDates() throws Exception {
        PersonalityRoutePlayDialog play = openRoute();
        play.findViewById(R.id.rabbit_next).performClick();
        // Without a selected package, rabbit_next only shows a toast.
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
        ((TagFlowLayout) play.findViewById(R.id.id_flowlayout_Nocarsum)).getChildAt(1).performClick();
        // While logged out, rabbit_pay_me sends the user to LoginActivity and finishes the dialog.
        play.findViewById(R.id.rabbit_pay_me).performClick();
        next(play, LoginActivity.class);
        assertTrue(play.isFinishing());

        logIn("13900000002");
        // After logging in, the dialog is rebuilt from its own intent to go on as a logged-in
        // user.
        PersonalityRoutePlayDialog again = Robolectric.buildActivity(PersonalityRoutePlayDialog.class, play.getIntent()).setup().get();
        waitUntil(() -> ((TagFlowLayout) again.findViewById(R.id.id_flowlayout_Nocarsum)).getChildCount() == 2);
        ((TagFlowLayout) again.findViewById(R.id.id_flowlayout_Nocarsum)).getChildAt(1).performClick();
        again.findViewById(R.id.rabbit_next).performClick();
        RabbitButlerFillinTheDemand form = next(again, RabbitButlerFillinTheDemand.class);
        assertEquals("支付", ((TextView) form.findViewById(R.id.call_btn)).getText().toString());
        RoundTimeSquareActivity round = picker(form);
        // Day 40 is busy, so confirming reports 请选择时间: the tap selected nothing.
        cell(round.calendarView, LocalDate.now().plusDays(40)).performClick();
        round.findViewById(R.id.tool_RightText).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        LocalDate beyond = LocalDate.now().plusDays(61);
        // Day 61 brings a toast naming it as not selectable. waitUntil allows for the toast to
        // appear later, and the picker stays open.
        cell(round.calendarView, beyond).performClick();
        round.findViewById(R.id.tool_RightText).performClick();
        waitUntil(() -> (beyond + " 不能被选择").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(round.isFinishing());
    }

    @Test
    public void demandFormChecksItsFieldsAndBackCancels() throws Exception {
        String userId = logIn("13900000003");
        // The first package of route 6 is read from the server so the form gets a real reception
        // id.
        JsonObject pack = post("/app/user/routes/detail", "id", "6").getAsJsonObject("data").getAsJsonArray("reception").get(0).getAsJsonObject();
        // The form is built straight from the extras the dialog would pass, skipping the route
        // screens.
        RabbitButlerFillinTheDemand form = Robolectric.buildActivity(RabbitButlerFillinTheDemand.class, new Intent()
                .putExtra("to_car", "不含车").putExtra("number", "1-4人").putExtra("price", "￥170元").putExtra("round_id", "6")
                .putExtra("round_name", "弄堂寻味之旅").putExtra("pay_type", "个性化路线").putExtra("reception_id", pack.get("id").getAsString())
                .putExtra("sum_day", "1").putExtra("guide_id", "7")).setup().get();
        // Reducing at 1 adult and 0 children changes nothing, which shows the counters' floors of
        // 1 and 0.
        form.findViewById(R.id.adult_reduce).performClick();
        form.findViewById(R.id.children_reduce).performClick();
        assertEquals("1", form.adult_count.getText().toString());
        assertEquals("0", form.children_count.getText().toString());
        View call = form.findViewById(R.id.call_btn);
        // The checks run in order: contact name, then phone, then date. 12345678901 fails the
        // phone check and 15900000003 passes it.
        call.performClick();
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        form.contacts_name.setText("张三");
        form.contacts_phone.setText("12345678901");
        call.performClick();
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        form.contacts_phone.setText("15900000003");
        call.performClick();
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        RoundTimeSquareActivity round = picker(form);
        cell(round.calendarView, LocalDate.now().plusDays(5)).performClick();
        round.findViewById(R.id.tool_RightText).performClick();
        waitUntil(round::isFinishing);
        shadowOf(form).receiveResult(round.getIntent(), shadowOf(round).getResultCode(), shadowOf(round).getResultIntent());
        form.findViewById(R.id.fillin_baodan).performClick();
        Intent insurance = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(FillInFormActivity.class.getName(), insurance.getComponent().getClassName());
        // A policy priced 50 is created on the server, then handed to the form as
        // FillInFormActivity's result under REQUEST_INSURANCE.
        String policy = post("/app/insurance/order", "type", "add", "insurance_id", "1", "are_id", "1", "name", "张三",
                "mobile", "15900000003", "price", "50").getAsJsonObject("data").get("insure_id").getAsString();
        shadowOf(form).receiveResult(insurance, MyApplication.REQUEST_INSURANCE, new Intent().putExtra("in_id", policy).putExtra("in_price", "50"));
        // 170 + 50 = 220: the policy price is added to the package price and shown with one
        // decimal.
        assertEquals("应付金额：￥220.0元", form.textViewPayment.getText().toString());

        // Back asks 是否取消订单？, and confirming finishes the form.
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(withText(prompt.getWindow().getDecorView(), "是否取消订单？") != null);
        withText(prompt.getWindow().getDecorView(), "确定").performClick();
        waitUntil(form::isFinishing);
        // After the cancel, this user has no order in the status 1 list.
        assertEquals(0, post("/app/user/orders/index", "user_id", userId, "status", "1").getAsJsonObject("data").get("total").getAsInt());
        // The cancel also removed the policy, so deleting it again answers 保单不存在.
        assertEquals("保单不存在", post("/app/insurance/order", "type", "del", "insure_id", policy).get("msg").getAsString());
    }
}

/*
 * Exercises the insurance flow under Robolectric by chaining screens by hand: each step reads the
 * intent the previous screen started for a result, builds that screen from it, drives its views,
 * and then feeds the finished screen's result back to its caller with handBack. formWithTwoPeople
 * is the common route through the policy form, the product list and the insured-people list. The
 * tests then check the form's price, its refusals, the booking form's total and what the server
 * recorded.
 */
package com.garmeren.coonnet.activity.insurance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.tgj.RabbitButlerPlaymentActivity;
import com.garmeren.coonnet.bean.RabbitBean;
import com.garmeren.coonnet.bean.TimeDataBean;
import com.garmeren.coonnet.utils.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.timessquare.CalendarCellView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/** Issue 15: the policy form opened from the booking form, products, insured people, the insurance order. */
public class InsuranceTest extends AppTest {

    /**
     * Measures at 480 pixels wide and up to 4000 tall, then lays out, so a RecyclerView creates
     * its row children and getChildAt finds them; with no layout pass it has none.
     */
    private static <T extends View> T laidOut(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 480, 4000);
        return v;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Set by open from the last started-for-result intent, so only the most recent open's request
     * code can be checked.
     */
    private int requestCode;

    /** Builds the screen that `from` started for a result last. */
    private <T extends Activity> T open(Activity from, Class<T> screen) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        requestCode = started.requestCode;
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Once the screen has finished, its result reaches the screen that started it. */
    private static void handBack(Activity from, Activity screen) {
        waitUntil(screen::isFinishing);
        // Separately built activities are not linked, so the finished screen's result code and
        // intent are passed to the caller's result handling here.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static CalendarCellView cell(ViewGroup g, String day) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            // A cell matches when its date, formatted as yyyy-MM-dd, equals day; other view groups
            // are searched recursively, and null means no cell in the tree has that date.
            CalendarCellView c = v instanceof CalendarCellView ? (f.format(((CalendarCellView) v).getDate()).equals(day) ? (CalendarCellView) v : null)
                    : v instanceof ViewGroup ? cell((ViewGroup) v, day) : null;
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    private static String day(int ahead) {
        // Counts from the current date, so the dates move with each run; day(2) is two days after
        // today.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, ahead);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** Adds a person on the insured list through AddPeopleActivity; answers that screen. */
    private AddPeopleActivity addPerson(InsuredActivity insured, String name, String idCard) {
        // Taps the list's add entry, builds the add screen it started and confirms; the caller
        // decides whether to expect a finish or a refusal.
        insured.findViewById(R.id.text).performClick();
        AddPeopleActivity add = open(insured, AddPeopleActivity.class);
        ((TextView) add.findViewById(R.id.text2)).setText(name);
        ((TextView) add.findViewById(R.id.text4)).setText(idCard);
        add.findViewById(R.id.tool_RightText).performClick();
        return add;
    }

    /** The policy form for two days, opened as the booking form opens it, with product 1 (25.50) and two people chosen. */
    private FillInFormActivity formWithTwoPeople(Activity from) {
        FillInFormActivity form = open(from, FillInFormActivity.class);
        // The caller must have started the form with MyApplication.insuranceResultCode.
        assertEquals(MyApplication.insuranceResultCode, requestCode);
        form.findViewById(R.id.layout1).performClick();
        ChoiceOfInsuranceActivity choice = open(form, ChoiceOfInsuranceActivity.class);
        RecyclerView products = (RecyclerView) choice.findViewById(R.id.recyclerView);
        // The product list loads asynchronously and three products are expected; the first row,
        // laid out so that it exists, is the one chosen.
        waitUntil(() -> products.getAdapter().getItemCount() == 3);
        laidOut(products).getChildAt(0).performClick();
        choice.findViewById(R.id.tool_RightText).performClick();
        handBack(form, choice);
        assertEquals("境内旅游意外险", text(form, R.id.jingneiText));

        form.findViewById(R.id.layout2).performClick();
        InsuredActivity insured = open(form, InsuredActivity.class);
        for (String[] p : new String[][]{{"李四", "110101199001011234"}, {"王五", "11010119900101123X"}}) {
            // Each add screen's result goes back to the insured list before the next person is
            // added.
            handBack(insured, addPerson(insured, p[0], p[1]));
        }
        RecyclerView people = (RecyclerView) insured.findViewById(R.id.recyclerView);
        waitUntil(() -> people.getAdapter().getItemCount() == 2);
        laidOut(people);
        // Ticking both rows chooses both people, so the form's price counts two.
        people.getChildAt(0).findViewById(R.id.check_box).performClick();
        people.getChildAt(1).findViewById(R.id.check_box).performClick();
        insured.findViewById(R.id.tool_RightText).performClick();
        assertEquals(1, shadowOf(insured).getResultCode());
        handBack(form, insured);
        return form;
    }

    @Test
    public void policyFromTheBookingFormAddsItsPrice() throws Exception {
        logIn("13900000002");
        // Reads guide 2's detail as JSON and parses it into the same bean the booking screen
        // receives, with its first package id passed as jd_id.
        String detail = post("/app/guides/detail", "guide_id", "2", "is_json", "1").toString();
        RabbitBean.DataBean guide = new Gson().fromJson(detail, RabbitBean.class).getData();
        RabbitButlerPlaymentActivity booking = Robolectric.buildActivity(RabbitButlerPlaymentActivity.class, new Intent()
                .putExtra("rabbitBean", guide).putExtra("to_car", "含车").putExtra("number", "1-4人").putExtra("price", "￥240元")
                .putExtra("jd_id", guide.getArr1().get(0).getId())).setup().get();
        // two days from the date screen: their periods go on to the policy form
        booking.findViewById(R.id.the_time_text).performClick();
        com.garmeren.coonnet.activity.tgj.TimesSquareActivity dates = open(booking, com.garmeren.coonnet.activity.tgj.TimesSquareActivity.class);
        ViewGroup calendar = (ViewGroup) dates.findViewById(R.id.calendar_view);
        // Day 27 turning unselectable shows the guide's busy dates have loaded; clicking cells
        // before that could race the load.
        waitUntil(() -> !cell(calendar, day(27)).isSelectable()); // guide 2 is not free that day
        cell(calendar, day(2)).performClick();
        cell(calendar, day(3)).performClick();
        dates.findViewById(R.id.tool_RightText).performClick();
        handBack(booking, dates);
        // Two days at the package price of 240 give 480 before any insurance.
        assertEquals("应付金额：￥480.0元", text(booking, R.id.demand_payment_btn));

        booking.findViewById(R.id.fillin_baodan).performClick();
        FillInFormActivity form = formWithTwoPeople(booking);
        // 2 people × 25 × 2 days
        assertEquals("应付金额：￥100", text(form, R.id.monery));
        ((TextView) form.findViewById(R.id.lx_name)).setText("张三");
        ((TextView) form.findViewById(R.id.lx_phone)).setText("13900000002");
        ((CheckBox) form.findViewById(R.id.duihao)).setChecked(true);
        form.findViewById(R.id.success_btn).performClick();
        handBack(booking, form);
        assertEquals(MyApplication.insuranceResultCode, shadowOf(form).getResultCode());
        // The booking total grows by the policy's 100: 480 + 100 = 580.
        assertEquals("应付金额：￥580.0元", text(booking, R.id.demand_payment_btn));

        // the stand-in holds the insurance order: cancelling it answers it
        JsonObject policy = post("/app/insurance/order", "type", "del", "insure_id",
                shadowOf(form).getResultIntent().getStringExtra("in_id")).getAsJsonObject("data");
        // The order id came back in the form's result under in_id; the stored order has product 1,
        // two insured people and the form's price.
        assertEquals("1", policy.get("insurance_id").getAsString());
        assertEquals(2, policy.getAsJsonArray("are_id").size());
        assertEquals("100", policy.get("price").getAsString());
        // time is a JSON string holding an array of periods; the first period spans the two chosen
        // days.
        assertEquals(2, new Gson().fromJson(policy.get("time").getAsString(), TimeDataBean.DataBean[].class)[0].getDays());
    }

    @Test
    public void aPersonWithoutNameOrWithAWrongIdIsRefused() throws Exception {
        String uid = logIn("13900000002");
        // Starts the insured list directly with an empty chosen list under RESULT_KEY, so no one
        // comes pre-ticked.
        InsuredActivity insured = Robolectric.buildActivity(InsuredActivity.class,
                new Intent().putExtra(ChoiceOfInsuranceActivity.RESULT_KEY, new ArrayList<>())).setup().get();
        AddPeopleActivity add = addPerson(insured, "", "110101199001011234");
        // An empty name is refused with a toast straight after the tap, with no wait.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());
        // an ID card number of the wrong length: the server's refusal is shown and the screen stays
        AddPeopleActivity wrongId = addPerson(insured, "赵六", "1101011990");
        // The short ID number is refused by the server, so its toast arrives asynchronously and is
        // waited for.
        waitUntil(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrongId.isFinishing());
        assertEquals(0, post("/app/insurance/insured", "user_id", uid).getAsJsonArray("data").size());
        // nothing checked: the list is not confirmed
        insured.findViewById(R.id.tool_RightText).performClick();
        assertEquals("请选择被保人", ShadowToast.getTextOfLatestToast());
        assertFalse(insured.isFinishing());
    }

    @Test
    public void chosenPeopleCountOnceCanBeEditedAndRemoved() throws Exception {
        String uid = logIn("13900000002");
        ArrayList<TimeDataBean.DataBean> twoDays = new ArrayList<>();
        // One period from two days ahead to three days ahead, 2 days long, in the form the booking
        // screen passes under timeDate.
        twoDays.add(new TimeDataBean.DataBean(day(2), day(3), 2));
        // A bare Activity plays the booking form: it starts the form for a result so that open can
        // read the request code.
        Activity booking = Robolectric.buildActivity(Activity.class).setup().get();
        booking.startActivityForResult(new Intent(booking, FillInFormActivity.class).putExtra("timeDate", twoDays), MyApplication.insuranceResultCode);
        FillInFormActivity form = formWithTwoPeople(booking);
        assertEquals("应付金额：￥100", text(form, R.id.monery));

        // opened again, the two come back ticked; one is edited; confirming returns them once each
        form.findViewById(R.id.layout2).performClick();
        InsuredActivity insured = open(form, InsuredActivity.class);
        RecyclerView people = (RecyclerView) insured.findViewById(R.id.recyclerView);
        waitUntil(() -> people.getAdapter().getItemCount() == 2);
        assertTrue(((CheckBox) laidOut(people).getChildAt(0).findViewById(R.id.check_box)).isChecked());
        people.getChildAt(0).findViewById(R.id.update_button).performClick();
        UpdatePeopleActivity update = open(insured, UpdatePeopleActivity.class);
        assertEquals("李四", text(update, R.id.text2));
        ((TextView) update.findViewById(R.id.text2)).setText("李四四");
        update.findViewById(R.id.tool_RightText).performClick();
        handBack(insured, update);
        waitUntil(() -> people.getAdapter().getItemCount() == 2);
        // The edit reached the server: the first stored person now has the new name.
        assertEquals("李四四", post("/app/insurance/insured", "user_id", uid).getAsJsonArray("data").get(0).getAsJsonObject().get("are_name").getAsString());
        insured.findViewById(R.id.tool_RightText).performClick();
        handBack(form, insured);
        // Confirming again after the edit still gives two people, so the price stays 100 and no
        // one is counted twice.
        assertEquals("应付金额：￥100", text(form, R.id.monery));

        // a row's delete takes that person off the form and out of the price
        RecyclerView chosen = (RecyclerView) form.findViewById(R.id.people_recyclerView);
        assertEquals(2, chosen.getAdapter().getItemCount());
        // Deleting the first chosen person leaves one of two, halving the price to 50.
        laidOut(chosen).getChildAt(0).findViewById(R.id.delete_button).performClick();
        waitUntil(() -> chosen.getAdapter().getItemCount() == 1);
        assertEquals("应付金额：￥50", text(form, R.id.monery));
        // the form's own checks: the agreement must be ticked
        ((TextView) form.findViewById(R.id.lx_name)).setText("张三");
        ((TextView) form.findViewById(R.id.lx_phone)).setText("13900000002");
        // The contact fields are filled but the agreement box is left unticked, so submitting
        // stops at that check.
        form.findViewById(R.id.success_btn).performClick();
        assertEquals("请选择协议", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void policyDetailsOpenFromTheFormWithFourTabs() {
        ArrayList<TimeDataBean.DataBean> oneDay = new ArrayList<>();
        oneDay.add(new TimeDataBean.DataBean(day(2), day(2), 1));
        FillInFormActivity form = Robolectric.buildActivity(FillInFormActivity.class, new Intent().putExtra("timeDate", oneDay)).setup().get();
        form.findViewById(R.id.layout7).performClick();
        // The details link starts its screen for a result, so open builds it from that intent; its
        // indicator must hold four tabs.
        ViewGroup tabs = (ViewGroup) open(form, InsuranceDetailsActiity.class).findViewById(R.id.indicator);
        assertEquals(4, tabs.getChildCount());
        assertEquals("理赔指引", ((TextView) tabs.getChildAt(3)).getText().toString());
    }
}

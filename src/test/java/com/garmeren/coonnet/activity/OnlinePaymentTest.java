/*
 * Drives OnlinePaymentActivity for one submitted order. payment() logs in, submits the order over
 * HTTP, opens the order list and follows the row's button into the payment screen. The default pay
 * services answer unpaid, which leads to IsOnFailActivity. One test swaps the static service
 * fields of WxPayHelper and AliPayHelper so they answer paid, and restores them in finally.
 * status() reads orderId, which payment() sets, so payment() must run first.
 */
package com.garmeren.coonnet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.activity.my.MyorderActivity;
import com.garmeren.coonnet.activity.my.OrderDetailsActivity;
import com.garmeren.coonnet.wxapi.AliPayHelper;
import com.garmeren.coonnet.wxapi.WxPayHelper;
import com.pay.PayService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

/** Issue 14: paying an order through the WeChat Pay / Alipay stand-ins, the result screens, leaving the payment. */
public class OnlinePaymentTest extends AppTest {
    String orderId;

    /** Logged in with one guide order; the payment screen opened from its row's 去支付 in the order list. */
    OnlinePaymentActivity payment() throws Exception {
        String userId = logIn("13900000002");
        // timeparts is a JSON array holding one ISO date five days from today. hums 2 and boy 1
        // come back later as the count text the first test expects.
        orderId = post("/app/user/orders/submit", "user_id", userId, "guide_id", "1", "reception_id", "1", "username", "张三",
                "usermobile", "13900000002", "hums", "2", "boy", "1", "city", "上海",
                "timeparts", "[\"" + LocalDate.now().plusDays(5) + "\"]").get("data").getAsString();
        MyorderActivity list = Robolectric.buildActivity(MyorderActivity.class).setup().get();
        // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>, so
        // this finds the fragment on the first tab.
        Fragment tab = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_viewpager_content + ":0");
        RecyclerView rows = (RecyclerView) tab.getView().findViewById(R.id.recycler_stroke_classic);
        View decor = list.getWindow().getDecorView();
        // Each poll measures and lays out the decor at 1080 by 1920 pixels so the RecyclerView
        // creates rows for data that has arrived. Exactly one row is expected because this user
        // has one order.
        waitUntil(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            return rows.getChildCount() == 1;
        });
        // The resulting start intent is picked up by started() and used to build the payment
        // screen.
        rows.getChildAt(0).findViewById(R.id.order_item_right).performClick();
        return shown(Robolectric.buildActivity(OnlinePaymentActivity.class, started(list, OnlinePaymentActivity.class)).setup().get());
    }

    static OnlinePaymentActivity shown(OnlinePaymentActivity p) {
        // online_money is filled from an HTTP answer, so an empty text means the order has not
        // loaded yet.
        waitUntil(() -> text(p, R.id.online_money).length() > 0);
        return p;
    }

    String status() throws Exception {
        return post("/app/user/orders/detail", "order_id", orderId).getAsJsonObject("data").get("status").getAsString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent started(Activity a, Class<?> screen) {
        // peekNextStartedActivity leaves the intent queued, so polling does not consume it;
        // getNextStartedActivity takes it only once its class matches. A null peek throws inside
        // the condition, and waitUntil records that and keeps polling.
        waitUntil(() -> screen.getName().equals(shadowOf(a).peekNextStartedActivity().getComponent().getClassName()));
        return shadowOf(a).getNextStartedActivity();
    }

    /** The view under v that shows label. */
    static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        View found = null;
        // The loop stops as soon as a child subtree holds the label, so the first depth-first
        // match wins. A view that is not a ViewGroup skips the loop and yields null.
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), label);
        }
        return found;
    }

    @Test
    public void showsTheOrderAndTheStandInsAnswerUnpaid() throws Exception {
        OnlinePaymentActivity p = payment();
        // The amount is read back from the server so the expected text does not hard-code the
        // price.
        String amount = post("/app/user/orders/detail", "order_id", orderId).getAsJsonObject("data").get("amount").getAsString();
        assertEquals("兔管家向导服务 李晓峰|" + LocalDate.now().plusDays(5) + "|2成人1儿童|" + amount,
                text(p, R.id.online_title) + "|" + text(p, R.id.online_time) + "|" + text(p, R.id.online_count) + "|" + text(p, R.id.online_money));
        // Under the default pay services both buttons lead to IsOnFailActivity. started() consumes
        // each intent, so the second check sees only the second button's start.
        p.findViewById(R.id.wx_relaive).performClick();
        started(p, IsOnFailActivity.class);
        p.findViewById(R.id.zfb_relative).performClick();
        started(p, IsOnFailActivity.class);
        // An unpaid answer leaves the order's status unchanged on the server.
        assertEquals("待支付", status());
        // the order detail's 去支付 opens the same screen for the same order
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("order_id", orderId)).setup().get();
        // right_btn gets its text from the detail request, so waiting for 去支付 means the pending
        // order has loaded.
        waitUntil(() -> "去支付".equals(text(d, R.id.right_btn)));
        d.findViewById(R.id.right_btn).performClick();
        OnlinePaymentActivity p2 = shown(Robolectric.buildActivity(OnlinePaymentActivity.class, started(d, OnlinePaymentActivity.class)).setup().get());
        assertEquals(amount, text(p2, R.id.online_money));
        assertEquals("2成人1儿童", text(p2, R.id.online_count));
    }

    @Test
    public void aPaidAnswerReachesTheSuccessScreen() throws Exception {
        OnlinePaymentActivity p = payment();
        // The lambdas make both helpers report success immediately. finally puts the defaults back
        // because static fields outlive this test.
        WxPayHelper.service = (activity, no, amount, subject, result) -> result.onPayResult(true);
        AliPayHelper.service = (activity, no, amount, subject, result) -> result.onPayResult(true);
        try {
            p.findViewById(R.id.wx_relaive).performClick();
            started(p, IsOnSuccessActivity.class);
            p.findViewById(R.id.zfb_relative).performClick();
            started(p, IsOnSuccessActivity.class);
        } finally {
            WxPayHelper.service = PayService.STAND_IN;
            AliPayHelper.service = PayService.STAND_IN;
        }
        // both result screens: 回到首页 opens the main screen with the extra it reads
        for (Class<? extends Activity> result : new Class[]{IsOnSuccessActivity.class, IsOnFailActivity.class}) {
            // Each result screen is built without extras. The check is that 回到首页 passes is_login
            // "1" on to MainActivity.
            Activity r = Robolectric.buildActivity(result).setup().get();
            r.findViewById(R.id.success_index).performClick();
            assertEquals("1", started(r, MainActivity.class).getStringExtra("is_login"));
        }
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        OnlinePaymentActivity p = payment();
        // onKeyDown is called directly with a back key-down event to reach the activity's own back
        // handling.
        p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        View dv = ask.getWindow().getDecorView();
        assertTrue(ask.isShowing());
        assertNotNull(find(dv, "是否取消订单？"));
        find(dv, "取消").performClick();
        // The idle lets the dismissal run. After it, nothing has been started and the payment
        // screen is not finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(ask.isShowing());
        assertNull(shadowOf(p).getNextStartedActivity());
        assertFalse(p.isFinishing());
        // The back view asks the same question. Confirming opens MyorderActivity and finishes the
        // screen, while the order stays 待支付.
        p.findViewById(R.id.back).performClick();
        Dialog ask2 = ShadowDialog.getLatestDialog();
        find(ask2.getWindow().getDecorView(), "确定").performClick();
        started(p, MyorderActivity.class);
        assertTrue(p.isFinishing());
        assertEquals("待支付", status());
    }
}

/*
 * Tests registration, password login, WeChat login and password reset by driving the screens under
 * Robolectric, then checking the server's records and the stored preferences. A login callback set
 * before each test records every outcome in told, so a test can assert whether success or failure
 * was reported and how often. codeOfAnotherNumber and answer are the two reused steps: the first
 * leaves a code on screen that belongs to a different phone than the one in the phone field, and
 * the second taps submit and returns the toast it causes.
 */
package com.garmeren.coonnet.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.UserAppTest;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.OnLoginListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issues 6 and 27: register with the SMS code, password and WeChat login and the device id they send, forgotten password. */
public class LoginTest extends UserAppTest {
    private static final String PHONE = "13800000001", OTHER = "13800000002";
    /**
     * Collects "ok" or "failed" per callback call; comparing it with exactly "ok" also checks that
     * the callback fired only once.
     */
    private final StringBuilder told = new StringBuilder();

    @Before
    public void listen() {
        // setCallback is called on the class itself, so the listener is set again before each
        // test.
        LoginActivity.setCallback(new OnLoginListener() {
            public void onSuccess() { told.append("ok"); }
            public void onFailed() { told.append("failed"); }
        });
    }

    private LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Types phone and password and taps the login button; the outcome arrives asynchronously.
     */
    private static void fillIn(LoginActivity login, String phone, String password) {
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_passwoder, password);
        tap(login, R.id.button);
    }

    @Test
    public void registerWithTheSentCodeThenLogIn() throws Exception {
        LoginActivity login = loginScreen();
        tapText(login.getWindow().getDecorView(), "注册");
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.regisiter_phone, PHONE);
        tap(register, R.id.textViewCode);
        // The countdown label shows the code request went through and the 60-second lock started.
        waitUntil(() -> "60秒后重新获取".equals(text(register, R.id.textViewCode)));
        // The code typed is the one the server sent to this number.
        type(register, R.id.textView2, sentCode(PHONE));
        type(register, R.id.passwoder, "pw1");
        type(register, R.id.passwoder2, "pw1");
        tap(register, R.id.checkbox);
        tap(register, R.id.button);
        waitUntil(register::isFinishing);
        assertEquals("注册成功", toast());

        // After registering, the register screen starts the login screen, which is built from that
        // intent.
        LoginActivity again = next(register, LoginActivity.class);
        fillIn(again, PHONE, "pw1");
        waitUntil(again::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals("ok", told.toString());
        assertEquals(PHONE, pref(IntentKeys.ACCOUNT));
        // A successful login stores the account, a non-empty token and the user id, whose profile
        // carries the default nickname.
        assertFalse(pref("token").isEmpty());
        assertEquals("用户0001", profile(pref("user_id")).get("nickname").getAsString());
        MainActivity main = meTab().get();
        waitUntil(() -> "用户0001".equals(text(main, R.id.my_name)));
    }

    @Test
    public void registerRefusesEmptyFieldsMismatchesAndAWrongCode() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each submit below fixes one more field, so the toasts follow the screen's checks in
        // order: phone, code requested, password, matching passwords, agreement, then the code
        // itself.
        tap(register, R.id.button);
        assertEquals("请输入手机号码", toast());
        type(register, R.id.regisiter_phone, PHONE);
        type(register, R.id.textView2, "1234");
        tap(register, R.id.button);
        // A typed code is not enough; the code button must have been tapped first.
        assertEquals("请点击验证码", toast());
        tap(register, R.id.textViewCode);
        waitUntil(() -> sentCode(PHONE) != null && "验证码已发送".equals(toast()));
        tap(register, R.id.button);
        assertEquals("请输入密码", toast());
        type(register, R.id.passwoder, "pw1");
        type(register, R.id.passwoder2, "pw2");
        tap(register, R.id.button);
        assertEquals("两次密码输入的不正确", toast());
        type(register, R.id.passwoder2, "pw1");
        tap(register, R.id.button);
        assertEquals("请同意服务条款", toast());
        tap(register, R.id.checkbox);
        // Picks a four-digit value that always differs from the sent code.
        type(register, R.id.textView2, sentCode(PHONE).equals("0000") ? "0001" : "0000");
        tap(register, R.id.button);
        assertEquals("验证码不正确", toast());
        assertFalse(register.isFinishing());
        // No account was created, so logging in is refused as an unknown user.
        assertEquals("该用户不存在", post("/app/user/login", "mobile", PHONE, "password", "pw1").get("msg").getAsString());
    }

    @Test
    public void aCodeSentToAnotherNumberRegistersNoAccount() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.passwoder, "pw1");
        type(register, R.id.passwoder2, "pw1");
        tap(register, R.id.checkbox);
        // The typed code belongs to OTHER while the phone field shows PHONE, so the server must
        // refuse the pair.
        codeOfAnotherNumber(register, R.id.regisiter_phone, PHONE, OTHER);
        assertEquals("验证码不正确", answer(register));
        assertEquals("该用户不存在", post("/app/user/login", "mobile", PHONE, "password", "pw1").get("msg").getAsString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysLoggedOut() throws Exception {
        post("/app/user/code", "mobile", PHONE);
        post("/app/user/register", "mobile", PHONE, "password", "pw1", "code", sentCode(PHONE));
        LoginActivity login = loginScreen();
        fillIn(login, PHONE, "bad");
        // Waits for the callback rather than a fixed delay, since the login request is
        // asynchronous.
        waitUntil(() -> told.length() > 0);
        assertEquals("failed", told.toString());
        assertEquals("密码错误", toast());
        assertEquals("", pref("user_id"));
        assertFalse(login.isFinishing());
        // the agreement tick starts ticked; unticking it stops the login button
        tap(login, R.id.ch);
        assertFalse(login.findViewById(R.id.button).isEnabled());
        tap(login, R.id.ch);
        assertTrue(login.findViewById(R.id.button).isEnabled());
    }

    @Test
    public void weChatLogsInThroughTheAppsThirdPartyLogin() throws Exception {
        LoginActivity login = loginScreen();
        tap(login, R.id.weixin);
        waitUntil(login::isFinishing);
        assertEquals("ok", told.toString());
        // A third-party login records the open-login flag and the password-hidden flag, both as
        // "1".
        assertEquals("1", pref(IntentKeys.OPEN_LOGIN));
        assertEquals("1", pref(IntentKeys.KEY_PASSWORD_HIDDEN));
        assertEquals("WEIXIN stand-in", profile(pref("user_id")).get("nickname").getAsString());
        MainActivity main = meTab().get();
        waitUntil(() -> "WEIXIN stand-in".equals(text(main, R.id.my_name)));
    }

    @Test
    public void loginSendsTheWholeDeviceIdAlsoWithoutThePhoneStatePermission() throws Exception {
        post("/app/user/code", "mobile", PHONE);
        post("/app/user/register", "mobile", PHONE, "password", "pw1", "code", sentCode(PHONE));
        // The MAC address from Robolectric's Wi-Fi service is what the login is expected to send
        // as uniqueid.
        String mac = ((WifiManager) MyApplication.getContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        LoginActivity login = loginScreen();
        fillIn(login, PHONE, "pw1");
        waitUntil(login::isFinishing);
        assertEquals(mac, storedUsers().get(0).get("uniqueid").getAsString());
        // the device id can't be read: WeChat's login still goes through with the MAC address
        shadowOf((TelephonyManager) MyApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        LoginActivity again = loginScreen();
        tap(again, R.id.weixin);
        waitUntil(again::isFinishing);
        assertEquals(mac, storedUsers().get(1).get("uniqueid").getAsString());
    }

    @Test
    public void forgotPasswordResetsItWithTheCodeSentToThatPhone() throws Exception {
        post("/app/user/code", "mobile", PHONE);
        post("/app/user/register", "mobile", PHONE, "password", "pw1", "code", sentCode(PHONE));
        LoginActivity login = loginScreen();
        tapText(login.getWindow().getDecorView(), "忘记密码");
        UpdatePassActivity forgot = next(login, UpdatePassActivity.class);
        type(forgot, R.id.update_password, "pw2");
        type(forgot, R.id.update_password2, "pw2");
        codeOfAnotherNumber(forgot, R.id.update_phone, PHONE, OTHER);
        assertEquals("验证码不正确", answer(forgot));
        // a wrong code is refused on the screen, which doesn't show the right one
        type(forgot, R.id.textView2, sentCode(OTHER).equals("0000") ? "0001" : "0000");
        assertEquals("验证码不正确", answer(forgot));
        // Still refused, and the old password still logs in, so nothing changed on the server.
        assertEquals("1", post("/app/user/login", "mobile", PHONE, "password", "pw1").get("code").getAsString());
        // the code sent to the phone: the password is reset and the screen closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        tap(forgot, R.id.textViewCode);
        waitUntil(() -> "60秒后重新获取".equals(text(forgot, R.id.textViewCode)));
        type(forgot, R.id.textView2, sentCode(PHONE));
        assertEquals("密码修改成功", answer(forgot));
        // A successful reset finishes the screen, and the new password then logs in.
        assertTrue(forgot.isFinishing());
        assertEquals("1", post("/app/user/login", "mobile", PHONE, "password", "pw2").get("code").getAsString());
    }

    /** The code is asked for on `phone` and then, the countdown over, on `other`; `other`'s code is typed and `phone` put back. */
    private void codeOfAnotherNumber(Activity screen, int phoneField, String phone, String other) throws Exception {
        type(screen, phoneField, phone);
        tap(screen, R.id.textViewCode);
        waitUntil(() -> "60秒后重新获取".equals(text(screen, R.id.textViewCode)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        type(screen, phoneField, other);
        tap(screen, R.id.textViewCode);
        waitUntil(() -> "60秒后重新获取".equals(text(screen, R.id.textViewCode)));
        // The server can send equal codes to both numbers; PHONE's code is requested again until
        // they differ, otherwise the mismatch would not be tested.
        while (sentCode(other).equals(sentCode(phone))) {
            post("/app/user/code", "mobile", phone);
        }
        type(screen, R.id.textView2, sentCode(other));
        // Putting PHONE back last leaves the phone field and the typed code belonging to different
        // numbers.
        type(screen, phoneField, phone);
    }

    /** Taps the screen's submit button; the message it shows, from the screen or from the server's answer. */
    private static String answer(Activity screen) {
        // Counting toasts before the tap lets the wait end on a new toast even when its text
        // repeats the previous one.
        int shown = ShadowToast.shownToastCount();
        tap(screen, R.id.button);
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return toast();
    }
}

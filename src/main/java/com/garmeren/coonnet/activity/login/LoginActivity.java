/*
 * Signs a user in with a phone number and password, or through WeChat or Weibo authorisation via
 * the UMeng social SDK. Both paths get a device identifier from buildDeviceInfo, cut the device_id
 * value out of its JSON text, and post it as uniqueid. The password path sends it with the
 * credentials, and LoginCallback handles the reply. The third-party path calls getPlatformInfo,
 * receives the profile map in an auth listener, writes the "user" preferences, then posts the
 * profile through loginWithThirdParty to ThirdPartyLoginCallback. The static platform and
 * loginCallback fields are shared by every instance, and onActivityResult must forward results to
 * UMShareAPI for the authorisation flow.
 */
package com.garmeren.coonnet.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.bean.UserLoginBean;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.OnLoginListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.umeng.socialize.view.UMFriendListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private ImageView weixinView, newLoginView, weiboView;
    private Button submitButton;
    private EditText phoneInput, passwordInput;
    UserLoginBean.DataBean userData = new UserLoginBean.DataBean();
    /**
     * Obtained in findViews; the click listeners and onActivityResult all use it, so the views
     * must be initialised before any of them runs.
     */
    UMShareAPI shareApi;

    private String loginUrl;
    private StringBuilder builder;

    /**
     * Static, so the one listener given to setCallback serves every instance; the authorisation
     * error and cancel handlers call its onFailed without a null check, so it must be set before a
     * third-party login starts.
     */
    static OnLoginListener loginCallback;
     /**
      * Static and overwritten by the WeChat and Weibo click listeners just before each
      * authorisation; the UMShareListener callbacks use their own parameter of the same name
      * instead.
      */
     static SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    /**
     * Private preferences file "user"; the two auth listeners write its "user" and "pass" keys
     * before the server login is sent.
     */
    private SharedPreferences prefs;
private SharedPreferences.Editor prefsEditor;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_login);
        MyApplication.getInstance().addActivity(this);
        prefs=this.getSharedPreferences("user", Context.MODE_PRIVATE);
        // One editor is kept for the activity's lifetime; each write in the listeners is followed
        // by commit, which saves it synchronously.
        prefsEditor=prefs.edit();
    }

    public static  void setCallback(OnLoginListener callback){
        // Replaces the static listener, so the most recent caller wins for every instance.
        loginCallback = callback;
    }

    @Override
    protected void setListeners() {
        // Uses the views found in findViews, so initViews must have run before this method.
        weixinView.setOnClickListener(weixinClickListener);
        newLoginView.setOnClickListener(newLoginClickListener);
        weiboView.setOnClickListener(weiboClickListener);
        submitButton.setOnClickListener(submitClickListener);
        checkView.setOnClickListener(checkClickListener);
    }



    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViews();
    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns JSON text with a "device_id" key, or null if anything throws; device_id is the
     * telephony device id when non-empty, else the Wi-Fi MAC address, else
     * Settings.Secure.ANDROID_ID.
     */
    static public String buildDeviceInfo(Context context) {
        try {
            final JSONObject json = new JSONObject();
            String device_id = null;
            try {
                device_id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                        .getDeviceId();
            } catch (SecurityException e) {
                // no phone-state permission: the MAC address or the Android id below stands in
            }
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String mac_address = wifiInfo.getMacAddress();
            // With org.json a null value removes the key, so "mac" is absent from the text when
            // the address is null.
            json.put("mac", mac_address);
            if (!TextUtils.isEmpty(device_id)) {
                json.put("device_id", device_id);
            } else if (!TextUtils.isEmpty(mac_address)) {
                json.put("device_id", mac_address);
            } else {
                json.put("device_id",
                        Settings.Secure
                                .getString(context.getContentResolver(),
                                        Settings.Secure.ANDROID_ID));
            }
            return json.toString();
        } catch (Exception e) {
            // Any exception is printed and the method falls through to return null, so callers get
            // either the whole JSON text or null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key opens MainActivity with is_login set to "1" and returns true, consuming
            // the key; this method does not finish the activity. Other keys get the default
            // handling.
            Intent intent = new Intent(MyApplication.getContext(),MainActivity.class);
            intent.putExtra("is_login","1");
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void findViews() {
        // Must run before setListeners so the click listeners see a non-null shareApi.
        shareApi = UMShareAPI.get(this);
        weixinView = (ImageView) findViewById(R.id.weixin);
        weiboView = (ImageView) findViewById(R.id.weibo);
        newLoginView = (ImageView) findViewById(R.id.new_login_btn);
        phoneInput = (EditText) findViewById(R.id.login_phone);
        passwordInput = (EditText) findViewById(R.id.login_passwoder);
        submitButton = (Button) findViewById(R.id.button);
        checkView=(ImageView)findViewById(R.id.ch);
    }

    /**
     * The View parameter gives the signature that an android:onClick handler needs.
     */
    public void onRegister(View v) {
        startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
    }

    public void onUpdatePass(View v) {
        startActivity(new Intent(getApplicationContext(), UpdatePassActivity.class));
    }

    public void onMainActivity(View v) {
        startActivity(new Intent(this, MainActivity.class));
    }

    final void login() {
        // Posts the typed mobile and password with the device id; LoginCallback handles the reply
        // asynchronously, so this returns before the login completes. The fields are sent without
        // local checks.
        String device = buildDeviceInfo(getApplicationContext());
        // The slice starts 13 characters after the key, past "\"device_id\": (12 characters) and
        // the value's opening quote, and ends one character before the last brace, dropping the
        // closing quote; e.g. {"mac":"m","device_id":"abc"} yields abc. This relies on device_id
        // being the last key in the text; when the key is absent an empty string is sent.
        int keyIndex = device.lastIndexOf("\"device_id\":");
        int endIndex = device.lastIndexOf("}");
        device = keyIndex < 0 ? "" : device.substring(keyIndex + 13, endIndex - 1);
        Log.e(tag, device + "设备号");

        loginUrl = ApiConfig.ApiUrls.getLoginUrl();
        OkHttpUtils
                .post()
                .url(loginUrl)
                .addParams("mobile", phoneInput.getText().toString())
                .addParams("password", passwordInput.getText().toString())
                .addParams("uniqueid", device)
                .build()
                .execute(new LoginCallback(this, LoginActivity.this));
    }


    //--------------------------------------友盟第三方登录-----------------------------------------
     private UMShareListener shareResultListener =  new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Requests the platform's user info and feeds it into authLoginListener, the same
            // listener the WeChat button uses.
            Log.e(tag,"=====onResult=====");
            shareApi.getPlatformInfo(LoginActivity.this, platform, authLoginListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e(tag,"=====onError=====");
            // Platforms whose name starts with WEIXIN get a toast tied to the activity; SINA
            // errors stay silent; any other platform gets a toast through the application context.
            if(platform.name().startsWith("WEIXIN")){
                Toast.makeText(LoginActivity.this, "失败" + t.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                if(!platform.name().equals("SINA")){
                    Toast.makeText(MyApplication.getContext(), "分享失败[" + t.getMessage() + "]", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e(tag,"=====onCancel=====");
            Toast.makeText(LoginActivity.this, "取消", Toast.LENGTH_SHORT).show();
        }
    };

    private ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
            // Only logs the choice; no share or login starts here.
            Log.e(tag,"=====onclick=====");
        }
    };

    UMAuthListener authLoginListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Marks the map as a WeChat login and sets the stored "user" and "pass" to empty
            // strings, committing each write, before the server call.
            data.put("loginWay", "WeChat");
            prefsEditor.putString("user","");
            prefsEditor.commit();
            prefsEditor.putString("pass","");
            prefsEditor.commit();
            loginWithThirdParty(data);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Shows the SDK's error code, then notifies loginCallback; a second toast with the
            // exception message follows unless the platform is SINA.
            Toast.makeText(LoginActivity.this, "授权失败" + i, Toast.LENGTH_SHORT).show();
            loginCallback.onFailed();
            if (!share_media.equals(SHARE_MEDIA.SINA)) {
                Toast.makeText(MyApplication.getContext(), "授权失败[" + throwable.getMessage() + "]", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // Only shows a toast; unlike the Weibo listener, it does not call
            // loginCallback.onFailed.
            Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds the third-party login form from the profile map. Where platforms use different key
     * names, the first key is used when its value is non-null and the second otherwise: nickname
     * or screen_name, sex or gender, headimgurl or profile_image_url.
     */
    private void loginWithThirdParty(Map<String,String> map){
        Log.e(tag, "=====" + map.size() + map.get("screen_name") + map.get("openid"));
        String device = buildDeviceInfo(getApplicationContext());
        // Uses the same device_id slicing as login, which gives an empty string when the key is
        // missing.
        int keyIndex = device.lastIndexOf("\"device_id\":");
        int endIndex = device.lastIndexOf("}");
        device = keyIndex < 0 ? "" : device.substring(keyIndex + 13, endIndex - 1);

        PostFormBuilder request = OkHttpUtils
                .post()
                .url(ApiConfig.ApiUrls.getThirdLoginUrl())
                .tag(LoginActivity.this);
        request.addParams("nickname", map.get("nickname") != null ? map.get("nickname") : map.get("screen_name"));
        // The openid value is sent as weixintoken for both WeChat and Weibo logins.
        request.addParams("weixintoken", map.get("openid"));
        // City is optional and is added only when the map has it.
        if (map.get("city") != null) {
            request.addParams("city", map.get("city"));
        }
        request.addParams("gender", map.get("sex") != null ? map.get("sex") : map.get("gender"));
        request.addParams("avatar", map.get("headimgurl") != null ? map.get("headimgurl") : map.get("profile_image_url"));
        request.addParams("uniqueid", device);

        Log.e(tag, map.get("openid") + "----------" + map.get("screen_name")+"dayin");
        // Runs asynchronously; ThirdPartyLoginCallback handles the reply.
        request.build()
                .execute(new ThirdPartyLoginCallback(this, LoginActivity.this));
    }

    private ImageView checkView;
    private View.OnClickListener checkClickListener=new View.OnClickListener() {
        // True while the box counts as checked. Because it starts true, the first click shows the
        // unchecked image and disables the submit button, and the next click restores both.
        private boolean flag=true;

        @Override
        public void onClick(View v) {
            if(flag){
               checkView.setImageDrawable(getResources().getDrawable(R.mipmap.unchecked));
                submitButton.setEnabled(false);
            }else{
                checkView.setImageDrawable(getResources().getDrawable(R.mipmap.checked));
                submitButton.setEnabled(true);
            }
            flag=!flag;
        }
    };


    public View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            login();
        }
    };

    public View.OnClickListener weiboClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sets the shared platform to SINA before the request, so it matches the authorisation
            // in progress.
            platform = SHARE_MEDIA.SINA;
            shareApi.getPlatformInfo(LoginActivity.this, platform, weiboAuthListener);
        }
    };


    //授权状态
    UMAuthListener weiboAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e(tag, String.valueOf(share_media) + map.size() + "=================");
            // Stores the Weibo screen_name as "user"; putString with a null value removes "pass"
            // from the preferences.
            prefsEditor.putString("user",map.get("screen_name"));
            prefsEditor.commit();
            prefsEditor.putString("pass",null);
            prefsEditor.commit();
            map.put("loginWay", "WeiBo");
            loginWithThirdParty(map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Logs, shows the message through the application context, then notifies
            // loginCallback.
            Log.e(tag, String.valueOf(share_media) + i + "onError=================" + throwable.getMessage());
            Toast.makeText(MyApplication.getContext(), "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            loginCallback.onFailed();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // A cancel counts as a failure for loginCallback, unlike the WeChat listener's cancel.
            loginCallback.onFailed();
            Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    public View.OnClickListener newLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only logs; this button starts no login.
            Log.e("----","*********");
        }
    };

    public View.OnClickListener weixinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sets platform to WEIXIN and requests user info at once, so the profile arrives in
            // authLoginListener.onComplete.
            platform = SHARE_MEDIA.WEIXIN;
            shareApi.getPlatformInfo(LoginActivity.this, platform, authLoginListener);
        }
    };

    UMFriendListener friendListener = new UMFriendListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, Object> map) {
            // Only shows a placeholder toast on success; error and cancel do nothing.
            Toast.makeText(LoginActivity.this, "======", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Forwards every activity result to UMShareAPI after the default handling, so the SDK
            // receives the results of the authorisation screens it opens.
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

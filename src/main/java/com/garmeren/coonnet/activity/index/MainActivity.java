/*
 * Hosts the tabbed main screen: it inflates the layout, finds the toolbar and tab bar, loads the
 * center fragment into R.id.center, and routes tab, city and back-key events to helper listener
 * objects built with this activity. A city choice comes back through onActivityResult, is saved to
 * the "content" preference and is applied by CityChangeRunnable. A dynamically registered receiver
 * turns push broadcasts into calls on two static MainTabListener slots, which other code fills
 * through the static setters. setListeners and initViews use views that only initContent assigns,
 * so initContent must run first.
 */
package com.garmeren.coonnet.activity.index;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.activity.login.LoginActivity;
import com.garmeren.coonnet.dialog.PersonalityRouteDialog;
import com.garmeren.coonnet.fragment.index.FragmentCenter;
import com.garmeren.coonnet.fragment.index.FragmentCenterMy;
import com.garmeren.coonnet.fragment.index.FragmentCenterRabbitButler;
import com.garmeren.coonnet.fragment.index.FragmentCenterStrokeCustomization;
import com.garmeren.coonnet.fragment.login.FragmentTitle;
import com.garmeren.coonnet.indexcity.activity.CityActivity;
import com.garmeren.coonnet.jpush.JPushUtils;
import com.garmeren.coonnet.listener.MainTabListener;
import com.garmeren.coonnet.utils.AnalyticsHelper;
import com.garmeren.coonnet.utils.AppConfigLoader;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.OnLoginListener;
import com.garmeren.coonnet.utils.ManifestUtils;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

public class MainActivity extends BaseActivity {

    FragmentCenter centerFragment;
    FragmentCenterRabbitButler rabbitButlerFragment;
    FragmentCenterStrokeCustomization strokeCustomizationFragment;
    FragmentCenterMy myFragment;
    private RadioButton indexRadio , myRadio;
    RadioGroup tabGroup;
    public RadioButton rabbitButlerRadio;
    TextView centerTitle;
    RelativeLayout toolbar;
    public TextView rightText,backText;
    private BaseAnimatorSet animIn, animOut;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Starts equal to the literal the toolbar shows, is saved to "content" at start, and is
     * replaced by the city returned in onActivityResult.
     */
    public String currentCity = "上海";
    String cityName , cityCode;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String TITLE_KEY = "title";
    public static final String MESSAGE_KEY = "message";
    public static final String EXTRAS_KEY = "extras";
    public static final String ALERT_KEY = "alert";
    private static final int REQUEST_CODE_FIRST = 1001;
    private static final int REQUEST_CODE_SECOND = 1002;



    /**
     * Static, so one slot is shared by every MainActivity instance and outlives it; each setter
     * call replaces the previous listener, and a null slot makes the receiver skip that call.
     */
    private static MainTabListener refreshListener;
    private static MainTabListener secondRefreshListener;
    public static int selectedTab = 1 ;
    public static boolean isResumed = true ;
    public static int CITY_REQUEST_CODE = 1;
    private String loginFlag = "0";
    private MessageReceiver messageReceiver;
    /**
     * These are built during field initialization, before any lifecycle hook runs, so they already
     * exist when initContent and setListeners hand them out; each one gets this activity as its
     * target.
     */
    private RadioGroup.OnCheckedChangeListener tabCheckListener = new TabCheckListener(this);
    public View.OnClickListener cityClickListener = new CityClickListener(this);
    Handler refreshHandler = new RefreshHandler(this);
    Handler messageHandler = new MessageHandler(this);
    final TagAliasCallback tagAliasCallback = new PushAliasCallback(this);
    private OnLoginListener loginListener = new LoginStateCallback(this);
    private PersonalityRouteDialog.RouteCallback routeDialogListener = new RouteDialogCallback(this);

    @Override
    protected void initContent(Bundle savedInstanceState) {

        dismissLoadingDialog();
        setContentView(R.layout.activity_main);

        toolbar = (RelativeLayout)findViewById(R.id.include_tool);
        rightText = (TextView) findViewById(R.id.tool_RightText);
        SpUtils.getString("user_id");
        SpUtils.getString("token");
        MyApplication.getInstance().addActivity(MainActivity.this);
        initToolbar();
        animIn = new BounceTopEnter();
        animOut = new SlideBottomExit();
        tabGroup = (RadioGroup) findViewById(R.id.tab_menu);

        indexRadio = (RadioButton) findViewById(R.id.index);
        myRadio = (RadioButton)findViewById(R.id.my);

        // This runs before setListeners attaches tabCheckListener, so the initial selection does
        // not reach that listener.
        tabGroup.check(R.id.index);
        saveCurrentCity();
        registerMessageReceiver();  // used for receive msg
        setupPushNotification();
       //设置登陆监听
        LoginActivity.setCallback(loginListener);
        //设置弹窗dialog返回
        PersonalityRouteDialog.setCallback(routeDialogListener);
        // Any exception from reading the channel metadata or passing it on is only logged, so
        // startup continues.
        try {
            String channel = ManifestUtils.getMetaData(this , "UMENG_CHANNEL");
            AnalyticsHelper.setChannel(MyApplication.getContext(), channel);
            Log.e(tag , channel + "=======================");
        } catch (Exception e) {
            Log.e(tag , e.toString());
        }
        loadAppConfig();
    }

    private void saveCurrentCity(){
        SpUtils.putString(getApplicationContext() ,"content",currentCity);
    }

    private void initToolbar(){
        Log.e( tag,"intiViews....");
        centerTitle = (TextView) findViewById(R.id.tool_centerText);
        setRightDrawable(centerTitle , R.mipmap.index_login_head);
        toolbar = (RelativeLayout)findViewById(R.id.include_tool);
        rightText = (TextView) findViewById(R.id.tool_RightText);
        rightText.setText("上海");
        setRightDrawable(rightText,R.mipmap.city);
        rightText.setCompoundDrawablePadding(5);
        rightText.setClickable(true);
        backText =(TextView) findViewById(R.id.back);
        rabbitButlerRadio = (RadioButton) findViewById(R.id.tgj);
    }

    private void setRightDrawable(TextView textView ,int id){
        Drawable drawable = getResources().getDrawable(id);
        // setCompoundDrawables draws a drawable within its own bounds, so they must be set here;
        // if left unset they are empty and the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void setListeners() {
        tabGroup.setOnCheckedChangeListener(tabCheckListener);
        rightText.setOnClickListener(cityClickListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        dismissLoadingDialog();
        showCenterFragment();
    }

    /**
     * replace drops any fragment already in R.id.center, and commit is queued to run later on the
     * main thread, not immediately.
     */
    private void showCenterFragment(){
        FragmentTitle.newInstance();
        centerFragment = (FragmentCenter) FragmentCenter.create();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.center, centerFragment);
        transaction.commit();
        backText.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The match is on resultCode, not requestCode: the branch runs whenever the returning
        // activity sets result code 1, and data must then carry extras that hold
        // CityActivity.RESULT_KEY.
        if (resultCode == CITY_REQUEST_CODE) {
            Log.e(tag , "city");
            currentCity = data.getExtras().getString(CityActivity.RESULT_KEY);
            // The city is saved first: the tabs' reloads read it from the "content" preference.
            saveCurrentCity();
            // run() is called directly, so the change is applied synchronously on this thread.
            new CityChangeRunnable(this).run();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                final NormalDialog dialog = new NormalDialog(this);
                dialog.content("是否确认退出程序？").style(1).titleTextSize(23f)
                        .showAnim(animIn)
                        .dismissAnim(animOut)
                        .show();
                // The order of this array decides which listener each dialog button gets.
                dialog.setOnBtnClickL(new OnBtnClickL[]{
                        new ExitCancelListener(this, dialog),
                        new ExitConfirmListener(this, dialog)
                });
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        isResumed = true ;
        JPushInterface.onResume(this);
        // This reads getIntent(), which onNewIntent replaces, so a relaunch into this existing
        // activity is seen here; the value "1" selects the index tab.
        loginFlag = getIntent().getStringExtra("is_login");
        Log.e(tag,"onResume......" + loginFlag + "===========");
        if ("1".equals(loginFlag)) {
            indexRadio.setChecked(true);
        }
        // IntentKeys.MAIN_TAB names the tab to show by its place in the tab bar ("3" = 我的).
        String tabIndex = getIntent().getStringExtra(IntentKeys.MAIN_TAB);
        // The extra is removed before switching, so a later onResume with the same intent does not
        // force the tab again. The value must parse as a child index of tabGroup: "2" checks
        // getChildAt(2), the third child.
        if (tabIndex != null) {
            getIntent().removeExtra(IntentKeys.MAIN_TAB);
            ((RadioButton) tabGroup.getChildAt(Integer.parseInt(tabIndex))).setChecked(true);
        }
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() would keep returning the first launch intent and onResume
        // would miss the new extras.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        Log.e(tag,"onPause......");
        if (strokeCustomizationFragment != null) {
            Log.e(tag,"onPause......fragmentCenterStrokeCustomization");
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // This pairs with registerMessageReceiver in initContent; the receiver must have been
        // registered before this runs, because unregistering an unknown receiver throws.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordered broadcasts; the filter accepts MESSAGE_RECEIVED_ACTION
        // alone.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(messageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with any other action are ignored.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(MESSAGE_KEY);
                String extras = intent.getStringExtra(EXTRAS_KEY);
                String alert = intent.getStringExtra(ALERT_KEY);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(MESSAGE_KEY + " : " + messge + "\n");
                if (!JPushUtils.isEmpty(extras)) {
                    showMsg.append(EXTRAS_KEY + " : " + extras + "\n");
                }
                Log.e(tag ,  messge + "messge=============" + extras + "extras-----"+ context +"context--" + alert + "alert---");
                // The literal calls equals, so a null alert simply fails the match. Only this
                // exact alert text notifies the two static listeners, each of which is skipped
                // when null.
                if ("已有导游回复您的呼叫，请查看详情".equals(alert)) {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }

                    if (secondRefreshListener != null) {
                        secondRefreshListener.onRefresh();
                    }

                    Log.e(tag ,"----onRefash");
                } else if ("您的账户已在别的终端登录！".equals(alert)){
                }
            }
        }
    }

    private void resetState(){
    }

    /*
       setup push notification style
     */
    private void setupPushNotification(){
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声提醒
        // The builder is registered under id 1, so notifications that name builder 1 use this
        // icon, auto-cancel and sound.
        JPushInterface.setPushNotificationBuilder(1,builder);
    }

    /**
     * Replaces the listener that the receiver calls first on a matching alert;
     * setSecondRefreshListener fills the second slot, so two screens can refresh from one push.
     */
    public static void setRefreshListener(MainTabListener mainListener){
        MainActivity.refreshListener = mainListener;
    }

    public static void setSecondRefreshListener(MainTabListener listener){
        MainActivity.secondRefreshListener = listener;
    }

    /*
        APP Config Load
     */
    public void loadAppConfig(){
        // Each call passes a new ConfigLoadCallback bound to this activity.
        AppConfigLoader.load(this, new ConfigLoadCallback(this));
    }
}

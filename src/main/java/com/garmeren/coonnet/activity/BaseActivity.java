/*
 * Abstract base for the app's screens. onCreate stores the class's simple name as the log tag,
 * gets the application singleton and builds a loading dialog. It then runs the three subclass
 * hooks in a fixed order: initContent, initViews, setListeners. A subclass must therefore set its
 * layout before initViews looks up views, and must fill its view fields before setListeners
 * attaches handlers to them. onResume and onPause report to the analytics agent and dismiss any
 * loading dialog, and a broadcast receiver mirrors Wi-Fi on/off events into a shared global flag.
 */
package com.garmeren.coonnet.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.garmeren.coonnet.utils.GlobalParamsUtils;
import com.garmeren.coonnet.utils.LoadingDialog;
import com.garmeren.coonnet.utils.MyApplication;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
	public String tag;
	protected MyApplication app;
	/**
	 * Each screen's own, made in its onCreate, so show and dismiss act on the dialog over this
	 * screen.
	 */
	public LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tag = getClass().getSimpleName();

		app = MyApplication.getInstance();
		// Built before initialize runs, because subclasses call dismissLoadingDialog from their
		// initContent.
		loadingDialog = new LoadingDialog(this);

		initialize(savedInstanceState);
	}

	/**
	 * 初始化
	 */
	private void initialize(Bundle savedInstanceState) {
		initContent(savedInstanceState);
		initViews(savedInstanceState);
		setListeners();
	}

	Bundle savedState;// 保存的状态
	private boolean enabled = false;
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (WifiManager.WIFI_STATE_CHANGED_ACTION.equalsIgnoreCase(intent.getAction())) {
				// 这个监听wifi的打开与关闭，与wifi的连接无关
				int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);

				// On DISABLING or UNKNOWN, the current global flag is copied into enabled and
				// written back unchanged. On DISABLED or ENABLED, the value captured at the last
				// such event is written. Because enabled starts false, an ENABLED event that
				// arrives before any DISABLING or UNKNOWN event sets the flag to false. Other
				// states, such as ENABLING, change nothing.
				switch (wifiState) {
				case WifiManager.WIFI_STATE_DISABLED:
					GlobalParamsUtils.getInstance().setnConnect(enabled);
					break;
				case WifiManager.WIFI_STATE_DISABLING:
					enabled = GlobalParamsUtils.getInstance().isnConnect();
					GlobalParamsUtils.getInstance().setnConnect(enabled);
					break;
				case WifiManager.WIFI_STATE_ENABLED:
					GlobalParamsUtils.getInstance().setnConnect(enabled);
					break;
				case WifiManager.WIFI_STATE_UNKNOWN:
					enabled = GlobalParamsUtils.getInstance().isnConnect();
					GlobalParamsUtils.getInstance().setnConnect(enabled);
					break;

				}
			}
		}
	};

	/**
	 * 将代码从 onCreate 中剥离出来
	 */
	protected abstract void initContent(Bundle savedInstanceState);

	/**
	 * init all views and variables
	 */
	protected abstract void initViews(Bundle savedInstanceState);

	/**
	 * 增加响应事件
	 */
	protected abstract void setListeners();

	public void onClick(View v) {
	}

	public void setAppSetting(String log) {
		MyApplication.setAppSetting(log);
	}

	/**
	 * 显示等待dialog
	 * 
	 */
	public void showLoadingDialog() {
		Log.e(tag, "showLoadingDialog");
		loadingDialog.showDialog();
	}

	/**
	 * 消除等待dialog
	 * 
	 */
	public void dismissLoadingDialog() {
		// Null only if this screen has not run onCreate yet.
		if (loadingDialog != null) {
			loadingDialog.dismissDialog();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		dismissLoadingDialog();

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		dismissLoadingDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Screen shown when an order's payment succeeds. initContent dismisses any loading dialog, sets
 * the layout and registers the screen with the application, so that initViews can then set the
 * title and find the back view and the two buttons. The back view, the home button and the
 * hardware back key all open the main screen, with MAIN_PAGE_KEY set to "1".
 */
package com.garmeren.coonnet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;

public class IsOnSuccessActivity extends BaseActivity {
	private TextView backView;
	private Button orderDetailButton, indexButton;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		dismissLoadingDialog();

		setContentView(R.layout.activity_is_on_success);
		MyApplication.getInstance().addActivity(this);
	}

	// 返回
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			goToMainActivity();
		}
	};
	// 查看订单
	private View.OnClickListener orderDetailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	// 回到首页
	private View.OnClickListener indexClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			goToMainActivity();
		}
	};

	@Override
	protected void setListeners() {
		backView.setOnClickListener(backClickListener);
		orderDetailButton.setOnClickListener(orderDetailClickListener);
		indexButton.setOnClickListener(indexClickListener);

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		findViews();
	}

	private void findViews() {
		TextView centerText = (TextView) findViewById(R.id.tool_centerText);
		centerText.setText("订单支付成功");
		centerText.setTextSize(20);
		backView = (TextView) findViewById(R.id.back);
		orderDetailButton = (Button) findViewById(R.id.success_orderdetail);
		indexButton = (Button) findViewById(R.id.success_index);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default handling does not finish this
		// screen; only the main screen is started.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToMainActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Starts the main screen from the application context, carrying "1" under MAIN_PAGE_KEY; this
	 * screen is not finished here.
	 */
	final void goToMainActivity() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.putExtra(IntentKeys.MAIN_PAGE_KEY, "1");
		startActivity(intent);
	}

}

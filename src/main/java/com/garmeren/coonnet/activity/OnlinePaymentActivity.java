/*
 * Payment screen for one order. initContent sets the layout, injects the annotated views and calls
 * initData, which reads the pay type, source and order number from the launching intent, resolves
 * the order id, saves it with the order number in shared preferences, and posts the id to the
 * order-by-id API. When the parsed response has code 1, bindOrderData fills the title, date,
 * counts and amount and sets routeId. Tapping the Alipay or WeChat row selects that method and
 * pays at once, while the confirm button pays with the last choice, WeChat by default. Back, by
 * view or key, asks before leaving for the order list.
 */
package com.garmeren.coonnet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.my.MyorderActivity;
import com.garmeren.coonnet.bean.AllOrderBeanByIdBean;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.callback.StringDialogCallback;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.garmeren.coonnet.wxapi.AliPayHelper;
import com.garmeren.coonnet.wxapi.WxPayHelper;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 在线支付
 * 
 */
public class OnlinePaymentActivity extends BaseActivity {

	@ViewInject(R.id.online_title)
	private TextView titleView;
	@ViewInject(R.id.online_count)
	private TextView countView;
	@ViewInject(R.id.online_time)
	private TextView timeView;
	@ViewInject(R.id.online_money)
	private TextView moneyView;
	@ViewInject(R.id.zfb_relative)
	private RelativeLayout alipayLayout;
	@ViewInject(R.id.wx_relaive)
	private RelativeLayout wechatLayout;

	@ViewInject(R.id.zfb_check)
	ImageView alipayCheck;

	@ViewInject(R.id.wx_check)
	ImageView wechatCheck;
	@ViewInject(R.id.online_success)
	private Button successButton;
	@ViewInject(R.id.all_money)
	private TextView allMoneyView;

	/** orderBean成人数量 */
	private String adultCount;
	/** orderBean儿童数量 */
	private String boyCount;
	/** 支付金额 */
	private String amount;
	/** 支付类型 */
	String payType;
	/** orderBean */
	AllOrderBeanByIdBean orderBean;
	/** 路线id 或向导id */
	private String routeId;
	/** 订单id */
	private String orderId;

	/** 返回 */
	private TextView backView;

	/** 是否是微信支付 */
	boolean useWxPay = true;

	/**
	 * Enter and exit animations shared by both cancel dialogs; both are created in initContent
	 * before either dialog can be shown.
	 */
	private BaseAnimatorSet inAnimator;
	private BaseAnimatorSet outAnimator;
	/**
	 * Read from the "order_no" intent extra, saved to preferences and passed unchanged to both pay
	 * helpers.
	 */
	String orderNo;// 订单号

	@Override
	protected void initContent(Bundle savedInstanceState) {
		dismissLoadingDialog();
		setContentView(R.layout.activity_online_payment);
		MyApplication.getInstance().addActivity(this);
		// Must follow setContentView so the @ViewInject fields resolve; setListeners later uses
		// the injected layouts and button.
		ViewUtils.inject(this);
		inAnimator = new BounceTopEnter();
		outAnimator = new SlideBottomExit();
		// amount and routeId are set only in bindOrderData, after the response arrives; pay()
		// reads whatever they hold at that moment.
		initData();
	}

	@Override
	protected void setListeners() {
		alipayLayout.setOnClickListener(alipayClickListener);
		wechatLayout.setOnClickListener(wechatClickListener);
		backView.setOnClickListener(backClickListener);
		successButton.setOnClickListener(successClickListener);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		findViews();
	}

	private void findViews() {
		TextView centerText = (TextView) findViewById(R.id.tool_centerText);
		centerText.setText("在线支付");
		centerText.setTextSize(20);
		// The title and back view are looked up by id rather than injected.
		backView = (TextView) findViewById(R.id.back);
	}

	private View.OnClickListener alipayClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The two check images are kept mutually exclusive by hand, and useWxPay tells pay()
			// which helper to build.
			alipayCheck.setSelected(true);
			wechatCheck.setSelected(false);
			useWxPay = false;
			pay();
		}
	};

	private View.OnClickListener wechatClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			alipayCheck.setSelected(false);
			wechatCheck.setSelected(true);
			useWxPay = true;
			pay();
		}
	};
	private View.OnClickListener successClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			pay();
		}
	};
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final NormalDialog dialog = new NormalDialog(OnlinePaymentActivity.this);
			dialog.content("是否取消订单？").style(0).titleTextSize(23).showAnim(inAnimator).dismissAnim(outAnimator).show();
			// The first listener only closes the dialog; the second closes it, opens the order list
			// and finishes this screen.
			dialog.setOnBtnClickL(new OnBtnClickL[] { new OnBtnClickL() {
				@Override
				public void onBtnClick() {
					dialog.dismiss();
				}
			}, new OnBtnClickL() {
				@Override
				public void onBtnClick() {
					dialog.dismiss();
					goToMyOrder();
				}
			} });
		}
	};

	/**
	 * Places the drawable on the left at its minimum size, with 5 pixels of padding; an id of 0
	 * instead clears all four compound drawables.
	 */
	public void setCompoundDrawable(TextView textView, int drawableId) {
		if (drawableId != 0) {
			Drawable drawable = getResources().getDrawable(drawableId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(drawable, null, null, null);
			textView.setCompoundDrawablePadding(5);
		} else {
			textView.setCompoundDrawables(null, null, null, null);
		}
	}

	final void bindOrderData() {
		// Only the text before the first space is shown; when there is no space, the whole start
		// time is shown.
		String[] time = orderBean.getData().getStarttime().split(" ");
		timeView.setText(time[0]);

		// payType is matched against the IntentKeys constants. The guide case uses the guide id as
		// routeId, and the two route cases use the route id. If none match, the title and routeId
		// stay unset.
		if (IntentKeys.GUIDE_PAY_TYPE.equals(payType)) {
			titleView.setText("兔管家向导服务 " + orderBean.getData().getG_name());
			routeId = orderBean.getData().getGuide_id();
			Log.e(tag, amount + "------------" + routeId + "----------============================");
			setCompoundDrawable(titleView, R.mipmap.tgj);
		} else if (IntentKeys.CUSTOM_ROUTE_PAY_TYPE.equals(payType)) {
			Log.e(tag, "个性化路线");
			routeId = orderBean.getData().getR_id();
			titleView.setText(orderBean.getData().getR_name());
			setCompoundDrawable(titleView, R.mipmap.luxian);
		} else if (IntentKeys.ROUTE_PAY_TYPE.equals(payType)) {
			routeId = orderBean.getData().getR_id();
			titleView.setText(orderBean.getData().getR_name());

			setCompoundDrawable(titleView, R.mipmap.luxian);
		}
		adultCount = orderBean.getData().getHums();
		boyCount = orderBean.getData().getBoy();
		// Keeps only the part before the first space; for example, "120.00 x" becomes "120.00",
		// which is shown twice and later sent to the pay helper.
		amount = orderBean.getData().getAmount().split(" ")[0];
		countView.setText(adultCount + "成人" + boyCount + "儿童");
		moneyView.setText(amount);
		allMoneyView.setText(amount);

	}

	/**
	 * Both helpers receive the same six values; useWxPay alone decides which one starts.
	 */
	final void pay() {
		if (useWxPay) {
			new WxPayHelper(OnlinePaymentActivity.this, amount, routeId, orderNo, payType, orderId).startPay();

		} else {
			new AliPayHelper(OnlinePaymentActivity.this, amount, routeId, orderNo, payType, orderId).startPay();
		}
	}

	/**
	 * Intent获取参数
	 */
	private void initData() {
		Intent intent = getIntent();

		payType = intent.getStringExtra("pay_type");

		String piType = intent.getStringExtra(IntentKeys.PAY_SOURCE_KEY);
		Log.e(tag, piType + "----" + payType);
		orderNo = intent.getStringExtra("order_no");
		// For source "0", a classic route takes its id from the "classic_order_id" extra and saves
		// it under that key. Guide free travel and custom routes instead read "order_id" back from
		// preferences, so it must have been saved earlier. For source "1", the id comes from the
		// "order_id" extra. Any other value leaves orderId unset before the request.
		if (piType.equals("0")) {
			if ("经典路线".equals(payType)) {
				orderId = intent.getStringExtra("classic_order_id");
				Log.e(tag, orderId + "----经典路线");
				SpUtils.putString(MyApplication.getContext(), "classic_order_id", orderId);
				SpUtils.putString(MyApplication.getContext(), "order_no", orderNo);
			} else if ("兔管家自由行".equals(payType) || "个性化路线".equals(payType)) {
				orderId = SpUtils.getString(MyApplication.getContext(), "order_id", "");
				Log.e(tag, orderId + "----兔管家");
				SpUtils.putString(MyApplication.getContext(), "order_id", orderId);
				SpUtils.putString(MyApplication.getContext(), "order_no", orderNo);

			}
		} else if (piType.equals("1")) {
			orderId = intent.getStringExtra("order_id");
			Log.e(tag, orderId + "----qita");
			SpUtils.putString(MyApplication.getContext(), "order_id", orderId);
			SpUtils.putString(MyApplication.getContext(), "order_no", orderNo);
		}
		/**
		 * 获取订单信息
		 */
		OkHttpUtils.post().url(ApiConfig.ApiUrls.getOrderByIdUrl()).addParams("order_id", orderId).build().execute(new StringDialogCallback(this) {
			@Override
			public void onResponse(String response, int id) {
				Log.e(tag, response + "---getOrder-----------------");
				Gson gson = new Gson();
				orderBean = gson.fromJson(response, AllOrderBeanByIdBean.class);
				if (1 == orderBean.getCode()) {
					bindOrderData();
				}
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Shows the same confirm dialog as the back view. Returning true keeps this screen open
		// unless the second button is chosen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final NormalDialog dialog = new NormalDialog(OnlinePaymentActivity.this);
			dialog.content("是否取消订单？").style(0).titleTextSize(23).showAnim(inAnimator).dismissAnim(outAnimator).show();

			dialog.setOnBtnClickL(new OnBtnClickL[] { new OnBtnClickL() {
				@Override
				public void onBtnClick() {
					dialog.dismiss();
				}
			}, new OnBtnClickL() {
				@Override
				public void onBtnClick() {
					dialog.dismiss();
					goToMyOrder();
				}
			} });

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 跳转到全部订单界面
	 */
	public void goToMyOrder() {
		Intent intent = new Intent(getApplicationContext(), MyorderActivity.class);
		startActivity(intent);
		// Finishing here means going back from the order list does not return to this payment
		// screen.
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}

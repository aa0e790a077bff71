/*
 * Shows the details of one refund. The order id from the intent is posted to the refund-detail
 * endpoint. When the answer's code is "1", its data is stored in refundData and fillData writes it
 * into the views found by findViews. Any other code leaves the screen as laid out, with no
 * message.
 */
package com.garmeren.coonnet.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.bean.ApplyRefundsBean;
import com.garmeren.coonnet.callback.StringDialogCallback;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

public class RefundDetailActivity extends BaseActivity{
    private TextView reserveTimeText;
    private TextView applyTimeText;
    private TextView reasonTimeText;
    private TextView refundMoneyText;
    private TextView refundDetailText;
    private TextView handlerTimeText;
    private TextView refundSuccessText;
    private TextView refundSuccessMoney;
    private TextView refundSuccessType;
    private TextView refundSuccessCode;
    private TextView refundSuccessMoneyTime;
    private String orderId;
    private String extra;
    /**
     * Data from the last successful answer; fillData reads it and expects it to be non-null.
     */
    ApplyRefundsBean.DataBean refundData;
    private ImageView statusImage;
    private RelativeLayout successLayout;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refund_detail);
        MyApplication.getInstance().addActivity(this);
        // Sent unchanged as the "id" parameter of the refund-detail request.
        orderId = getIntent().getStringExtra("order_id");
        extra = getIntent().getStringExtra(IntentKeys.ORDER_EXTRA);
        loadData();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViews();
    }

    private void findViews() {
        statusImage = (ImageView) findViewById(R.id.refund_status);
        reserveTimeText = (TextView) findViewById(R.id.reserve_time_text);
        applyTimeText = (TextView) findViewById(R.id.apply_time_text);
        reasonTimeText = (TextView) findViewById(R.id.reason_time_text);
        refundMoneyText = (TextView) findViewById(R.id.refund_money_text);
        refundDetailText = (TextView) findViewById(R.id.refund_detail);
        handlerTimeText = (TextView) findViewById(R.id.handler_time_text);
        refundSuccessText = (TextView) findViewById(R.id.refund_success_text2);
        refundSuccessMoney = (TextView) findViewById(R.id.refund_success_money);
        refundSuccessCode = (TextView) findViewById(R.id.refund_success_code);
        refundSuccessType = (TextView) findViewById(R.id.refund_success_type);
        refundSuccessMoneyTime = (TextView) findViewById(R.id.refund_success_money_time);

        successLayout = (RelativeLayout) findViewById(R.id.refund_relative_success);
    }

    private void loadData() {
        OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.refundDetailUrl())
                .addParams("id",orderId)
                .build()
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onResponse(String s, int i) {
                        ApplyRefundsBean applyRefundsBean =new Gson().fromJson(s,ApplyRefundsBean.class);
                        if ("1".equals(applyRefundsBean.getCode())){
                            refundData = applyRefundsBean.getData();
                            fillData();
                        }
                    }
                });
    }

    /**
     * Both the handling time and the apply time show addtime.
     */
    final void fillData() {
        reserveTimeText.setText(refundData.getStarttime());
        applyTimeText.setText(refundData.getAddtime());
        refundDetailText.setText("退款原因："+refundData.getContent());
        // The price gets the yuan sign appended; a price of "50" shows as "50元".
        refundMoneyText.setText(refundData.getPrice() + "元");
        handlerTimeText.setText(refundData.getAddtime());

        // Reason "1" shows the personal-reason text; "2", null or any other value shows the other
        // text.
        if ("1".equals(refundData.getReason())){
            reasonTimeText.setText("个人原因");
        }else {
            reasonTimeText.setText("兔管家无法回复");
        }

        // Status "0" hides the success block; any other value, null included, shows it.
        if ("0".equals(refundData.getStatus())){
            successLayout.setVisibility(View.GONE);
        }else {
            successLayout.setVisibility(View.VISIBLE);
        }
    }
}

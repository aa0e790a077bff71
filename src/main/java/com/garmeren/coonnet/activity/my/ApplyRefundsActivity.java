/*
 * Shows a refund request form for one order and submits it. initContent reads the order id from
 * the "order_id" intent extra and posts it to the refund-info endpoint through
 * ApplyRefundsInfoCallback. showRemainingDays fills the countdown, refund amount, travel time and
 * apply time, reading refundData, which must be set by then. The reason row opens an action sheet
 * of two fixed reasons. The apply button leads to submitRefund, which sends the order id, the
 * stored user id, the reason field and the typed opinion. setListeners and showRemainingDays both
 * rely on bindViews having run.
 */
package com.garmeren.coonnet.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.bean.ShowRefundBean;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.garmeren.coonnet.utils.UnitUtils;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApplyRefundsActivity extends BaseActivity
{

    // 标题栏返回
    private TextView            backButton;
    // 退款理由
    private RelativeLayout      reasonLayout;
    // 弹出框父控件
    private LinearLayout        contentLayout;
    // 提交意见
    private EditText            opinionEdit;
    // 申请时间
    private TextView            applyTimeText;
    // 旅行时间
    private TextView            travelTimeText;
    // 退款金额
    private TextView            refundMoneyText;
    // 退款
    private Button              applyButton;
    // 距离旅行剩余天数
    private TextView            reminderText;
    // 订单id
    private String              orderId;
    // 理由
    String                      reason;

    TextView                    refundText;
    /**
     * Refund details from the server; showRemainingDays reads the refund money and start time from
     * it, so it must be non-null when that method runs.
     */
    ShowRefundBean.DataBean refundData;

    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        dismissLoadingDialog();
        setContentView(R.layout.activity_apply_refunds);
        MyApplication.getInstance().addActivity(this);
        // getStringExtra returns null when the extra is absent, and orderId is passed on unchecked
        // to both requests.
        orderId = this.getIntent().getStringExtra("order_id");
        requestOrderInfo();
    }

    @Override
    protected void setListeners()
    {
        backButton.setOnClickListener(backListener);
        reasonLayout.setOnClickListener(reasonClickListener);
        applyButton.setOnClickListener(applyClickListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        bindViews();
    }

    /**
     *  设置距离旅行的剩余天数
     */
    void showRemainingDays(String remainingDays)
    {
        // The reminder view is looked up here rather than in bindViews, so it is only set once
        // this method has run.
        reminderText = (TextView) findViewById(R.id.text);
        String text = "离出行还有" + remainingDays + "天";
        // The prefix holds no digits, so for a numeric count the match lands right after its five
        // characters: with "12" the text is 离出行还有12天, position is 5 and the spans cover 5 to 7. A
        // null argument makes indexOf throw.
        int position = text.indexOf(remainingDays);
        int length = remainingDays.length();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(Color.YELLOW), position, length + position,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new UnderlineSpan(), position, length + position,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with an int takes pixels, so the 23 size is passed through
        // UnitUtils.toPx with the application context first.
        style.setSpan(new AbsoluteSizeSpan(UnitUtils.toPx(getApplicationContext(), 23.0F)), position,
                length + position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reminderText.setText(style);
        // 退款金额
        refundMoneyText.setText(refundData.getRefundmoney());
        // 旅行时间
        travelTimeText.setText(refundData.getStarttime());
        // 申请时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        // Apply time is the device clock when this method runs, not a server value; the pattern
        // ends in a space, so the shown text carries a trailing blank.
        String time = format.format(new Date(System.currentTimeMillis()));
        applyTimeText.setText(time);
    }

    /**
     *  自定义标题栏
     */
    public void bindViews() {
        TextView centerText = (TextView) this.findViewById(R.id.tool_centerText);
        centerText.setText("退款说明");
        centerText.setTextSize(20);
        backButton = (TextView) this.findViewById(R.id.back);
        reasonLayout = (RelativeLayout) this.findViewById(R.id.refunds_reson_rl);
        contentLayout = (LinearLayout) this.findViewById(R.id.content_all);
        opinionEdit = (EditText) this.findViewById(R.id.opinion_edit);
        travelTimeText = (TextView) this.findViewById(R.id.travel_time_text);
        applyTimeText = (TextView) this.findViewById(R.id.apply_refunds_text);
        refundMoneyText = (TextView) this.findViewById(R.id.refunds_money_text);
        refundText = (TextView) this.findViewById(R.id.refund_text);
        applyButton = (Button) this.findViewById(R.id.apply_btn);
    }

    /**
     *  退款理由监听
     */
    private View.OnClickListener reasonClickListener = new ApplyRefundsReasonListener(this);

    /**
     *  退款理由弹出框
     */
    final void showReasonDialog() {
        // 退款原因选择列表
        final String[] reasons = { "个人原因", "兔管家无法服务" };
        // 创建弹出框
        final ActionSheetDialog actionSheetDialog = new  ActionSheetDialog(this, reasons, contentLayout);
        // The item listener is attached after show(), and it is handed the same reasons array and
        // the dialog instance.
        actionSheetDialog.isTitleShow(false).show();
        actionSheetDialog.setOnOperItemClickL(new ApplyRefundsReasonDialogListener(this, reasons, actionSheetDialog));
    }

    /**
     *  标题栏返回监听
     */
    private View.OnClickListener backListener = new ApplyRefundsBackListener(this);

    /**
     * 获取退款信息
     */
    private void requestOrderInfo() {
        OkHttpUtils.post().url(ApiConfig.ApiUrls.showRefundUrl()).addParams("id", this.orderId)
                .build().execute(new ApplyRefundsInfoCallback(this, this));
    }

    /**
     *  申请退款监听
     */
    private View.OnClickListener applyClickListener = new ApplyRefundsSubmitListener(this);

    /**
     *  申请退款提交数据
     */
    final void submitRefund() {
        // 用户ID
        String userID = SpUtils.getString(getApplicationContext(), "user_id", "");
        Log.e(tag, "AddDataTime----------------------" + userID + "--" + orderId);
        // Parameters come from state at submit time. The user id falls back to an empty string
        // when none is stored. reason holds whatever was last assigned to it, or null if nothing
        // was. content is the current opinion text, which may be empty.
        OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.applyRefundUrl())
                .addParams("orderid", orderId)
                .addParams("userid", userID)
                .addParams("reason", reason)
                .addParams("content", opinionEdit.getText().toString())
                .build()
                .execute(new ApplyRefundsSubmitCallback(this));
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }


}

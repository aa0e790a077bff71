/*
 * Lets the user fill in a trip demand for a route whose details arrive in the Intent extras: adult
 * and child counters, a start date, optional insurance, contact name and phone, and remarks. The
 * date comes back from RoundTimeSquareActivity with result code 1, and the insurance comes back
 * from FillInFormActivity with REQUEST_INSURANCE. onActivityResult stores both into fields
 * (startTime, timeList, insureId, inPrice), and submitOrder later reads those fields. Submit
 * checks the inputs, posts every field to the submit-demand URL, and on status 200 opens
 * OnlinePaymentActivity. The back key asks before leaving; choosing cancel deletes the insurance
 * record on the server and closes the screen.
 */
package com.garmeren.coonnet.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.activity.OnlinePaymentActivity;
import com.garmeren.coonnet.activity.insurance.FillInFormActivity;
import com.garmeren.coonnet.callback.StringDialogCallback;
import com.garmeren.coonnet.activity.insurance.ChoiceOfInsuranceActivity;
import com.garmeren.coonnet.bean.OrderDetailsBean;
import com.garmeren.coonnet.bean.TimeDataBean;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;

public class RabbitButlerFillinTheDemand extends BaseActivity {


    @ViewInject(com.garmeren.coonnet.R.id.adult_reduce)
    private ImageView adult_reduce;
    @ViewInject(com.garmeren.coonnet.R.id.adult_add)
    private ImageView adult_add;
    @ViewInject(com.garmeren.coonnet.R.id.adult_count)
    TextView adult_count;
    @ViewInject(com.garmeren.coonnet.R.id.children_reduce)
    private ImageView children_reduce;
    @ViewInject(com.garmeren.coonnet.R.id.children_add)
    private ImageView children_add;
    @ViewInject(com.garmeren.coonnet.R.id.children_count)
    TextView children_count;
    @ViewInject(com.garmeren.coonnet.R.id.the_time_text)
    private RelativeLayout the_time_text;

    @ViewInject(com.garmeren.coonnet.R.id.fillin_title)
    private TextView fillin_title;
    @ViewInject(com.garmeren.coonnet.R.id.jd_detail)
    private TextView jd_detail;
    /**
     * Starts as the route price from the Intent, is replaced by the total once insurance is
     * chosen, and its text is what submitOrder passes on as money.
     */
    @ViewInject(com.garmeren.coonnet.R.id.demand_payment_btn)
    TextView textViewPayment;

    @ViewInject(com.garmeren.coonnet.R.id.Insurance)
    private RadioGroup insuranceGroup;
    /**
     * Shows the chosen range as "start到end" once the date picker answers.
     */
    @ViewInject(com.garmeren.coonnet.R.id.startText)
    TextView startText;

    @ViewInject(com.garmeren.coonnet.R.id.remarks)
    private TextView remarks;
    @ViewInject(com.garmeren.coonnet.R.id.contacts_name)
    TextView contacts_name;
    @ViewInject(com.garmeren.coonnet.R.id.contacts_phone)
    TextView contacts_phone;


    @ViewInject(com.garmeren.coonnet.R.id.yes)
    RadioButton yes;
    @ViewInject(com.garmeren.coonnet.R.id.no)
    RadioButton no;
    @ViewInject(com.garmeren.coonnet.R.id.ischeck)
    CheckBox checkBoxIsInsurance;


    private TextView backView;
    private Button callButton;
    private BaseAnimatorSet enterAnim;
    private BaseAnimatorSet exitAnim;


    String logTag = "RabbitButlerFillin";

    /**
     * Empty until a date is chosen; after that it holds TimeDataBean.periods of the trip's dates
     * and is handed to the insurance form.
     */
    List<TimeDataBean.DataBean> timeList = new ArrayList<>();
    private View.OnClickListener backListener = new FillinBackClickListener(this);


    LinearLayout fillin_baodan;
    private String tempText = "";
    /**
     * Stays "" until the insurance form answers; it is sent as user_insureID and also used by
     * cancelOrder.
     */
    String insureId = "";



    /**
     * Only filled for the "个性化路线" pay type; for any other type it is sent as an empty guide_id.
     */
    String guideId = "";
    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(com.garmeren.coonnet.R.layout.activity_rabbit_butler_fillin_the_demand);
        MyApplication.getInstance().addActivity(this);
        // Must follow setContentView, because the injected views are looked up in that layout.
        ViewUtils.inject(this);
        // Both animations are used only by the back-key cancel dialog.
        enterAnim = new BounceTopEnter();
        exitAnim = new SlideBottomExit();
    }

    @Override
    protected void setListeners() {
        // Needs both ViewUtils.inject and bindViews to have run; a listener set on a view that was
        // not found would fail here.
        backView.setOnClickListener(backListener);
        fillin_baodan.setOnClickListener(layoutListener);
        callButton.setOnClickListener(callListener);
        adult_reduce.setOnClickListener(adultReduceListener);
        adult_add.setOnClickListener(adultAddListener);
        children_reduce.setOnClickListener(childrenReduceListener);
        children_add.setOnClickListener(childrenAddListener);
        the_time_text.setOnClickListener(timeListener);
        insuranceGroup.setOnCheckedChangeListener(insuranceListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // bindViews goes first because readIntent changes callButton's text.
        bindViews();
        readIntent();

    }

    private void readIntent() {

        Intent intent = getIntent();
        // Any extra that is missing comes back null; number and price must be present, since
        // readIntent and updatePayAmount call substring on them.
        toCar = intent.getStringExtra("to_car");
        number = intent.getStringExtra("number");
        price = intent.getStringExtra("price");

        orderId = intent.getStringExtra("order_id");
        orderNo = intent.getStringExtra("order_no");
        roundId = intent.getStringExtra("round_id");
        roundName = intent.getStringExtra("round_name");

        payType = intent.getStringExtra("pay_type");
        sumDay = intent.getStringExtra("sum_day");
        // The custom-route type turns the submit button into "支付" and is the only case that reads
        // guide_id.
        if ("个性化路线".equals(payType)) {
            callButton.setText("支付");
            guideId = intent.getStringExtra("guide_id");
        }


        receptionId = intent.getStringExtra("reception_id");

        // Takes the text between the first '-' and the last '人': for "2-4人", indexOf("-") is 1 and
        // lastIndexOf("人") is 3, so substring(2, 3) gives "4" and peopleCount is 4. Without a '-',
        // the search starts at 0, so "4人" also gives 4. A number without '人' throws.
        peopleCount = Integer.parseInt(number.substring(number.indexOf("-") + 1, number.lastIndexOf("人")));
        //初始化数据
        fillin_title.setText(roundName);
        jd_detail.setText(toCar + "/" + "接待人数" + number);
        textViewPayment.setText(price);
    }

    private void bindViews() {
        TextView title = (TextView) findViewById(com.garmeren.coonnet.R.id.tool_centerText);
        title.setText("填写需求");
        title.setTextSize(20);
        backView = (TextView) findViewById(com.garmeren.coonnet.R.id.back);
        fillin_baodan = (LinearLayout) findViewById(com.garmeren.coonnet.R.id.fillin_baodan);
        callButton = (Button) findViewById(com.garmeren.coonnet.R.id.call_btn);
    }


    /**
     * Branches on resultCode rather than requestCode: the date picker sets result 1, and the
     * insurance form answers with REQUEST_INSURANCE. data must be non-null in both cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            List dates = (List) data.getSerializableExtra(ChoiceOfInsuranceActivity.RESULT_KEY);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // The first date in the list is the trip's start; its yyyy-MM-dd text is what
            // validation checks for null and submitOrder sends.
            startTime = formatter.format((Date) dates.get(0));
            String endTime = data.getStringExtra("endtime");
            startText.setText(startTime + "到" + endTime);
            timeList = TimeDataBean.periods(dates);
        }
        if (resultCode == MyApplication.REQUEST_INSURANCE) {
            insureId = data.getStringExtra("in_id");
            inPrice = data.getStringExtra("in_price");
            // Recomputes the total from the original price each time, so choosing insurance again
            // replaces the added amount rather than stacking it.
            updatePayAmount();
        }
    }

    /**
     * Takes the number between the first '￥' and the last '元' of price and adds inPrice, which
     * must be an integer string. For example, "￥300元" with inPrice "20" gives 300.0 + 20 = 320.0,
     * shown as "应付金额：￥320.0元".
     */
    final void updatePayAmount() {

        String priceSub = price.substring(price.indexOf("￥") + 1, price.lastIndexOf("元"));
        Log.e(logTag, priceSub);
        double amount = Double.valueOf(priceSub) + Integer.parseInt(inPrice);
        textViewPayment.setText("应付金额：￥" + amount + "元");
    }

    /**
     * Reads every form field at call time. Unset values go out as their current contents: insureId
     * "", isInsuranceText "0" and guideId "" unless they were changed. The request runs
     * asynchronously, and SubmitOrderCallback handles the answer.
     */
    final void  submitOrder(){

        // City and user id come from stored preferences, and both default to "" when they are
        // absent.
        city = SpUtils.get(MyApplication.getContext(), "content", "");

        Log.e(logTag,  city+"路线支付"+startText.getText().toString());

        String money = textViewPayment.getText().toString();
        String userId = SpUtils.get(MyApplication.getContext(), "user_id", "");

        PostFormBuilder submitOrder = OkHttpUtils.post().url(ApiConfig.ApiUrls.getSubmitDemandUrl()).addParams("user_id", userId)
                .addParams("username", contacts_name.getText().toString()).addParams("usermobile", contacts_phone.getText().toString())
                .addParams("boy", children_count.getText().toString()).addParams("hums", adult_count.getText().toString())
                .addParams("r_id", roundId).addParams("r_name", roundName).addParams("r_tag", sumDay).addParams("user_insureID", insureId)
                .addParams("city", city).addParams("reception_id", receptionId).addParams("starttime", startTime).addParams("type", payType)
                .addParams("content", remarks.getText().toString()).addParams("insurance_pace", "").addParams("is_insurance", isInsuranceText)
                .addParams("guide_id", guideId).addParams("g_name", "").addParams("g_mobile", "").addParams("additional", "").addParams("must_play", "");
        submitOrder.build().execute(new SubmitOrderCallback(RabbitButlerFillinTheDemand.this, RabbitButlerFillinTheDemand.this, money));
    }

    /**
     * Posts the stored city to the city-info URL; CityCallback shows the server's message when the
     * city is not accepted.
     */
    final void requestCity(){

        city = SpUtils.get(MyApplication.getContext(), "content", "");
        PostFormBuilder requestCity = OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.getCityInfoUrl())
                .addParams("city", city);
        requestCity.build().execute(new CityCallback(RabbitButlerFillinTheDemand.this, RabbitButlerFillinTheDemand.this));
    }

    String roundId;
    String roundName;
    String payType;
    String sumDay;
    private String receptionId;
    /**
     * null until the date picker answers, which is what CallButtonClickListener checks before
     * submitting.
     */
    String startTime;
    private String number;
    private String toCar;
    String price;
    private String city;
    int peopleCount;
    OrderDetailsBean.DataBean detail;
    String orderId;
    String orderNo;
    private String inPrice;
    /**
     * "0" by default, and "1" only while the yes radio button is checked.
     */
    String isInsuranceText = "0";


    /**
     * Handles only the back key and returns true, so the default back handling that would close
     * the screen does not run. Every other key goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final NormalDialog dialog = new NormalDialog(RabbitButlerFillinTheDemand.this);
            String tip = "是否取消订单？";
            dialog.content(tip)//设置内容
                    .style(0)
                    .titleTextSize(23.0F)
                    .showAnim(enterAnim)
                    .dismissAnim(exitAnim)
                    .show();

            // Button order matters: the first button only dismisses the dialog, and the second
            // cancels the order and closes the screen.
            dialog.setOnBtnClickL(new OnBtnClickL[]{new CancelDialogConfirmListener(RabbitButlerFillinTheDemand.this, dialog), new CancelDialogCancelListener(RabbitButlerFillinTheDemand.this)});
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    /**
     * Each listener gets this activity at construction, so all of them act on the same form state.
     */
    private View.OnClickListener layoutListener = new FillinLayoutClickListener(this);
    private View.OnClickListener callListener = new CallButtonClickListener(this);
    private View.OnClickListener adultReduceListener = new AdultReduceClickListener(this);
    private View.OnClickListener adultAddListener = new AdultAddClickListener(this);
    private View.OnClickListener childrenReduceListener = new ChildrenReduceClickListener(this);
    private View.OnClickListener childrenAddListener = new ChildrenAddClickListener(this);
    private RadioGroup.OnCheckedChangeListener insuranceListener =new InsuranceCheckListener(this);
    private View.OnClickListener timeListener = new TimeClickListener(this);



    /**
     * Asks the server to delete the current insurance record (insure_id may still be "").
     * CancelOrderCallback closes the screen whether the request succeeds or fails.
     */
    public void cancelOrder() {
        OkHttpUtils.getInstance();
        PostFormBuilder submitCancelOrder = OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.getUserInsuranceUrl())
                .addParams("type", "del").addParams("insure_id", insureId);
        submitCancelOrder.build().execute(new CancelOrderCallback(RabbitButlerFillinTheDemand.this, RabbitButlerFillinTheDemand.this));

    }

    /**
     * Also serves as the base for the other click listeners, which reuse its act field and
     * override onClick.
     */
    static class FillinBackClickListener implements View.OnClickListener {
        final RabbitButlerFillinTheDemand act;

        FillinBackClickListener(RabbitButlerFillinTheDemand act) { this.act = act; }

        @Override
        public void onClick(View v) {
            act.finish();
        }
    }

    /** The insurance row: the insurance form for the trip's periods, answering with REQUEST_INSURANCE ("in_id", "in_price"). */
    static class FillinLayoutClickListener extends FillinBackClickListener {
        FillinLayoutClickListener(RabbitButlerFillinTheDemand act) { super(act); }

        @Override
        public void onClick(View v) {
            // The cast relies on timeList being a Serializable list, as the initial ArrayList is.
            act.startActivityForResult(new Intent(act, FillInFormActivity.class)
                    .putExtra("timeDate", (Serializable) act.timeList), MyApplication.REQUEST_INSURANCE);
        }
    }

    /** The start date: the route's date picker, answering with result code 1. */
    static class TimeClickListener extends FillinBackClickListener {
        TimeClickListener(RabbitButlerFillinTheDemand act) { super(act); }

        @Override
        public void onClick(View v) {
            // Sends style "2" when payType matches the custom-route type and "1" otherwise; the
            // picker loads the guide's busy days only for "2". It also sends the guide id, the day
            // count and the route id.
            act.startActivityForResult(new Intent(act, RoundTimeSquareActivity.class)
                    .putExtra(IntentKeys.ROUTE_STYLE, IntentKeys.CUSTOM_ROUTE_PAY_TYPE.equals(act.payType) ? "2" : "1")
                    .putExtra("guide_id", act.guideId).putExtra("day", act.sumDay).putExtra("id", act.roundId), 1);
        }
    }

    /** Submit: contact, a valid mobile number and a start date are needed. */
    static class CallButtonClickListener extends FillinBackClickListener {
        CallButtonClickListener(RabbitButlerFillinTheDemand act) { super(act); }

        @Override
        public void onClick(View v) {
            // Checks run in order and the first failure's message is shown. The phone must be 11
            // digits, starting with 1 and then 3, 5 or 8: "13812345678" passes, while
            // "17012345678" fails on its second digit.
            String phone = act.contacts_phone.getText().toString().trim();
            String why = act.contacts_name.getText().toString().trim().isEmpty() ? "联系人不能为空"
                    : phone.isEmpty() ? "手机号码不能为空" : !phone.matches("[1][358]\\d{9}") ? "手机号不正确"
                    : act.startTime == null ? "请选择日期" : null;
            if (why != null) {
                act.setAppSetting(why);
            } else {
                act.submitOrder();
            }
        }
    }

    /** The people counters: adults from 1, children from 0. */
    static class AdultReduceClickListener extends FillinBackClickListener {
        /**
         * One class covers all four counters: children picks which text view to change, and step
         * is +1 or -1.
         */
        final boolean children;
        final int step;

        AdultReduceClickListener(RabbitButlerFillinTheDemand act) { this(act, false, -1); }

        AdultReduceClickListener(RabbitButlerFillinTheDemand act, boolean children, int step) {
            super(act);
            this.children = children;
            this.step = step;
        }

        @Override
        public void onClick(View v) {
            TextView count = children ? act.children_count : act.adult_count;
            // A change that would drop below the floor is ignored. For example, adults at 1 with
            // step -1 gives 0, which is below 1, so the display stays at 1. There is no upper
            // limit.
            int n = Integer.parseInt(count.getText().toString()) + step;
            if (n >= (children ? 0 : 1)) {
                count.setText(String.valueOf(n));
            }
        }
    }

    static class AdultAddClickListener extends AdultReduceClickListener {
        AdultAddClickListener(RabbitButlerFillinTheDemand act) { super(act, false, 1); }
    }

    static class ChildrenReduceClickListener extends AdultReduceClickListener {
        ChildrenReduceClickListener(RabbitButlerFillinTheDemand act) { super(act, true, -1); }
    }

    static class ChildrenAddClickListener extends AdultReduceClickListener {
        ChildrenAddClickListener(RabbitButlerFillinTheDemand act) { super(act, true, 1); }
    }

    static class InsuranceCheckListener implements RadioGroup.OnCheckedChangeListener {
        final RabbitButlerFillinTheDemand act;

        InsuranceCheckListener(RabbitButlerFillinTheDemand act) { this.act = act; }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Compares the checked id with the yes button's id, so checking no, or any other id,
            // gives "0".
            act.isInsuranceText = checkedId == act.yes.getId() ? "1" : "0";
        }
    }

    /** The demand is made, an order waiting for payment: its id is stored as "order_id" and online payment opens for it. */
    static class SubmitOrderCallback extends StringDialogCallback {
        final RabbitButlerFillinTheDemand act;
        final String money;

        SubmitOrderCallback(RabbitButlerFillinTheDemand act, Context context, String money) {
            super(act);
            this.act = act;
            this.money = money;
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e(act.logTag, response + "----" + money);
            // Status 200 is success; any other status shows the server's msg and stops before any
            // order state changes.
            JsonObject json = new JsonParser().parse(response).getAsJsonObject();
            if (json.get("status").getAsInt() != 200) {
                act.setAppSetting(json.get("msg").getAsString());
                return;
            }
            // The order id comes from "data" and the order number from the top-level "order_no".
            // The id is also stored under "order_id" for later use.
            act.orderId = json.get("data").getAsString();
            act.orderNo = json.get("order_no").getAsString();
            SpUtils.putString(MyApplication.getContext(), "order_id", act.orderId);
            // Passes pay source "0" together with the order number and id, so the payment screen
            // can find the order.
            act.startActivity(new Intent(act, OnlinePaymentActivity.class).putExtra("pay_type", act.payType)
                    .putExtra(IntentKeys.PAY_SOURCE_KEY, "0").putExtra("order_no", act.orderNo)
                    .putExtra("classic_order_id", act.orderId));
        }
    }

    /** The city's info; a city not served is told. */
    static class CityCallback extends StringDialogCallback {
        CityCallback(RabbitButlerFillinTheDemand act, Context context) { super(act); }

        @Override
        public void onResponse(String response, int id) {
            JsonObject json = new JsonParser().parse(response).getAsJsonObject();
            // Only code 1 counts as accepted; for any other code the server's msg is shown as a
            // toast.
            if (json.get("code").getAsInt() != 1) {
                MyApplication.showToast(json.get("msg").getAsString());
            }
        }
    }

    /** The insurance record is dropped and the form closes, whatever the answer. */
    static class CancelOrderCallback extends StringDialogCallback {
        final RabbitButlerFillinTheDemand act;

        CancelOrderCallback(RabbitButlerFillinTheDemand act, Context context) {
            super(act);
            this.act = act;
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e(act.logTag, response);
            act.finish();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Runs the base class's error handling first, then closes the screen just as a
            // response does.
            super.onError(call, e, id);
            act.finish();
        }
    }

    /** The prompt's first button keeps the form, the second cancels. */
    static class CancelDialogConfirmListener implements OnBtnClickL {
        final NormalDialog dialog;

        /**
         * Only the dialog is kept; the activity argument is not stored.
         */
        CancelDialogConfirmListener(RabbitButlerFillinTheDemand act, NormalDialog dialog) { this.dialog = dialog; }

        @Override
        public void onBtnClick() {
            dialog.dismiss();
        }
    }

    static class CancelDialogCancelListener implements OnBtnClickL {
        final RabbitButlerFillinTheDemand act;

        CancelDialogCancelListener(RabbitButlerFillinTheDemand act) { this.act = act; }

        @Override
        public void onBtnClick() {
            // The screen stays open until CancelOrderCallback answers.
            act.cancelOrder();
        }
    }
}

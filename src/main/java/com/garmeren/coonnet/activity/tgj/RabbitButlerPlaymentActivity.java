/*
 * Collects the booking details for a free-trip order with a guide, submits the order to the
 * server, then opens the online payment screen. The guide bean, vehicle text, headcount text,
 * price text and reception id arrive as intent extras and fill the header once. Three child
 * screens report back through onActivityResult, which tells them apart by result code only:
 * must-play spots (RESULT_OK), travel dates (1) and an insurance policy (the shared insurance
 * code). Dates and insurance both feed the total shown in payText. The payment button validates
 * the form before posting, and the back key offers to delete the insurance record and leave.
 */
package com.garmeren.coonnet.activity.tgj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.activity.OnlinePaymentActivity;
import com.garmeren.coonnet.activity.insurance.ChoiceOfInsuranceActivity;
import com.garmeren.coonnet.activity.insurance.FillInFormActivity;
import com.garmeren.coonnet.bean.OrderDetailsBean;
import com.garmeren.coonnet.bean.RabbitBean;
import com.garmeren.coonnet.bean.TimeDataBean;
import com.garmeren.coonnet.callback.StringDialogCallback;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


public class RabbitButlerPlaymentActivity extends BaseActivity {
    private String toCar;
    private String number;
    String price;
    int personCount;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    OrderDetailsBean.DataBean orderDetail;
    /**
     * Dates from the last date-picker result; their count becomes dayCount.
     */
    private List<Date> selectedDates;
    /**
     * Static, so every instance shares it; only its parity is read, when the order request
     * succeeds.
     */
    static int sequence = 0;
    /**
     * Number of chosen days as text. It multiplies the daily price and is sent as r_tag.
     */
    private String dayCount = "0";
    public static String typeKey = "type";
    private SharedPreferences configPrefs;

    List<RabbitBean.DataBean.CommentBean> comments;
    //保险ID
    String insureId = "";
    /**
     * Empty until an insurance result arrives. The date branch treats empty as 0, but
     * updatePayAmount needs an integer string.
     */
    private String insurePrice = "";
    RabbitBean.DataBean rabbitBean;
    SharedPreferences.Editor prefsEditor;


    /**
     * Must-play IDs are passed to the must-play screen on each visit and replaced by the sets it
     * returns; HashSet is Serializable, so the casts for putExtra hold.
     */
    Set<Integer> mustPlayIds = new HashSet<>();
    Set<Integer> mustPlayExtraIds = new HashSet<>();
    /**
     * Periods of the chosen dates as returned by the date picker; handed on to the insurance form.
     */
    List<TimeDataBean.DataBean> timeData = new ArrayList<>();

    /**
     * One yyyy-MM-dd string per chosen date, rebuilt on each date result and sent as a JSON array
     * in timeparts.
     */
    private List<String> dateStrings = new ArrayList<>();

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_rabbit_butler_playment);
        MyApplication.getInstance().addActivity(this);
        ViewUtils.inject(this);
        showAnim = new BounceTopEnter();
        dismissAnim = new SlideBottomExit();
        Intent intent = getIntent();
        rabbitBean = (RabbitBean.DataBean) intent.getSerializableExtra("rabbitBean");
        toCar = intent.getStringExtra("to_car");
        number = intent.getStringExtra("number");
        price = intent.getStringExtra("price");
        receptionId = intent.getStringExtra("jd_id");
        // Takes the text between the first "-" and the last "人", e.g. "1-4人" gives 4. Without a
        // "-", indexOf returns -1, so the cut starts at 0 and "4人" also gives 4.
        personCount = Integer.parseInt(number.substring(number.indexOf("-") + 1, number.lastIndexOf("人")));
        configPrefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        prefsEditor = configPrefs.edit();
    }

    //listener
    private View.OnClickListener layoutClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(RabbitButlerPlaymentActivity.this, MustPlayActivity.class);
            intent.putExtra(MustPlayActivity.KEY_HOT_ID, (Serializable) mustPlayExtraIds);
            intent.putExtra(MustPlayActivity.KEY_RECOMMEND_ID, (Serializable) mustPlayIds);
            startActivityForResult(intent, 0);
        }
    };

    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RabbitButlerPlaymentActivity.this.finish();
        }
    };

    private View.OnClickListener fillinClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The request code is the same constant that onActivityResult matches as the result
            // code. The policy covers the travel periods of the chosen dates.
            Intent intent = new Intent(RabbitButlerPlaymentActivity.this, FillInFormActivity.class);
            intent.putExtra("timeDate", new ArrayList<>(timeData));
            startActivityForResult(intent, MyApplication.insuranceResultCode);
        }
    };

    private String receptionId;
    private View.OnClickListener paymentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks run in this order and stop at the first failure, each showing its own
            // message; only a form that passes all of them reaches submitFreeTrip.
            if (!validateText(contactNameEdit, "联系人不能为空")) {
                return;
            } else if (!validateText(contactPhoneEdit, "手机号码不能为空")) {
                return;
            } else if (!isPhoneNumber(contactPhoneEdit.getText().toString())) {
                setAppSetting("手机号不正确");
                return;
            } else if (!childCount.getText().toString().matches("\\d+")) {
                setAppSetting("请选择规定儿童人数");
                return;
            } else if (startDateText.getText().toString() == null || startDateText.getText().toString().length() < 10) {
                setAppSetting("请选择日期");
                return;
            } else if (paymentSpotText.getText().toString() == null || paymentSpotText.getText().toString().length() < 2) {
                setAppSetting("请选择必玩车点");
                return;
            }
            submitFreeTrip();
        }
    };

    private RadioGroup.OnCheckedChangeListener insuranceChecked = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Sent with the order as is_insurance; stays "0" until the group changes.
            if (checkedId == yesRadio.getId()) {
                isInsurance = "1";
            } else if (checkedId == noRadio.getId()) {
                isInsurance = "0";
            }
        }
    };

    String isInsurance = "0";
    private View.OnClickListener adultReduceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int adult = Integer.parseInt(adultCount.getText().toString());
            // The adult count never goes below 1. The add buttons have no upper limit.
            if (adult > 1) {
                adult--;
                adultCount.setText(adult + "");
            }
        }
    };

    private View.OnClickListener adultAddClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int adult = Integer.parseInt(adultCount.getText().toString());
            adult++;
            adultCount.setText(adult + "");
        }
    };

    private View.OnClickListener childReduceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int adult = Integer.parseInt(childCount.getText().toString());
            // The child count never goes below 0.
            if (adult > 0) {
                adult--;
                childCount.setText(adult + "");
            }
        }
    };

    private View.OnClickListener childAddClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int adult = Integer.parseInt(childCount.getText().toString());
            adult++;
            childCount.setText(adult + "");
        }
    };

    private View.OnClickListener timeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dates are picked through TimesSquareActivity for this guide. The selection
            // comes back with result code 1.
            Intent intent = new Intent(RabbitButlerPlaymentActivity.this, TimesSquareActivity.class);
            intent.putExtra("id", rabbitBean.getGuide().getId());
            intent.putExtra("isReturn", true);
            startActivityForResult(intent, 1);
        }
    };

    @Override
    protected void setListeners() {
        bwjdLayout.setOnClickListener(layoutClick);
        backText.setOnClickListener(backClick);
        fillinLayout.setOnClickListener(fillinClick);
        paymentButton.setOnClickListener(paymentClick);
        insuranceGroup.setOnCheckedChangeListener(insuranceChecked);
        adultReduce.setOnClickListener(adultReduceClick);
        adultAdd.setOnClickListener(adultAddClick);
        childReduce.setOnClickListener(childReduceClick);
        childAdd.setOnClickListener(childAddClick);
        timeLayout.setOnClickListener(timeClick);
    }

    private LinearLayout bwjdLayout;
    private TextView backText;
    LinearLayout fillinLayout;
    private Button paymentButton;
    @ViewInject(R.id.Insurance)
    private RadioGroup insuranceGroup;

    //显示guide信息
    @ViewInject(R.id.tgj_bgimg)
    private ImageView bgImage;
    @ViewInject(R.id.v5)
    private ImageView coverImage;
    @ViewInject(R.id.header)
    private ImageView avatarImage;
    @ViewInject(R.id.yyz)
    private ImageView licenseImage;
    @ViewInject(R.id.tgj_name)
    private TextView nameText;
    @ViewInject(R.id.tgj_age)
    private TextView ageText;
    @ViewInject(R.id.tgj_city)
    private TextView cityText;
    @ViewInject(R.id.tgj_zy)
    private TextView vocationText;
    @ViewInject(R.id.satisfied)
    private TextView satisfiedText;
    @ViewInject(R.id.praise)
    private TextView scoreText;
    @ViewInject(R.id.complete)
    private TextView orderCountText;
    @ViewInject(R.id.reception_details)
    private TextView detailsText;
    @ViewInject(R.id.demand_payment_btn)
    TextView payText;
    @ViewInject(R.id.pay_city)
    private TextView payCityText;
    @ViewInject(R.id.adult_reduce)
    private ImageView adultReduce;
    @ViewInject(R.id.adult_add)
    private ImageView adultAdd;
    @ViewInject(R.id.adult_count)
    TextView adultCount;
    @ViewInject(R.id.children_reduce)
    private ImageView childReduce;
    @ViewInject(R.id.children_add)
    private ImageView childAdd;
    @ViewInject(R.id.children_count)
    TextView childCount;
    @ViewInject(R.id.v5)
    private ImageView levelImage;//等级
    @ViewInject(R.id.the_time_text)
    private LinearLayout timeLayout;
    @ViewInject(R.id.startText)
    TextView startDateText;
    @ViewInject(R.id.the_bcjd_text)
    private EditText additionalEdit;
    @ViewInject(R.id.contacts_name)
    EditText contactNameEdit;
    @ViewInject(R.id.contacts_phone)
    EditText contactPhoneEdit;
    @ViewInject(R.id.remarks)
    private EditText remarksEdit;
    @ViewInject(R.id.palyment_spot)
    TextView paymentSpotText;

    @ViewInject(R.id.ischeck)
    CheckBox agreeCheck;

    @ViewInject(R.id.yes)
    private RadioButton yesRadio;
    @ViewInject(R.id.no)
    private RadioButton noRadio;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViews();
        fillGuideInfo();
    }

    private void fillGuideInfo() {
        RabbitBean.DataBean.GuideBean guide = rabbitBean.getGuide();
        comments = rabbitBean.getComment();
        // Image paths from the guide are relative and get joined to the API base URL with a slash.
        Picasso.with(getApplicationContext())
                .load(ApiConfig.ApiUrls.BASE_URL + "/" + guide.getCovers_img())
                .into(bgImage);
        Picasso.with(getApplicationContext())
                .load(ApiConfig.ApiUrls.BASE_URL + "/" + guide.getAvatar())
                .into(avatarImage);
        nameText.setText(guide.getName().toString());
        ageText.setText(guide.getAge() + "");
        vocationText.setText(guide.getVocation());
        payCityText.setText(guide.getCity());//目的地
        orderCountText.setText(rabbitBean.getOrder_count() + "");
        //set Sex
        if ("1".equals(guide.getGender())) {
            setTextDrawable(ageText, R.mipmap.boy);
        } else {
            setTextDrawable(ageText, R.mipmap.girl);
        }

        //set guide level
        if ("0".equals(guide.getLevel()) || "1".equals(guide.getLevel())) {
            levelImage.setImageResource(R.mipmap.v1);
        } else if ("2".equals(guide.getLevel())) {
            levelImage.setImageResource(R.mipmap.v2);
        } else if ("3".equals(guide.getLevel())) {
            levelImage.setImageResource(R.mipmap.v3);
        } else if ("4".equals(guide.getLevel())) {
            levelImage.setImageResource(R.mipmap.v4);
        } else if ("5".equals(guide.getLevel())) {
            levelImage.setImageResource(R.mipmap.v5);
        }
        // Satisfaction and score are shown only when the guide has at least one comment.
        if (comments != null && comments.size() > 0) {
            satisfiedText.setText(rabbitBean.getSatisfied() + "%");
            scoreText.setText(rabbitBean.getScore() + "%");
        }
        detailsText.setText(toCar + "/接待人数" + number);
        payText.setText(price);
    }

    private void findViews() {
        bwjdLayout = (LinearLayout) findViewById(R.id.layout_bwjd);
        TextView centerText = (TextView) findViewById(R.id.tool_centerText);
        centerText.setText("兔管家支付");
        centerText.setTextSize(20);
        backText = (TextView) findViewById(R.id.back);
        fillinLayout = (LinearLayout) findViewById(R.id.fillin_baodan);
        paymentButton = (Button) findViewById(R.id.rabbit_playment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //更新bwjd
        if (resultCode == RESULT_OK) {
            // Must-play reply: the hot and recommended names are joined into one label, and both
            // ID sets are replaced for the next visit.
            String result = data.getStringExtra(MustPlayActivity.KEY_RESULT);
            String hot = data.getStringExtra(MustPlayActivity.KEY_HOT);
            mustPlayExtraIds = (Set<Integer>) data.getSerializableExtra(MustPlayActivity.KEY_HOT_ID);
            mustPlayIds = (Set<Integer>) data.getSerializableExtra(MustPlayActivity.KEY_RECOMMEND_ID);
            paymentSpotText.setText(hot + result);
        }
        //更新time
        if (resultCode == 1) {
            startDateText.setText("");
            dateStrings.clear();
            selectedDates = (List<Date>) data.getSerializableExtra(ChoiceOfInsuranceActivity.RESULT_KEY);
            for (int i = 0; i < selectedDates.size(); i++) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String date = simpleDateFormat.format(selectedDates.get(i));
                //文本视图
                startDateText.setText(startDateText.getText().toString() + " " + date);
                dateStrings.add(date);
            }
            timeData = (List<TimeDataBean.DataBean>) data.getSerializableExtra("timeDate");
            // dayCount is set only here; it starts at "0", so an insurance result that arrives
            // before any dates shows the insurance price alone.
            dayCount = selectedDates.size() + "";
            //update pay amount
            //截取￥---元
            String priceStr = price.substring(price.indexOf("￥") + 1, price.lastIndexOf("元"));
            Log.e(tag, priceStr);
            double day = Double.valueOf(dayCount);
            double rmb = Double.valueOf(priceStr);
            // With 2 days at 300 and insurePrice "20", the sum is 2 * 300 + 20 = 620.0, shown as
            // "应付金额：￥620.0元".
            double sum = day * rmb + (TextUtils.isEmpty(insurePrice) ? 0 : Integer.parseInt(insurePrice));
            payText.setText("应付金额：￥" + sum + "元");
        }
        if (resultCode == MyApplication.insuranceResultCode) {
            // Stores the chosen policy's id and price. The id is what cancelInsure later deletes.
            insureId = data.getStringExtra("in_id");
            insurePrice = data.getStringExtra("in_price");
            updatePayAmount();
        }
    }

    /**
     * Same total as the date branch, using the current dayCount. It requires insurePrice to be an
     * integer string, since parseInt gets no empty check here.
     */
    final void updatePayAmount() {
        String priceStr = price.substring(price.indexOf("￥") + 1, price.lastIndexOf("元"));
        Log.e(tag, priceStr);
        double day = Double.valueOf(dayCount);
        double rmb = Double.valueOf(priceStr);
        int insu = Integer.parseInt(insurePrice);
        double sum = day * rmb + insu;
        payText.setText("应付金额：￥" + sum + "元");
    }

    /**
     * Posts the order form: destination from SpUtils key "content", user id from the "user"
     * preferences, contact fields, head counts, remarks, insurance fields, guide details,
     * must-play text and the dates JSON.
     */
    final void submitFreeTrip() {
        //---Gson---
        Gson gson = new Gson();
        // Gson turns the string list into a JSON array of yyyy-MM-dd strings for timeparts.
        String jsonArray = gson.toJson(dateStrings);
        //get city
        String destination = SpUtils.getString(MyApplication.getContext(), "content", "");
        Log.e(tag, destination + "自由行支付");
        String paymentAmount = payText.getText().toString();
        SharedPreferences spf = getSharedPreferences("user",MODE_PRIVATE);
        String userId = spf.getString("user_id","");
        String contact = contactNameEdit.getText().toString();
        String userPhone = contactPhoneEdit.getText().toString();
        String hums = adultCount.getText().toString();
        Log.e(tag, jsonArray + "----------------" + userId +
                contact + "-" +
                userPhone + "" +
                hums + "");
        Log.e(tag,destination+"----------------------"+receptionId+"兔管家自由行-"+
                rabbitBean.getGuide().getId()+rabbitBean.getGuide().getName()+
                paymentSpotText.getText().toString()+
                "-----");

        OkHttpUtils.post().url(ApiConfig.ApiUrls.submitOrderUrl()).addParams("user_id", userId).addParams("username", contactNameEdit.getText().toString())
                .addParams("usermobile", contactPhoneEdit.getText().toString()).addParams("boy", childCount.getText().toString())
                .addParams("hums", adultCount.getText().toString()).addParams("city", destination).addParams("r_tag", dayCount).addParams("reception_id", receptionId)
                .addParams("type", "兔管家自由行").addParams("content", remarksEdit.getText().toString())
                .addParams("insurance_pace", insurePrice).addParams("is_insurance", isInsurance).addParams("guide_id", rabbitBean.getGuide().getId()).addParams("g_name", rabbitBean.getGuide().getName())
                .addParams("g_mobile", rabbitBean.getGuide().getMobile()).addParams("additional", additionalEdit.getText().toString()).addParams("must_play", paymentSpotText.getText().toString())
                .addParams("timeparts", jsonArray).build()
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(tag, response + "发起订单");
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObj = parser.parse(response).getAsJsonObject();
                        int code = jsonObj.get("status").getAsInt();
                        // Any status other than 200 shows a message and stays on this screen.
                        if (code == 200) {
                            Log.e(tag + "200", response);
                            //启动支付宝
                            if (sequence % 2 == 0) {
                                setAppSetting("目前支付宝处于维护状态");
                                return;
                            }
                            Intent intent = new Intent(RabbitButlerPlaymentActivity.this, OnlinePaymentActivity.class);
                            // Signals the payment screen when the headcount text had a positive
                            // upper bound.
                            if (personCount > 0) {
                                intent.putExtra("isBWJD", true);
                            }
                            // The new order id is read from "data" as a string and handed to the
                            // payment screen, which loads the order by it.
                            intent.putExtra("order_id", jsonObj.get("data").
                                    getAsString());
                            // order_no must be a string field of the response as well; a missing
                            // field throws here.
                            intent.putExtra("order_no", jsonObj.get("order_no").getAsString());
                            intent.putExtra("pay_type", IntentKeys.GUIDE_PAY_TYPE);
                            intent.putExtra(IntentKeys.PAY_SOURCE_KEY, "1");
                            // Keeps only digits and dots from the shown total, e.g. "应付金额：￥620.0元"
                            // becomes "620.0".
                            intent.putExtra("price", payText.getText().toString().replaceAll("[^\\d.]", ""));
                            intent.putExtra("type", 2);
                            startActivity(intent);

                        } else {
                            //订单不存在
                            setAppSetting("订单不存在");
                        }
                    }
                });
    }

    /**
     * Passes when the trimmed text is non-empty; otherwise shows the hint and returns false.
     */
    public boolean validateText(TextView view, String hint) {
        if (view.getText().toString() != null && view.getText().toString().trim().length() > 0) {
            return true;
        } else {
            setAppSetting(hint);
            return false;
        }
    }

    /**
     * Accepts exactly 11 digits that start with 1 followed by 3, 5 or 8, e.g. "13812345678"; a
     * number starting "17" fails.
     */
    public boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return phone.matches("[1][358]\\d{9}");
    }

    /**
     * A drawable id of 0 clears the left icon instead of loading a resource.
     */
    public void setTextDrawable(TextView textView, int drawableId) {
        if (drawableId != 0) {
            Drawable dr = getResources().getDrawable(drawableId);
            // setCompoundDrawables does not size the drawable itself, so bounds are set to its
            // minimum size or the icon would not show.
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            textView.setCompoundDrawables(dr, null, null, null);
            textView.setCompoundDrawablePadding(5);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final NormalDialog materialDialog = new NormalDialog(this);
            materialDialog.content("是否取消订单？")
                    .style(0)
                    .titleTextSize(23.0F)
                    .showAnim(showAnim)
                    .dismissAnim(dismissAnim)
                    .show();
            materialDialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            materialDialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            cancelInsure();
                        }
                    }
            );
            // Returning true consumes the key, so the default back handling does not finish the
            // activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Asks the server to delete the insurance record and closes the screen on any response,
     * showing a network message first when status is not 200. On a request error the screen stays
     * open and shows a network message.
     */
    public void cancelInsure() {
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(ApiConfig.ApiUrls.insuranceUrl())
                .addParams("type", "del")
                .addParams("insure_id", insureId)
                .build()
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                        int status = jsonObject.get("status").getAsInt();
                        if (status == 200) {
                            RabbitButlerPlaymentActivity.this.finish();
                        } else {
                            setAppSetting("网络异常");
                            RabbitButlerPlaymentActivity.this.finish();
                        }
                    }
                });
    }
}

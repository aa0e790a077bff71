/*
 * Order detail screen. initContent reads the order_id extra and the stored user id, then posts a
 * detail request. refreshOrderView turns orderData's status and iscomment into orderStatus, the
 * step indicator, the cancel panel and the labels on the two action buttons, and turns its type
 * into the title icon and the visible rows. Both action buttons share onClick, which dispatches on
 * the button's current text, so the labels set in refreshOrderView decide what a tap does. Each
 * action reads orderData, which therefore has to be loaded first.
 */
package com.garmeren.coonnet.activity.my;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.order.InsuredOrderAdapter;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.activity.OnlinePaymentActivity;
import com.garmeren.coonnet.activity.tgj.AddCommentActivity;
import com.garmeren.coonnet.activity.tgj.RabbitButlerActivity;
import com.garmeren.coonnet.activity.tgj.RabbitButlerDetailActivity;
import com.garmeren.coonnet.bean.AllOrderBeanByIdBean;
import com.garmeren.coonnet.bean.InsuredShowBean;
import com.garmeren.coonnet.dialog.DelFragment;
import com.garmeren.coonnet.list.CustomLayoutManager;
import com.garmeren.coonnet.listener.MainTabListener;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so a single listener is shared by every instance and stays referenced after the
     * activity ends, until setOrderCallback replaces it.
     */
    static MainTabListener orderCallback;
    static int loadCount = 0;

    public static void setOrderCallback(MainTabListener listener) {
        orderCallback = listener;
    }

    private TextView onlineMoneyText,lvCountText,lvMoneyText;
    private TextView orderIdText,orderTimeText,orderCityText,orderCountText,
    tgjNameText,tgjPhoneText,peopleNameText,peoplePhoneText,peopleBwjdText,
    peopleSupportText,peopleRemarksText,onlineTypeText,insurNameLabelText,insurNameText;
    private Button leftButton, rightButton;

    private TextView titleText, allMoneyText;

    ImageView searchImage;

    String userId;

    private RelativeLayout recyclerLayout;
    private RelativeLayout tgjDetailLayout;
    private RecyclerView recyclerView;
    private RelativeLayout allLayout;
    private RelativeLayout tgjAllLayout;
    RelativeLayout allDetailLayout;

    private LinearLayout includeOrderLayout;

    private RelativeLayout includeCancelLayout;

    private RadioButton unpaidRadio, completedRadio, commentedRadio;

    private ImageView lineOneImage,lineTwoImage;

    InsuredOrderAdapter orderAdapter;
    private List<InsuredShowBean.DateBean.InsuredOrdersBean> insuredOrders = new ArrayList<>();
    private CustomLayoutManager layoutManager;
    List<String> dataList = new ArrayList<String>();
    /**
     * refreshOrderView sets the values 1 (待支付), 2 (已付款), 3 (已成交, not yet commented) and 4
     * (cancelled or commented). Its final else branch leaves the previous value in place.
     */
    private int orderStatus = 1;


    /**
     * This has to be non-null before refreshOrderView or any button action runs. Of the handlers,
     * only tgjClickListener checks it for null.
     */
    AllOrderBeanByIdBean.DataBean orderData;
    private InsuredShowBean insuredBean;
    private String orderId;
    private TextView backText;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_details);

        // 加入集合框
        MyApplication.getInstance().addActivity(this);
        Intent i = getIntent();
        // requestOrderDetail posts this extra as order_id, whereas the button actions post
        // orderData.getId().
        orderId = i.getStringExtra("order_id");

        userId = SpUtils.getString(getApplicationContext(), "user_id", "");

        // The request starts during initContent and runs asynchronously. Its result goes to
        // OrderDetailCallback.
        requestOrderDetail();
    }

    @Override
    protected void setListeners() {
        tgjAllLayout.setOnClickListener(tgjClickListener);
        // Both buttons use this activity's onClick, which tells them apart only by their text.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        searchImage.setOnClickListener(searchClickListener);
        backText.setOnClickListener(backClickListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViews();
    }

    private void findViews() {
        titleText = (TextView) findViewById(R.id.order_title);
        allMoneyText = (TextView) findViewById(R.id.all_money);
        onlineMoneyText = (TextView) findViewById(R.id.online_money);
        lvCountText = (TextView) findViewById(R.id.lv_count);
        lvMoneyText = (TextView) findViewById(R.id.lv_money);
        orderIdText = (TextView) findViewById(R.id.order_id_text);
        orderTimeText = (TextView) findViewById(R.id.order_time_text);
        orderCityText = (TextView) findViewById(R.id.order_city_text);
        orderCountText = (TextView) findViewById(R.id.order_counttext);
        tgjNameText = (TextView) findViewById(R.id.order_tgj_name_text);
        tgjPhoneText = (TextView) findViewById(R.id.order_tgj_phone_text);
        peopleNameText = (TextView) findViewById(R.id.order_people_name_text);
        peoplePhoneText = (TextView) findViewById(R.id.order_people_phone_text);
        peopleBwjdText = (TextView) findViewById(R.id.order_people_bwjd_text);
        peopleSupportText = (TextView) findViewById(R.id.order_people_support_text);
        peopleRemarksText = (TextView) findViewById(R.id.order_people_remarkes_text);
        onlineTypeText = (TextView) findViewById(R.id.online_type);
        insurNameLabelText = (TextView) findViewById(R.id.order_insur_name);
        insurNameText = (TextView) findViewById(R.id.order_insur_name_text);
        leftButton = (Button) findViewById(R.id.left_btn);
        rightButton = (Button) findViewById(R.id.right_btn);
        searchImage = (ImageView) findViewById(R.id.sousuo);

        recyclerLayout = (RelativeLayout) findViewById(R.id.order_recycler);

        tgjDetailLayout = (RelativeLayout) findViewById(R.id.tgj_self_datail);


        allLayout = (RelativeLayout) findViewById(R.id.all_re);
        allDetailLayout = (RelativeLayout) findViewById(R.id.order_all_detail);
        includeOrderLayout = (LinearLayout) findViewById(R.id.include_order);
        includeCancelLayout = (RelativeLayout) findViewById(R.id.include_order_cancel);

        unpaidRadio = (RadioButton) findViewById(R.id.order_yfk);
        completedRadio = (RadioButton) findViewById(R.id.order_ywc);
        commentedRadio = (RadioButton) findViewById(R.id.order_ypj);

        lineOneImage = (ImageView) findViewById(R.id.one);
        lineTwoImage = (ImageView) findViewById(R.id.two);

        tgjAllLayout = (RelativeLayout) findViewById(R.id.order_tgj_All);


        // 自定义标题
        TextView title = (TextView) findViewById(R.id.tool_centerText);
        title.setText("订单详情");
        title.setTextSize(20);
        backText = (TextView) findViewById(R.id.back);

        initRecycler();
    }

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.order_tou_text);
        orderAdapter = new InsuredOrderAdapter(getApplicationContext());
        layoutManager = new CustomLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        // Auto-measure lets the RecyclerView size itself to its items inside the scrolling layout.
        layoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts from dataList, which is empty at this point.
        orderAdapter.setData(dataList);
        recyclerView.setAdapter(orderAdapter);
    }


    /**
     * Status strings are matched exactly. An unrecognised status without iscomment "1" leaves the
     * step views as the layout defines them and shows no button.
     */
    public void refreshOrderView() {
        // The first access to orderData is here, so calling this before it is set throws a
        // NullPointerException.
        Log.e(tag,orderData.getStatus()+"======================");
        // 判断订单状态
        if("已取消".equals(orderData.getStatus())){
            Log.e(tag,"已取消");
            orderStatus = 4;
            includeOrderLayout.setVisibility(View.GONE);

            includeCancelLayout.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
            rightButton.setText("删除订单");
            rightButton.setBackgroundResource(R.drawable.order_bg);
            rightButton.setTextColor(getResources().getColor(R.color.order_line));

        }else if("待支付".equals(orderData.getStatus())){
            Log.e(tag,"待支付");
            orderStatus = 1;

            includeOrderLayout.setVisibility(View.VISIBLE);
            includeCancelLayout.setVisibility(View.GONE);

            unpaidRadio.setTextColor(getResources().getColor(R.color.order_line));
            setRadioDrawable(unpaidRadio,R.mipmap.no_dfk);

            leftButton.setText("取消订单");
            rightButton.setText("去支付");

        }else if("已付款".equals(orderData.getStatus())){
            Log.e(tag,"已付款");
            orderStatus = 2;

            includeOrderLayout.setVisibility(View.VISIBLE);
            includeCancelLayout.setVisibility(View.GONE);

            leftButton.setText("申请退款");
            rightButton.setText("旅行完成");

        }else if("已成交".equals(orderData.getStatus())){
            Log.e(tag,"已成交");
            // Within "已成交", an iscomment of "1" marks both connector lines and the third step,
            // giving orderStatus 4. Any other value marks only the first line and the second step,
            // giving orderStatus 3, with a "去评价" button.
            if("1".equals(orderData.getIscomment())) {
                Log.e(tag,"已评论");
                orderStatus = 4;
                includeOrderLayout.setVisibility(View.VISIBLE);
                includeCancelLayout.setVisibility(View.GONE);
                
                int line2Color = commentedRadio.getResources().getColor(R.color.must_button);
                lineTwoImage.setImageResource(R.mipmap.greenline);
                setRadioDrawable(commentedRadio,R.mipmap.dpj);
                commentedRadio.setTextColor(getResources().getColor(R.color.must_button));

                lineOneImage.setImageResource(R.mipmap.greenline);
                setRadioDrawable(completedRadio,R.mipmap.dcx);

                // "去打赏" matches no case in onClick, so that button does nothing when tapped.
                leftButton.setText("删除订单");
                rightButton.setText("去打赏");
            }else{
                orderStatus = 3;
                includeOrderLayout.setVisibility(View.VISIBLE);
                includeCancelLayout.setVisibility(View.GONE);

                completedRadio.setTextColor(getResources().getColor(R.color.must_button));
                lineOneImage.setImageResource(R.mipmap.greenline);
                setRadioDrawable(completedRadio,R.mipmap.dcx);

                leftButton.setText("删除订单");
                rightButton.setText("去评价");
            }
        }else if("1".equals(orderData.getIscomment())){
            Log.e(tag,"已评论");
            orderStatus = 4;
            includeOrderLayout.setVisibility(View.VISIBLE);
            includeCancelLayout.setVisibility(View.GONE);


            int line2Color = commentedRadio.getResources().getColor(R.color.must_button);
            lineTwoImage.setImageResource(R.color.must_button);
            setRadioDrawable(commentedRadio,R.mipmap.dpj);

            leftButton.setVisibility(View.GONE);
            rightButton.setText("删除订单");
            rightButton.setBackgroundResource(R.drawable.order_bg);
            rightButton.setTextColor(getResources().getColor(R.color.order_line));
        }else{
            // 退款中: none of the screen's order actions applies
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        }

        // 判断订单类型
        if("兔管家自由行".equals(orderData.getType())) {
            peopleSupportText.setVisibility(View.VISIBLE);
            peopleBwjdText.setVisibility(View.VISIBLE);
            setTextDrawable(titleText,R.mipmap.tgj);
            titleText.setText("兔管家向导服务 "+orderData.getG_name());
        }else{
            TextView peopleSupText = (TextView) findViewById(R.id.order_people_support);
            peopleSupText.setVisibility(View.GONE);
            TextView peopleBwjText = (TextView) findViewById(R.id.order_people_bwjd);
            peopleBwjText.setVisibility(View.GONE);

            peopleSupportText.setVisibility(View.GONE);
            peopleBwjdText.setVisibility(View.GONE);

            setTextDrawable(titleText,R.mipmap.luxian);
            titleText.setText(orderData.getR_name());
        }


        allMoneyText.setText("￥" + orderData.getAmount());
        orderIdText.setText(orderData.getOrder_id());
        orderTimeText.setText(orderData.getDate().toString());
        orderCityText.setText(orderData.getCity());
        // For example, hums 2 and boy 1 produce "2成人1儿童".
        orderCountText.setText(orderData.getHums()+"成人"+orderData.getBoy()+"儿童");

        tgjNameText.setText(orderData.getG_name());
        tgjPhoneText.setText(orderData.getG_mobile());


        peopleNameText.setText(orderData.getUsername());
        peoplePhoneText.setText(orderData.getUsermobile());
        peopleBwjdText.setText(orderData.getMust_play());
        peopleSupportText.setText(orderData.getAdditional());

        peopleRemarksText.setText(orderData.getContent());

        // These two views are hidden for every status and type.
        allLayout.setVisibility(View.GONE);
        onlineTypeText.setVisibility(View.GONE);
    }

    /** 获取订单详情 */
    public void requestOrderDetail() {
        Log.e(tag, orderId +"==================getOrderDetail");
        // The activity is passed twice, as the callback's context and as the screen it updates.
        OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.getOrderDetailUrl())
                .addParams("order_id", orderId)
                .build()
                .execute(new OrderDetailCallback(this,this));
    }

    /**
     * Builds a new list of three "1" strings on each call.
     */
    public List<String> getDefaultList() {
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("1");
        list.add("1");

        return list;
    }

    /**
     * 设置TextView图片，图片位置在左侧
     */
    private void setTextDrawable(TextView textView,int idRes) {
        Drawable drawable = getResources().getDrawable(idRes);
        // setCompoundDrawables draws using the drawable's bounds, so without setBounds the icon
        // would have zero size and not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置RadioButton图片，图片位置在上方
     */
    private void setRadioDrawable(RadioButton radio,int idRes) {
        Drawable drawable = getResources().getDrawable(idRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Only the top slot is filled, which places the icon above the radio's text.
        radio.setCompoundDrawables(null,drawable, null, null);
    }

    // --------------按钮点击事件----------------
    /** 兔管家信息点击事件 */
    private View.OnClickListener tgjClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only guide orders open the guide page, with its id. For other types, or before the
            // order has loaded, the tap does nothing.
            if(orderData != null && "兔管家自由行".equals(orderData.getType())) {
                Intent i = new Intent(getApplicationContext(), RabbitButlerDetailActivity.class);
                i.putExtra(RabbitButlerActivity.KEY_RID, orderData.getG_id());
                startActivity(i);
            }
        }
    };

    /** 搜索点击事件 */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showToast("功能还在开发哦~");
        }
    };

    void showToast(String message) {
        MyApplication.showToast(message);
    }

    /**
     * 标题返回
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    // 点击事件
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 根据不同的按钮文字，做相应的操作
        switch (((Button)v).getText().toString()){
            case "申请退款":
                refund();
                break;
            case "旅行完成":
                finishTrip();
                break;
            case "取消订单":
                cancelOrder();
                break;
            case "去支付":
                payOrder();
                break;
            case "去评价":
                commentOrder();
                break;
            case "删除订单":
                deleteOrder();
                break;
        }
    }

    /** 申请退款 */
    public void refund(){
        Intent i = new Intent(MyApplication.getAppContext(), ApplyRefundsActivity.class);
        // Passes the internal order id from orderData, not the order_id extra this screen was
        // opened with.
        i.putExtra("order_id", orderData.getId());
        startActivity(i);
    }

    /** 旅程完成 */
    public void finishTrip() {
        // This local orderId shadows the field, so the request posts orderData's id rather than
        // the intent extra.
        String orderId = orderData.getId();
        OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.getFinishTripUrl())
                .addParams("user_id", userId)
                .addParams("order_id", orderId)
                .build()
                .execute(new OrderFinishTripCallback(this,this));
    }

    /** 取消订单 */
    public void cancelOrder(){
        // 根据ID获取订单ID
        String orderId = orderData.getId();
        // The confirm dialog is shown before its listener is set. The listener receives this
        // activity and the order id, and it is the listener that acts on the order.
        DelFragment fragment = DelFragment.newInstance("确认取消订单?");
        fragment.show(getSupportFragmentManager(),"delete");
        fragment.setListener(new OrderCancelListener(this,orderId));
    }


    /** 去支付订单 */
    public void payOrder(){
        Log.e(tag,orderData.getId());
        Intent i = new Intent(MyApplication.getAppContext(), OnlinePaymentActivity.class);
        // Appending "" makes the extra a String whatever type getType returns.
        i.putExtra("pay_type", orderData.getType()+"");
        i.putExtra("order_id", orderData.getId());
        // The payment screen receives both ids: the internal one as order_id and getOrder_id as
        // order_no.
        i.putExtra("order_no", orderData.getOrder_id());
        i.putExtra(IntentKeys.KEY_FROM_ORDER, "1");
        startActivity(i);
    }

    /** 去评价 */
    public void commentOrder() {
        Log.e(tag,orderData.getId()+"------------"+orderData.getGuide_id());
        Intent i = new Intent(MyApplication.getAppContext(),AddCommentActivity.class);
        i.putExtra("order_id",orderData.getId());
        // guide_id comes from getGuide_id, not from getG_id, which the guide row uses.
        i.putExtra("guide_id",orderData.getGuide_id());
        startActivity(i);
    }

    /** 删除订单 */
    public void deleteOrder() {
        // The URL and the id are read before the dialog opens and are handed to the listener,
        // which performs the delete once it is confirmed.
        String api = ApiConfig.ApiUrls.getDeleteOrderUrl();
        String oId = orderData.getId();
        Log.e(tag,oId+"丢失了吗？");
        DelFragment fragment = DelFragment.newInstance("确认删除订单?");
        fragment.show(getSupportFragmentManager(),"delete");
        fragment.setListener(new OrderDeleteListener(this,api,oId));
    }
}

/*
 * Builds an insurance order. The user picks a product in ChoiceOfInsuranceActivity, picks insured
 * people in InsuredActivity, enters a contact name and phone, and the form posts type "add" to the
 * insure-order endpoint. The coverage periods arrive from the launching intent under "timeDate",
 * and their summed days drive the price. onActivityResult is where the other screens' results
 * meet: RESULT_OK with an extra brings a product, and result code 1 brings the people list. Each
 * arrival recomputes totalPrice and the amount text. A row's delete button posts type "del" for
 * insureId.
 */
package com.garmeren.coonnet.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.adapter.insured.InsuredPeopleAdapter;
import com.garmeren.coonnet.adapter.insured.TimeDataAdapter;
import com.garmeren.coonnet.bean.ChoiceInsuranceBean;
import com.garmeren.coonnet.bean.InsuredBean;
import com.garmeren.coonnet.bean.TimeDataBean;
import com.garmeren.coonnet.list.CustomLayoutManager;
import com.garmeren.coonnet.utils.InputValidator;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.apiconfig.ApiUrls;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 填写表单界面
 **/
public class FillInFormActivity extends BaseActivity {

    /**
     * Injected by ViewUtils.inject in initContent; the other views are found by id in initViews.
     */
    @ViewInject(R.id.jingneiText)
    private TextView insuranceNameText;
    @ViewInject(R.id.text2)
    private TextView insuranceDetailsText;
    @ViewInject(R.id.baofeiText2)
    private TextView insurancePriceText;
    @ViewInject(R.id.monery)
    private TextView amountText;

    @ViewInject(R.id.lx_name)
    private TextView contactNameText;
    @ViewInject(R.id.lx_phone)
    private TextView contactPhoneText;
    @ViewInject(R.id.duihao)
    private CheckBox agreementCheckBox;

    @ViewInject(R.id.success_btn)
    private TextView submitButton;
    private RelativeLayout insuranceLayout;
    private RelativeLayout insuredLayout;
    private RelativeLayout paymentLayout;
    private RecyclerView peopleRecyclerView;
    private RecyclerView timeRecyclerView;

    private CustomLayoutManager layoutManager;
    private TextView backButton;

    InsuredPeopleAdapter peopleAdapter;
    private TimeDataAdapter timeAdapter;

    /**
     * Extra key under which ChoiceOfInsuranceActivity reads its cid.
     */
    public static String cidKey = "cid";
    /**
     * insurance_id of the chosen product. It is null until a product comes back, and submitForm
     * will not post while it is null or blank.
     */
    String  insuranceId;
    int insuredCount = 0;
    /**
     * Amount in whole currency units, recomputed on each result and again just before posting.
     */
    int totalPrice;
    /** The insurance order this form made (its insure_id), and the person being deleted. */
    String insureId;
    InsuredBean.DataBean deleting;


    /**
     * Replaced, not edited, when InsuredActivity returns, so the adapter is handed the new list
     * each time.
     */
    List<InsuredBean.DataBean> insuredList = new ArrayList<>();
    /**
     * Overwritten in initContent from the intent. getSerializableExtra yields null when the caller
     * sent no "timeDate", and the day-summing loops and postOrder need it non-null.
     */
    private List<TimeDataBean.DataBean> timeList = new ArrayList<>();

    private ChoiceInsuranceBean.DataBean.DatasBean selectedInsurance;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_fill_in_form);
        MyApplication.getInstance().addActivity(this);
        ViewUtils.inject(this);
        timeList = (List<TimeDataBean.DataBean>) getIntent().getSerializableExtra("timeDate");
    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(backListener);
        insuredLayout.setOnClickListener(insuredLayoutListener);
        insuranceLayout.setOnClickListener(insuranceLayoutListener);
        paymentLayout.setOnClickListener(paymentLayoutListener);
        submitButton.setOnClickListener(submitListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initViews();
        initAdapters();
    }

    private void initAdapters(){

        peopleAdapter = new InsuredPeopleAdapter(getApplicationContext());
        peopleRecyclerView.setHasFixedSize(true);
        // The layoutManager field is reassigned for the second list because a LayoutManager can be
        // attached to only one RecyclerView.
        layoutManager = new CustomLayoutManager(MyApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        peopleRecyclerView.setLayoutManager(layoutManager);
        peopleRecyclerView.setAdapter(peopleAdapter);
        peopleAdapter.setData(insuredList);
        peopleAdapter.setOnItemClickListener(peopleCallback);


        timeAdapter = new TimeDataAdapter(getApplicationContext());
        timeRecyclerView.setHasFixedSize(true);
        layoutManager = new CustomLayoutManager(MyApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        timeRecyclerView.setLayoutManager(layoutManager);
        timeRecyclerView.setAdapter(timeAdapter);
        timeAdapter.setData(timeList);

    }
    private void initViews(){
        TextView topbarText = (TextView)findViewById(R.id.tool_centerText);
        topbarText.setText("填写表单");
        topbarText.setTextSize(20);
        backButton = (TextView)findViewById(R.id.back);

        insuranceLayout = (RelativeLayout)findViewById(R.id.layout1);
        insuredLayout = (RelativeLayout)findViewById(R.id.layout2);
        paymentLayout = (RelativeLayout)findViewById(R.id.layout7);
        peopleRecyclerView = (RecyclerView)findViewById(R.id.people_recyclerView);
        timeRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
    }



    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener insuredLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes the current people so InsuredActivity.markChecked can pre-tick them; that
            // screen answers with result code 1.
            Intent intent = new Intent(FillInFormActivity.this,InsuredActivity.class);
            intent.putExtra(ChoiceOfInsuranceActivity.RESULT_KEY,(Serializable) insuredList);
            startActivityForResult(intent, 0);
        }
    };


    private View.OnClickListener insuranceLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(FillInFormActivity.this,ChoiceOfInsuranceActivity.class);
            // Request code 0 is used for all three screens; onActivityResult tells results apart
            // by resultCode and extras, not by request code.
            startActivityForResult(intent, 0);
        }
    };


    private View.OnClickListener paymentLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The details screen sets no result, so coming back from it matches neither branch of
            // onActivityResult.
            Intent intent = new Intent(FillInFormActivity.this,InsuranceDetailsActiity.class);
            startActivityForResult(intent,0);
        }
    };

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            submitForm();
        }
    };

    private ItemClickListener peopleCallback = new ItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {

            // Rows report which child button was tapped through its view id; the update button has
            // no action here.
            switch (view.getId()){
                case R.id.update_button:

                    break;

                case R.id.delete_button:
                    deleteInsured();
                    insuredCount -= 1;
                    deleting = insuredList.get(position);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the insurance screen may return without a selection
        if (resultCode == RESULT_OK && data != null
                && data.getSerializableExtra(ChoiceOfInsuranceActivity.RESULT_KEY) != null) {
            // The price is a decimal string whose part before the first dot is parsed, so "25.00"
            // gives a unit price of 25.
            selectedInsurance = (ChoiceInsuranceBean.DataBean.DatasBean) data.getSerializableExtra(ChoiceOfInsuranceActivity.RESULT_KEY);
            insuranceId = selectedInsurance.getInsurance_id();
            insuranceNameText.setText(selectedInsurance.getInsurance_name());
            insuranceDetailsText.setText(selectedInsurance.getInsurance_details());
            insurancePriceText.setText(selectedInsurance.getInsurance_price());
            String price = selectedInsurance.getInsurance_price();
            // With two or more people the per-person formula is used. With zero or one person, the
            // total is unit price times days; for example, "25.00" with periods of 3 and 4 days
            // gives 25 × 7 = 175.
            if(insuredList.size()>1){
                updateTotalPrice();
            }else{
                int unitPrice = Integer.parseInt(price.substring(0, price.indexOf(".")));
                int days=0;
                for (int i = 0; i < timeList.size();i++){
                    days += timeList.get(i).getDays();
                }
                Log.e(tag,price + "=====" + days+selectedInsurance.getInsurance_id());
                totalPrice = unitPrice*days;
                amountText.setText("应付金额："+"￥"+totalPrice + "元");
            }

        }

        // In the shown screens, result code 1 comes only from InsuredActivity's confirm, which
        // sends it only with at least one person, so data is non-null here.
        if (resultCode == 1){
            insuredList = (List<InsuredBean.DataBean>) data.getSerializableExtra(ChoiceOfInsuranceActivity.RESULT_KEY);
                peopleAdapter.setData(insuredList);
                peopleAdapter.notifyDataSetChanged();
            // Without a product yet, the amount is people × days with no unit price; for example,
            // 2 people over 7 days shows 14.
            if(insuranceId!=null){
                updateTotalPrice();
            }else {
                int days=0;
                for (int i = 0; i < timeList.size();i++){
                    days += timeList.get(i).getDays();
                }
                totalPrice = insuredList.size()*days;
                amountText.setText("应付金额："+"￥"+totalPrice + "元");
            }


        }


    }

    /**
     * Checks run in this order and stop at the first failure: contact name, contact phone,
     * agreement box, at least one person, then a non-blank insuranceId.
     * InputValidator.checkNotEmpty is given the prompt text for the first two, and only a log line
     * is written here.
     */
    final void submitForm(){
        if (!InputValidator.checkNotEmpty(contactNameText,"请输入联系人姓名")){
            Log.e(tag,"请输入联系人姓名");
        } else if (!InputValidator.checkNotEmpty(contactPhoneText,"请输入联系人电话")){
            Log.e(tag,"请输入联系人电话");
        }else if (!agreementCheckBox.isChecked()){
            setAppSetting("请选择协议");

        }else if (insuredList.size()<1) {
            setAppSetting("请选择被保人");
        }else if (insuranceId == null || insuranceId.trim().length()<=0){
            setAppSetting("请选择险种");
        } else {
            postOrder();
        }

    }
    /**
     * Sends the periods as JSON of timeList, the people as a JSON array of their are_id strings
     * such as ["3","8"], and the price recomputed just before the post. updateTotalPrice needs
     * selectedInsurance, which is non-null here because insuranceId passed submitForm and both are
     * set together.
     */
    private void postOrder(){

        Gson gson = new Gson();
        String timeDate = gson.toJson(timeList);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < insuredList.size(); i++){
            list.add(insuredList.get(i).getAre_id());
        }
        String json = new Gson().toJson(list);
        Log.e(tag,"jjjj"+json+"---"+timeDate+"===="+insuranceId);
        updateTotalPrice();
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(ApiUrls.insureOrderUrl())
                .addParams("type","add")
                .addParams("time",timeDate)
                .addParams("are_id",json)
                .addParams("name",contactNameText.getText().toString())
                .addParams("mobile",contactPhoneText.getText().toString())
                .addParams("insurance_id",insuranceId)
                .addParams("price",totalPrice+"")
                .build().execute(new FillInOrderCallback(FillInFormActivity.this, FillInFormActivity.this));
    }
    /**
     * The total is people × unit price × total days. For example, 2 people, price "25.00" and
     * periods of 3 and 4 days give 2 × 25 × 7 = 350. selectedInsurance must be set, and its price
     * string must contain a dot, since the part before the first dot is parsed.
     */
    void updateTotalPrice(){
        String price = selectedInsurance.getInsurance_price();
        int unitPrice = Integer.parseInt(price.substring(0, price.indexOf(".")));

        int days=0;
        for (int i = 0; i < timeList.size();i++){
            days += timeList.get(i).getDays();
        }
        totalPrice = insuredList.size()*(unitPrice*days);
        amountText.setText("应付金额："+"￥"+totalPrice);
    }





    /**
     * Posts type "del" with insureId to the same order endpoint postOrder uses;
     * FillInDeleteCallback handles the response.
     */
    public void deleteInsured() {

        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(ApiUrls.insureOrderUrl())
                .addParams("type","del")
                .addParams("insure_id",insureId)
                .build().execute(new FillInDeleteCallback(FillInFormActivity.this,FillInFormActivity.this));
    }
}

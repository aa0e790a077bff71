/*
 * Shows the insurance products fetched from the insurance-list endpoint in a vertical list, lets
 * the user tick one, and hands that product back to the caller under RESULT_KEY with RESULT_OK.
 * insuranceList is given to the adapter in initRecyclerView and is also the list the item-click
 * listener indexes into. InsuranceListCallback is handed this activity for the response. Tapping
 * an item makes it selectedInsurance and re-marks the checked flags by insure_id. Both the top-bar
 * confirm button and the hardware back key return the current selection, which stays null if
 * nothing was tapped.
 */
package com.garmeren.coonnet.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.adapter.insurance.InsuranceChoiceAdapter;
import com.garmeren.coonnet.bean.ChoiceInsuranceBean;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.apiconfig.ApiUrls;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择险种界面
 **/
public class ChoiceOfInsuranceActivity extends BaseActivity {

    /**
     * Filled by ViewUtils.inject in initContent, then looked up again by id in initRecyclerView.
     */
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    private TextView backButton;
    private TextView confirmButton;
    private LinearLayoutManager layoutManager;


    List<ChoiceInsuranceBean.DataBean.DatasBean> insuranceList = new ArrayList<>();
    InsuranceChoiceAdapter insuranceAdapter;
    /**
     * The item last tapped and the value returned to the caller; it is null until a tap.
     */
    ChoiceInsuranceBean.DataBean.DatasBean selectedInsurance;
    ChoiceInsuranceBean.DataBean.DatasBean insuranceItem;
    /**
     * Read from the launching intent under FillInFormActivity.cidKey; it is null when the caller
     * put no such extra.
     */
    String cid;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_choice_of_insurance);
        MyApplication.getInstance().addActivity(this);
        ViewUtils.inject(this);
        cid = getIntent().getStringExtra(FillInFormActivity.cidKey);
        loadInsuranceList();
    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(backListener);
        confirmButton.setOnClickListener(confirmListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTopBar();
        initRecyclerView();
    }

    private void initTopBar(){
        TextView topbarText = (TextView)findViewById(R.id.tool_centerText);
        topbarText.setText("选择险种");
        topbarText.setTextSize(20);
        confirmButton = (TextView)findViewById(R.id.tool_RightText);
        confirmButton.setText("确定");
        backButton = (TextView)findViewById(R.id.back);
    }

    private void initRecyclerView(){
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        insuranceAdapter = new InsuranceChoiceAdapter(getApplicationContext());
        insuranceAdapter.setData(insuranceList);
        insuranceAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(insuranceAdapter);

    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            returnSelection();
        }
    };

    /**
     * Posts with no parameters; InsuranceListCallback handles the response.
     */
    private void loadInsuranceList(){
        OkHttpUtils.post().url(ApiUrls.insuranceListUrl())
                .build().execute(new InsuranceListCallback(ChoiceOfInsuranceActivity.this, ChoiceOfInsuranceActivity.this));
    }

    /**
     * The back key is consumed (true is returned) and goes through returnSelection, so leaving
     * this way still delivers RESULT_OK, with a null extra when nothing was picked. Other keys get
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                returnSelection();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }

        return handled;
    }



    /**
     * Extra key shared across the insurance flow: FillInFormActivity, InsuredActivity and
     * UpdatePeopleActivity use it for a product, a list of people and a single person alike.
     */
    public static String RESULT_KEY = "result";

    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            // Single choice by id. For example, tapping position 2 whose insure_id is "7" checks
            // every item with insure_id "7", unchecks the rest, then redraws the whole list.
            insuranceItem = insuranceList.get(position);
            selectedInsurance = insuranceItem;
            for (ChoiceInsuranceBean.DataBean.DatasBean item : insuranceList){
                boolean value = item.getInsure_id().equals(insuranceItem.getInsure_id());
                item.setChecked(value);
            }
            insuranceAdapter.notifyDataSetChanged();

        }
    };

    /**
     * The product goes in as an extra and FillInFormActivity reads it back with
     * getSerializableExtra, so its bean class must stay Serializable.
     */
    final void returnSelection(){
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY, selectedInsurance);
        setResult(RESULT_OK, intent);
        finish();
    }
}

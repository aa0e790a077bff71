/*
 * Lists the user's insured people, fetched by user_id from the insured-list endpoint, with tick
 * boxes, and returns the ticked ones to the caller with result code 1 under RESULT_KEY.
 * insuredList is given to InsuredSelectAdapter, and each item's ischeck flag is the selection the
 * confirm button reads. markChecked ticks rows whose are_id matches the list the caller passed in.
 * Adding a person opens AddPeopleActivity, and editing one opens UpdatePeopleActivity with that
 * person. A RESULT_OK result with data from either runs InsuredRefreshTask.
 */
package com.garmeren.coonnet.activity.insurance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.adapter.insured.InsuredSelectAdapter;
import com.garmeren.coonnet.bean.InsuredBean;
import com.garmeren.coonnet.list.CustomLayoutManager;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.apiconfig.ApiUrls;
import com.lidroid.xutils.ViewUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 从填写表单跳转来的被保人选择界面
 **/
public class InsuredActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView confirmButton;
    private TextView backButton;
    private LinearLayout addPeopleLayout;

    private CustomLayoutManager layoutManager;
    InsuredSelectAdapter insuredAdapter;

    /**
     * Rows shown by the adapter; each item's ischeck flag holds its selection state.
     */
    List<InsuredBean.DataBean> insuredList = new ArrayList<>();
    List<InsuredBean.DataBean> pendingList = new ArrayList<>();
    /**
     * Filled from the intent by markChecked, then rebuilt from the ticked rows on confirm.
     */
    List<InsuredBean.DataBean> selectedInsured = new ArrayList<>();



    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_insured);
        MyApplication.getInstance().addActivity(this);
        ViewUtils.inject(this);
        loadInsuredList();
    }

    @Override
    protected void setListeners() {
        addPeopleLayout.setOnClickListener(addPeopleListener);
        backButton.setOnClickListener(backListener);
        confirmButton.setOnClickListener(confirmListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initViews();
        initAdapter();
    }

    /**
     * Needs initViews to have run first, since the adapter and the RecyclerView are created or
     * found there.
     */
    private void initAdapter(){

        recyclerView.setHasFixedSize(true);
        layoutManager = new CustomLayoutManager(MyApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(insuredAdapter);
        insuredAdapter.setData(insuredList);
        insuredAdapter.setOnItemClickListener(adapterListener);
        insuredAdapter.setOnCheckListener(checkListener);

    }

    private void initViews(){

        addPeopleLayout = (LinearLayout)findViewById(R.id.text);
        TextView topbarText = (TextView)findViewById(R.id.tool_centerText);
        topbarText.setText("被保人");
        topbarText.setTextSize(20);
        confirmButton = (TextView)findViewById(R.id.tool_RightText);
        confirmButton.setText("确定");
        backButton = (TextView)findViewById(R.id.back);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        // The adapter is created here, in initViews, so initAdapter can attach it.
        insuredAdapter = new InsuredSelectAdapter(getApplicationContext());
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private View.OnClickListener addPeopleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(InsuredActivity.this,AddPeopleActivity.class);
            // Request code 0 is shared with the edit screen; onActivityResult ignores it and
            // refreshes on any RESULT_OK with data.
            startActivityForResult(intent,0);
        }
    };

    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // starts empty, so that people the form passed in and ticked again count once
            selectedInsured = new ArrayList<>();
            Intent intent = new Intent();
            boolean isCommit = false;
            // Collects ticked rows in list order; for example, rows 0 and 2 ticked give a two-item
            // result.
            for (int i = 0; i < insuredList.size(); i++){
                if (insuredList.get(i).isIscheck()){
                    selectedInsured.add(insuredList.get(i));
                    isCommit = true;
                }
            }
            if (isCommit){
                intent.putExtra(ChoiceOfInsuranceActivity.RESULT_KEY,(Serializable) selectedInsured);
                // Result code 1 rather than RESULT_OK is how FillInFormActivity tells a people
                // list from a product.
                setResult(1,intent);
                finish();
            }else {
                setAppSetting("请选择被保人");
            }



        }
    };

    /**
     * An empty user_id is sent when none is stored; InsuredListCallback handles the response.
     */
    final void loadInsuredList(){
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String user_id = sharedPreferences.getString("user_id","");
        OkHttpUtils.post().url(ApiUrls.insuredListUrl())
                .addParams("user_id",user_id)
                .build().execute(new InsuredListCallback(InsuredActivity.this,InsuredActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {

            // run() is invoked directly, so the task's work happens on the calling thread.
            new InsuredRefreshTask(this).run();
        }
    }

    /**
     * Ticks every row whose are_id equals one in the list FillInFormActivity passed; 2 passed
     * people against 5 rows make 10 comparisons. It only ticks rows already present, so
     * insuredList must be filled first. The extra must be present, because a null list fails at
     * size().
     */
    final void markChecked(){
        selectedInsured = (List<InsuredBean.DataBean>) getIntent().getSerializableExtra(ChoiceOfInsuranceActivity.RESULT_KEY);
        if (selectedInsured.size()>0){

            for (int i = 0; i <selectedInsured.size(); i++){
                for (int j = 0; j < insuredList.size(); j++){
                    if (insuredList.get(j).getAre_id().equals(selectedInsured.get(i).getAre_id())){
                        Log.e("RabbitButlerActivity", "======true");
                        insuredList.get(j).setIscheck(true);
                    }
                }
            }
        }
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }
    };

    private ItemClickListener adapterListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
          switch (view.getId()){
              case R.id.update_button:
                  // The tapped person goes whole as a Serializable extra; the edit screen prefills
                  // from it and sends back its are_id.
                  InsuredBean.DataBean dataBean =  insuredList.get(position);
                  Intent intent = new Intent(InsuredActivity.this,UpdatePeopleActivity.class);
                  intent.putExtra(ChoiceOfInsuranceActivity.RESULT_KEY,dataBean);
                  startActivityForResult(intent, 0);
                  break;

              case R.id.delete_button:

                  break;
          }
        }
    };

    private InsuredSelectAdapter.OnCheckListener checkListener = new InsuredSelectAdapter.OnCheckListener() {
        @Override
        public void onCheck(View view) {

            switch (view.getId()){
                case R.id.check_box:
                    break;
            }
        }
    };
}

/*
 * Lets the user enter a new insured person's name and ID card number and posts them, along with
 * the user_id stored in the "user" shared preferences, to the save-people endpoint. Views are
 * looked up in initViews, and setListeners wires the top-bar back and confirm buttons found there,
 * so it needs initViews to have run first. Confirm submits only when validateInput accepts both
 * fields. AddPeopleSubmitCallback receives the response and is given this activity twice in its
 * constructor.
 */
package com.garmeren.coonnet.activity.insurance;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.apiconfig.ApiUrls;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 新增被保人界面
 **/
public class AddPeopleActivity extends BaseActivity {
    private TextView backButton;
    private TextView confirmButton;
    private TextView nameText;
    private TextView idCardText;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_add_people);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(backListener);
        confirmButton.setOnClickListener(okListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        TextView topbarText = (TextView)findViewById(R.id.tool_centerText);
        topbarText.setText("新增被保人");
        topbarText.setTextSize(20);
        confirmButton = (TextView)findViewById(R.id.tool_RightText);
        confirmButton.setText("确定");
        backButton = (TextView)findViewById(R.id.back);

        // text2 and text4 are the name and ID card inputs; UpdatePeopleActivity finds its inputs
        // under the same ids in its own layout.
        nameText = (TextView)findViewById(R.id.text2);
        idCardText = (TextView)findViewById(R.id.text4);
    }

    private  View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (validateInput()) {
                submitPeople();
            }
        }
    };

    private  View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Both checks always run, so with both fields blank the name prompt is shown and then the ID
     * card prompt. The result is true only when the name and the ID card are both non-blank;
     * whitespace-only text counts as empty because of trim().
     */
    public boolean validateInput(){
        boolean input = false;
        if (nameText.getText().toString() != null && nameText.getText().toString().trim().length() > 0){
            input = true;
        }else {
            setAppSetting("请输入姓名");

        }

        // This clears a true result from the name check. For example, name "Li" with ID card "  "
        // returns false.
        if (idCardText.getText().toString() == null || idCardText.getText().toString().trim().length() <= 0){
            setAppSetting("请输入身份证号");
            input = false;
        }
        return input;
    }

    /**
     * An empty user_id is sent when none is stored, since the preference default is the empty
     * string. Both field values are sent untrimmed.
     */
    final void submitPeople(){
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String user_id = sharedPreferences.getString("user_id","");
        OkHttpUtils.post().url(ApiUrls.savePeopleUrl())
                .addParams("are_name", nameText.getText().toString())
                .addParams("are_idcard", idCardText.getText().toString())
                .addParams("user_id", user_id)
                .build().execute(new AddPeopleSubmitCallback(AddPeopleActivity.this,AddPeopleActivity.this));
    }

}

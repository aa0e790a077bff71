/*
 * Edits an existing insured person. The person arrives under RESULT_KEY, and its name and ID card
 * prefill the two inputs. Confirm posts the edited values, with the person's are_id and the stored
 * user_id, to the save-people endpoint, which AddPeopleActivity calls without are_id. Validation
 * matches AddPeopleActivity: both fields must be non-blank after trimming.
 */
package com.garmeren.coonnet.activity.insurance;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.bean.InsuredBean;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.apiconfig.ApiUrls;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 更新被保人界面
 **/
public class UpdatePeopleActivity extends BaseActivity {
    private TextView backButton;
    private TextView confirmButton;

    private TextView nameText;
    private TextView idCardText;


    /**
     * Set in initContent and read by initViews to prefill the inputs, so the launching intent must
     * carry it.
     */
    private InsuredBean.DataBean insured;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_update_people);
        MyApplication.getInstance().addActivity(this);
        insured = (InsuredBean.DataBean)getIntent().getSerializableExtra(ChoiceOfInsuranceActivity.RESULT_KEY);
    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(backListener);
        confirmButton.setOnClickListener(confirmListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        TextView topbarText = (TextView)findViewById(R.id.tool_centerText);
        topbarText.setText("编辑被保人");
        topbarText.setTextSize(20);
        confirmButton = (TextView)findViewById(R.id.tool_RightText);
        confirmButton.setText("确定");
        backButton = (TextView)findViewById(R.id.back);

        nameText = (TextView)findViewById(R.id.text2);
        idCardText = (TextView)findViewById(R.id.text4);

        nameText.setText(insured.getAre_name());
        idCardText.setText(insured.getAre_idcard());
    }

    private  View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (validateInput()) {
                submitUpdate();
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
     * Both checks always run, so two blank fields show both prompts. Only the ID card check can
     * turn a true result false; for example, name kept and ID card cleared returns false.
     */
    public boolean validateInput(){
        boolean input = false;
        if (nameText.getText().toString() != null && nameText.getText().toString().trim().length() > 0){
            input = true;
        }else {
            setAppSetting("请输入姓名");

        }

        if (idCardText.getText().toString() == null || idCardText.getText().toString().trim().length() <= 0){
            setAppSetting("请输入身份证号");
            input = false;
        }
        return input;
    }

    /**
     * are_id comes from the received person, while the name and ID card come from the inputs
     * untrimmed. An empty user_id is sent when none is stored, and UpdatePeopleSubmitCallback
     * handles the response.
     */
    final void submitUpdate(){
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String user_id = sharedPreferences.getString("user_id","");
        Log.e("RabbitButlerActivity", insured.getAre_name() + "---" + insured.getAre_id());
        OkHttpUtils.post().url(ApiUrls.savePeopleUrl())
                .addParams("are_id",insured.getAre_id())
                .addParams("are_name", nameText.getText().toString())
                .addParams("are_idcard", idCardText.getText().toString())
                .addParams("user_id", user_id)
                .build().execute(new UpdatePeopleSubmitCallback(UpdatePeopleActivity.this,UpdatePeopleActivity.this));
    }


}

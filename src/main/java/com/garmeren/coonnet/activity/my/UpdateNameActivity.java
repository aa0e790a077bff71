/*
 * Edits the nickname. The current one arrives in the "name" extra and is prefilled. Saving posts
 * the field's text as "nickname", with type "update" and the user id, to the user-update endpoint.
 * On code "1" the activity returns result code 2 and finishes; the server's message is toasted
 * either way.
 */
package com.garmeren.coonnet.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.StringDialogCallback;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.MyApplication;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Description:修改昵称
 */
public class UpdateNameActivity extends BaseActivity{
    private TextView saveText;
    private TextView backView;
    private EditText nameEdit;
    private String userId;
    private String nickname;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_update_name);
        MyApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        nickname = intent.getStringExtra("name");
        userId = intent.getStringExtra("user_id");

    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(backListener);
        saveText.setOnClickListener(saveListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViews();
    }

    /**
     * 实例化
     */
    private void findViews() {
        nameEdit = (EditText) findViewById(R.id.name);
        nameEdit.setText(nickname);
        // Places the cursor after the prefilled nickname; with no extra the field is empty and the
        // cursor sits at 0.
        nameEdit.setSelection(nameEdit.getText().length());
        TextView titleText = (TextView) findViewById(R.id.tool_centerText);
        titleText.setText("昵称");
        titleText.setTextSize(20);

        saveText = (TextView) findViewById(R.id.tool_RightText);
        saveText.setText("保存");
        backView = (TextView) findViewById(R.id.back);
    }

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitName();
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 提交昵称
     */
    final void submitName() {
        showLoadingDialog();
        OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.updateUserUrl())
                .addParams("type", "update")
                .addParams("user_id", userId+"")
                .addParams("nickname", nameEdit.getText().toString())
                .build()
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onResponse(String s, int i) {
                        Base bean = new Gson().fromJson(s, Base.class);
                        if ("1".equals(bean.getCode())) {
                            // The result carries the starting intent with its old "name" extra,
                            // not the nickname just saved.
                            setResult(2, getIntent());
                            finish();

                        }

                        // Shown through the application context, so it still appears after
                        // finish().
                        Toast.makeText(getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

}

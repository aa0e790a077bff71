/*
 * Edits the user's signature. The current text arrives in the "auto" extra and is prefilled.
 * Saving posts the field's text as "run_away", with type "update" and the user id, to the
 * user-update endpoint. On code "1" the activity returns result code 2 with the new text in the
 * "autograph" extra and finishes; the server's message is toasted either way.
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
 * Description:个性签名
 */
public class UpdateAutographActivity extends BaseActivity {
    private TextView saveText;
    private TextView backView;
    private EditText autographEdit;
    private String autograph;
    private String userId;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_update_autograph);
        MyApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        autograph = intent.getStringExtra("auto");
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
        autographEdit = (EditText) findViewById(R.id.name);
        autographEdit.setText(autograph);
        // Puts the cursor after the prefilled text; with no extra the field is empty and the
        // cursor sits at 0.
        autographEdit.setSelection(autographEdit.getText().length());
        TextView titleText = (TextView) findViewById(R.id.tool_centerText);
        titleText.setText("个性签名");
        titleText.setTextSize(20);

        saveText = (TextView) findViewById(R.id.tool_RightText);
        saveText.setText("保存");
        backView = (TextView) findViewById(R.id.back);
    }

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitAutograph();
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    final void submitAutograph() {
        showLoadingDialog();
        OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.updateUserUrl())
                .addParams("type", "update")
                .addParams("user_id", userId + "")
                .addParams("run_away", autographEdit.getText().toString())
                .build()
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onResponse(String s, int i) {
                        Base bean = new Gson().fromJson(s, Base.class);
                        if ("1".equals(bean.getCode())) {
                            Intent intent = new Intent();
                            // The text is read from the field again when the answer arrives, so
                            // the result holds what the field contains at that moment.
                            intent.putExtra("autograph", autographEdit.getText().toString());
                            setResult(2, intent);
                            finish();
                        }

                        // Uses the application context, so the toast still shows after finish() on
                        // success.
                        Toast.makeText(getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });

    }
}

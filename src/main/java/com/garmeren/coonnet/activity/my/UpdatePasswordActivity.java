/*
 * Changes the login password. The account label shows the number stored under IntentKeys.ACCOUNT.
 * submitPassword reads the number back from that label and posts it with the current, new and
 * confirmation passwords to the password endpoint. Fields marked @ViewInject are filled by
 * ViewUtils.inject; backView is looked up in findViews. On code "1" the screen finishes, and the
 * server's message is toasted either way.
 */
package com.garmeren.coonnet.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.StringDialogCallback;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Description:修改密码
 */
public class UpdatePasswordActivity extends BaseActivity {
    private TextView backView;
    @ViewInject(R.id.account_text)
    private TextView accountText;
    @ViewInject(R.id.current_password_text)
    EditText currentPasswordEdit;
    @ViewInject(R.id.new_password_text)
    EditText newPasswordEdit;
    @ViewInject(R.id.confirm_password_text)
    EditText confirmPasswordEdit;
    @ViewInject(R.id.update_success)
    private Button updateButton;


    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_update_password);
        MyApplication.getInstance().addActivity(this);
        // Must follow setContentView, since the injected views are looked up in that layout;
        // findViews then reads accountText, which is filled here.
        ViewUtils.inject(this);

    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(backListener);
        updateButton.setOnClickListener(updateListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViews();
    }

    /**
     * 实例化
     */
    private void findViews() {

        TextView titleText = (TextView) findViewById(R.id.tool_centerText);
        titleText.setText("修改密码");
        titleText.setTextSize(20);

        backView = (TextView) findViewById(R.id.back);
        String phone = SpUtils.getString(MyApplication.getContext(), IntentKeys.ACCOUNT, "");
        // On this screen the account is kept only in this label; submitPassword parses it back
        // out, so the label's format and that parsing must stay in step.
        accountText.setText("账号："+phone);
    }

    /**
     * 完成点击
     */
    private View.OnClickListener updateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitPassword();
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 提交密码
     */
    final void submitPassword() {
        // Everything after the first full-width colon is taken, so "账号：123" gives "123". Without a
        // colon, indexOf returns -1 and the whole label is used.
        String phone = accountText.getText().toString();
        // the account label is prefixed with "账号：" (full-width colon)
        String user_mobile =phone.substring(phone.indexOf("：")+1);
        Log.e("RabbitButlerActivity",user_mobile + "----------------");
        // The three password fields are sent exactly as typed, with no check on this screen.
        OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.updatePasswordUrl())
                .addParams("mobile", user_mobile)
                .addParams("mpwd", currentPasswordEdit.getText().toString())
                .addParams("pwd", newPasswordEdit.getText().toString())
                .addParams("repwd", confirmPasswordEdit.getText().toString())
                .build()
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onResponse(String s, int i) {
                        Base bean = new Gson().fromJson(s, Base.class);
                        if ("1".equals(bean.getCode())) {
                            // No result is set; the screen just closes.
                            finish();
                        }
                        Toast.makeText(getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();


                    }
                });

    }

}

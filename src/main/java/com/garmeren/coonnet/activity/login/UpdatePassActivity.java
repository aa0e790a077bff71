/*
 * Resets a password with a phone number and an SMS code, using the same flow as registration. The
 * code button requests a code and UpdatePassCodeCallback handles the reply. Submit runs
 * validateInput and then updatePassword, which posts mobile, code, pwd and repwd and handles the
 * reply inline. Unlike registration, there is no agreement check.
 */
package com.garmeren.coonnet.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.bean.PhoneCodeBean;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;

public class UpdatePassActivity extends BaseActivity {

    String requestUrl;
    static int countdownSeconds = 60;

    EditText phoneInput;
    EditText codeInput;
    EditText passwordInput;
    EditText confirmPasswordInput;
    TextView codeView;
    /**
     * Null until a code reply is stored; validateInput blocks submission until then.
     */
    PhoneCodeBean phoneCode;

    private Button submitButton;
    private ImageView backButton;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_update_pass);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void setListeners() {
        // Relies on findViews having run through initViews.
        submitButton.setOnClickListener(submitListener);
        codeView.setOnClickListener(codeListener);
        backButton.setOnClickListener(backListener);
    }

    public View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (validateInput()) {
                updatePassword();
            }
        }
    };

    public View.OnClickListener codeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Because of the trim, a number of only spaces counts as empty and gets the field
            // error instead of a request.
            if(phoneInput.getText().toString() != null && phoneInput.getText().toString().trim().length() > 0){
                // The number goes into the query string as typed, with no URL encoding.
                requestUrl = ApiConfig.ApiUrls.getCodeUrl() + "?mobile=" + phoneInput.getText().toString();
                OkHttpUtils
                        .get()
                        .url(requestUrl)
                        .build()
                        .execute(new UpdatePassCodeCallback(UpdatePassActivity.this));
            }else{
                phoneInput.setError("请输入手机号码");
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViews();
    }

    private void findViews() {
        phoneInput = (EditText) findViewById(R.id.update_phone);
        codeInput = (EditText) findViewById(R.id.textView2);
        passwordInput = (EditText) findViewById(R.id.update_password);
        confirmPasswordInput = (EditText) findViewById(R.id.update_password2);
        codeView = (TextView) findViewById(R.id.textViewCode);
        submitButton = (Button) findViewById(R.id.button);
        backButton = (ImageView) findViewById(R.id.back);
    }

    /**
     * Reports only the first problem, in this order: phone, code, phoneCode present, password,
     * confirmation, match, then the code value. Blank means empty after trimming.
     */
    public boolean validateInput() {
        boolean valid = true;
        if (phoneInput.getText().toString() == null || !(phoneInput.getText().toString().trim().length() > 0)) {
            setAppSetting("请输入手机号码");
            valid = false;
        }else if(codeInput.getText().toString() == null || !(codeInput.getText().toString().trim().length() > 0)){
            setAppSetting("请输入验证码");
            valid = false;
        }else if(phoneCode == null){
            setAppSetting("请点击验证码");
            valid = false;
        } else if(passwordInput.getText().toString() == null || !(passwordInput.getText().toString().trim().length() > 0)) {
            setAppSetting("请输入密码");
            valid = false;
        } else if(confirmPasswordInput.getText().toString() == null|| !(confirmPasswordInput.getText().toString().trim().length() > 0)){
            setAppSetting("请输入确认密码");
            valid = false;
        }else if(!confirmPasswordInput.getText().toString().equals(passwordInput.getText().toString())){
            setAppSetting("两次密码输入的不正确");
            valid = false;
        }else{
            // All earlier checks passed, so the typed code must equal phoneCode's code exactly;
            // e.g. "1234" against "1234" passes, while "1234 " or a null server code fails.
            if(phoneCode != null){
                if(codeInput.getText().toString() != null && codeInput.getText().toString().trim().length() >= 1){
                    if(phoneCode.getData().getCode() == null || !codeInput.getText().toString().equals(phoneCode.getData().getCode())){
                        setAppSetting("验证码不正确");
                        valid = false;
                    }
                }
            }
        }

        return  valid;
    }

    /**
     * Sends both password fields. The screen closes only when the reply's code is the string "1";
     * otherwise it stays open, showing the server message.
     */
    final void updatePassword() {
        requestUrl = ApiConfig.ApiUrls.updatePasswordUrl();
        OkHttpUtils
                .post()
                .url(requestUrl)
                .addParams("mobile", phoneInput.getText().toString())
                .addParams("code", codeInput.getText().toString())
                .addParams("pwd", passwordInput.getText().toString())
                .addParams("repwd", confirmPasswordInput.getText().toString())
                .build()
                .execute(new Callback<Base>(this) {
                    @Override
                    public void onResponse(Base bean, int id) {
                        MyApplication.showToast(bean.getMsg());
                        // Calling equals on the literal handles a null code, which counts as
                        // failure.
                        if ("1".equals(bean.getCode())) {
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Registers a new account with a phone number, an SMS verification code and a password. The code
 * button sends a GET carrying the number to the code URL, and RegisterCodeCallback handles the
 * reply. The submit button runs validateInput and, only if it passes, posts mobile, password and
 * code to the register URL, with RegisterCallback handling the result. Validation compares the
 * typed code with the code inside phoneCode, so a code reply must be stored there first.
 */
package com.garmeren.coonnet.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.bean.PhoneCodeBean;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;

public class RegisterActivity extends BaseActivity {

    String requestUrl;
    static int countdownSeconds = 60;

    TextView codeView;
    EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private CheckBox agreementCheckBox;
    private Button submitButton;
    private ImageView backButton;
    /**
     * Null until a code reply is stored; validateInput rejects submission while it is null.
     */
    PhoneCodeBean phoneCode;



    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_register);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void setListeners() {
        // Uses views from findViews, so initViews must run first.
        codeView.setOnClickListener(codeListener);
        submitButton.setOnClickListener(submitListener);
        backButton.setOnClickListener(backListener);
    }

    public View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (validateInput()) {
                register();
            }
        }
    };

    public View.OnClickListener codeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Because of the trim, a number made only of spaces counts as empty and gets the field
            // error instead of a request.
            if(phoneInput.getText().toString() != null && phoneInput.getText().toString().trim().length() > 0){
                // The number is appended to the query string exactly as typed, with no URL
                // encoding.
                requestUrl = ApiConfig.ApiUrls.getCodeUrl() + "?mobile=" + phoneInput.getText().toString();
                OkHttpUtils
                        .get()
                        .url(requestUrl)
                        .build()
                        .execute(new RegisterCodeCallback(RegisterActivity.this));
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

    /**
     * Checks in a fixed order and reports only the first problem through setAppSetting: phone,
     * code, phoneCode present, password, confirmation, match, agreement box, then the code value.
     * Here "blank" means empty after trimming.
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
        }else if (!agreementCheckBox.isChecked()){
            setAppSetting("请同意服务条款");
            valid = false;
        } else{
            // Reached only when every earlier check passed, so phoneCode is non-null and the code
            // field is non-blank. The typed code must equal the bean's code exactly; e.g. "1234 "
            // against "1234" fails, and so does a bean whose code is null.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViews();
    }

    private void findViews() {
        codeView = (TextView) findViewById(R.id.textViewCode);

        phoneInput = (EditText) findViewById(R.id.regisiter_phone);
        codeInput = (EditText) findViewById(R.id.textView2);
        passwordInput = (EditText) findViewById(R.id.passwoder);
        confirmPasswordInput = (EditText) findViewById(R.id.passwoder2);
        agreementCheckBox = (CheckBox) findViewById(R.id.checkbox);
        submitButton = (Button) findViewById(R.id.button);
        backButton = (ImageView) findViewById(R.id.back);
    }

    /**
     * Always returns true right after queueing the request; whether registration succeeded is
     * known only in RegisterCallback.
     */
    final boolean register() {
        requestUrl = ApiConfig.ApiUrls.getRegisterUrl();
        OkHttpUtils
                .post()
                .url(requestUrl)
                .addParams("mobile", phoneInput.getText().toString())
                .addParams("password", passwordInput.getText().toString())
                .addParams("code", codeInput.getText().toString())
                .build()
                .execute(new RegisterCallback(RegisterActivity.this, RegisterActivity.this));

        return  true;
    }

    public void onRegisterLogin(View v) {
        // Opens the login screen and finishes this one, so back does not return to registration.
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finish();
    }
}

/*
 * Edits the user's gender. The current value comes from the "sex" extra. Tapping the boy or girl
 * row shows that row's check image, hides the other, and sets sex to "男" or "女". Saving posts sex
 * as "gender", with type "update", to the user-update endpoint. On code "1" the activity returns
 * result code 2 and finishes; the server's message is toasted either way.
 */
package com.garmeren.coonnet.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * Description:修改性别
 */
public class UpdateSexActivity extends BaseActivity {
    private TextView saveText;
    private TextView backView;
    private String userId;
    /**
     * The value that gets posted; it starts as the extra and is replaced on each row tap.
     */
    String sex;
    ImageView boyImage;
    ImageView girlImage;
    private RelativeLayout boyLayout;
    private RelativeLayout girlLayout;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_updata_sex);
        MyApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        sex = intent.getStringExtra("sex");
        userId = intent.getStringExtra("user_id");

    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(backListener);
        saveText.setOnClickListener(saveListener);
        boyLayout.setOnClickListener(boyListener);
        girlLayout.setOnClickListener(girlListener);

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
        titleText.setText("性别");
        titleText.setTextSize(20);

        saveText = (TextView) findViewById(R.id.tool_RightText);
        saveText.setText("保存");
        backView = (TextView) findViewById(R.id.back);
        boyLayout = (RelativeLayout) findViewById(R.id.my_boy);
        girlLayout = (RelativeLayout) findViewById(R.id.my_girl);
        boyImage = (ImageView) findViewById(R.id.boy_image);
        girlImage = (ImageView) findViewById(R.id.girl_image);
        // Only "女" changes the check images here; any other value, null included, leaves them as
        // the layout sets them.
        if ("女".equals(sex)){
            selectGender(girlImage,boyImage);
        }
    }

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitSex();
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 提交性别
     */
    final void submitSex() {
        // Opening the screen without a "sex" extra and saving straight away posts gender "0";
        // tapping the boy row first posts "男" instead.
        if (sex ==null){
            sex="0";
        }
        showLoadingDialog();
        OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.updateUserUrl())
                .addParams("type", "update")
                .addParams("user_id", userId + "")
                .addParams("gender", sex)
                .build()
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onResponse(String s, int i) {
                        Base bean = new Gson().fromJson(s, Base.class);
                        if ("1".equals(bean.getCode())) {
                            // The result carries the starting intent with its old "sex" extra, not
                            // the value just saved.
                            setResult(2, getIntent());
                            finish();

                        }

                        Toast.makeText(getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });

    }
    /**
     * Shows the first image and hides the second, so after each call one of the two checks is
     * visible.
     */
    private void selectGender(ImageView selectGender,ImageView gender ) {
        selectGender.setVisibility(View.VISIBLE);
        gender.setVisibility(View.GONE);
    }

    private View.OnClickListener boyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectGender(boyImage,girlImage);
            sex = "男";
        }
    };

    private View.OnClickListener girlListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectGender(girlImage, boyImage);
            sex = "女";
        }
    };

}

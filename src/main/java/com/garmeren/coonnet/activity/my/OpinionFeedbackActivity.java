/*
 * Feedback form that posts the typed text together with the user id read from the "user"
 * preferences file. Tapping the toolbar's right text calls submitFeedback, which shows the loading
 * dialog and sends the request. OpinionSubmitCallback then closes that dialog on both the reply
 * path and the error path, and leaves the screen only when the reply code is "1".
 */
package com.garmeren.coonnet.activity.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 个人观点和反馈
 */
public class OpinionFeedbackActivity extends BaseActivity {
    private TextView submitText,backText;
    private EditText contentEdit;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_opinion_feedback);

        // 加入集合框
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void setListeners() {
        // 监听返回点击事件
        backText.setOnClickListener(backClickListener);
        // submitText is the toolbar's right-hand text, which findViews relabels as "提交".
        submitText.setOnClickListener(submitClickListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViews();
    }

    private void findViews(){
        // 自定义标题
        TextView title = (TextView) findViewById(R.id.tool_centerText);
        title.setText("意见反馈");
        title.setTextSize(20);

        submitText = (TextView) findViewById(R.id.tool_RightText);
        submitText.setText("提交");
        backText = (TextView) findViewById(R.id.back);
        contentEdit = (EditText) findViewById(R.id.put_text);
    }

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            submitFeedback();
        }
    };

    /**
     * 点击返回键的点击事件处理
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /** 意见反馈提交 */
    final void submitFeedback() {
        // This reads the private "user" preferences file directly, and an absent id is sent as "".
        String userId = getSharedPreferences("user",Context.MODE_PRIVATE).getString("user_id","");
        // The loading dialog opens before the request, and both onResponse and onError close it.
        showLoadingDialog();
        OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.getFeedbackUrl())
                .addParams("user_id", userId)
                .addParams("feed_content", contentEdit.getText().toString())
                .build()
                .execute(new OpinionSubmitCallback(this,this));
    }

    /** Closes the loading dialog, shows the server's message and leaves once the feedback is stored. */
    static class OpinionSubmitCallback extends Callback<Base> {
        private final OpinionFeedbackActivity activity;

        OpinionSubmitCallback(Activity context, OpinionFeedbackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Base bean, int id) {
            activity.dismissLoadingDialog();
            MyApplication.showToast(bean.getMsg());
            // Any code other than "1" keeps the screen open with the typed text, so the user can
            // resubmit.
            if ("1".equals(bean.getCode())) {
                activity.finish();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // The superclass handling runs first, and then the loading dialog is closed and a
            // fixed network-error toast is shown.
            super.onError(call, e, id);
            activity.dismissLoadingDialog();
            MyApplication.showToast("网络异常");
        }
    }
}

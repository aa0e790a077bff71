/*
 * Settings screen where the password, feedback and about rows open their own pages, the back text
 * closes the screen, and the logout button starts a confirm-then-request flow. The logout button
 * calls showLogoutDialog, whose confirm listener calls logout. logout posts the stored user_id and
 * hands the reply to MySetLogoutCallback, which blanks the stored login keys, shows the server
 * message and replaces this screen with MainActivity. setListeners depends on findViews having
 * filled the view fields, and findViews depends on the layout that initContent sets.
 */
package com.garmeren.coonnet.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.zhy.http.okhttp.OkHttpUtils;

public class MySetActivity extends BaseActivity {
    private TextView backText;
    private RelativeLayout recommendLayout,opinionLayout,cleanLayout, aboutLayout;
    private Button cancelLoginButton;
    /**
     * Both animators are created once in initContent and reused by every logout dialog, for
     * showing and for dismissing it.
     */
    private BaseAnimatorSet inAnimator;
    private BaseAnimatorSet outAnimator;
    private RelativeLayout updatePasswordLayout;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        // findViews looks its views up in this layout, so the layout has to be set before
        // initViews runs.
        setContentView(R.layout.activity_my_set);

        // 加入集合框
        MyApplication.getInstance().addActivity(this);

        inAnimator = new BounceTopEnter();
        outAnimator = new SlideBottomExit();
    }

    @Override
    protected void setListeners() {
        backText.setOnClickListener(backClick);
        updatePasswordLayout.setOnClickListener(updatePasswordClick);
        recommendLayout.setOnClickListener(recommendClick);
        opinionLayout.setOnClickListener(opinionClick);
        cleanLayout.setOnClickListener(cleanClick);
        aboutLayout.setOnClickListener(aboutClick);
        cancelLoginButton.setOnClickListener(cancelLoginClick);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViews();
    }

    private void findViews(){
        TextView title = (TextView) findViewById(R.id.tool_centerText);
        title.setText("设置");
        title.setTextSize(20);

        backText = (TextView) findViewById(R.id.back);

        updatePasswordLayout = (RelativeLayout) findViewById(R.id.update_password);
        recommendLayout = (RelativeLayout) findViewById(R.id.recommend);
        opinionLayout = (RelativeLayout) findViewById(R.id.opinion);
        cleanLayout = (RelativeLayout) findViewById(R.id.clean);
        aboutLayout = (RelativeLayout) findViewById(R.id.about);
        cancelLoginButton = (Button) findViewById(R.id.cancel_login);

        // Only the exact value "1" hides the password row. A missing key yields the default "",
        // which keeps the row visible, and logout resets this key to "".
        String passwordHidden = SpUtils.getString(MyApplication.getAppContext(),IntentKeys.KEY_PASSWORD_HIDDEN,"");
        if("1".equals(passwordHidden)) {
            updatePasswordLayout.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener updatePasswordClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(MyApplication.getAppContext(),UpdatePasswordActivity.class);
            startActivity(i);
        }
    };

    private View.OnClickListener recommendClick;

    private View.OnClickListener opinionClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(MyApplication.getAppContext(), OpinionFeedbackActivity.class);
            startActivity(i);
        }
    };

    private View.OnClickListener cleanClick;

    private View.OnClickListener aboutClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(MyApplication.getAppContext(), AboutJiaotuActivity.class);
            startActivity(i);
        }
    };

    private View.OnClickListener cancelLoginClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
             showLogoutDialog();
        }
    };

    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /** 注销对话框 */
    final void showLogoutDialog() {
        // The dialog is handed to both listeners, because each listener dismisses it itself.
        final NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.content("确认退出当前账号？")
                .style(1)
                .titleTextSize(23.0F)
                .showAnim(inAnimator)
                .dismissAnim(outAnimator)
                .show();
        // The array order decides which dialog button gets which action: cancel is first and
        // confirm is second.
        normalDialog.setOnBtnClickL(new OnBtnClickL[]{
                new MySetLogoutCancelListener(this,normalDialog),
                new MySetLogoutConfirmListener(this,normalDialog)});
    }

    /** 注销方法 */
    final void logout() {
        // If no user_id is stored, the empty default is posted as the user_id.
        String userId = SpUtils.getString(getApplicationContext(), "user_id", "");
        Log.e(tag,userId+"===============");
        // The activity is passed twice: once as the Activity for the Callback superclass and once
        // as the screen that the callback clears and finishes.
        OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.getLogoutUrl())
                .addParams("user_id", userId)
                .build()
                .execute(new MySetLogoutCallback(this,this));
    }

    /**
     * Calls logout and then dismisses the dialog. The request runs asynchronously, so the dialog
     * closes without waiting for the reply.
     */
    static class MySetLogoutConfirmListener implements OnBtnClickL {
        private final MySetActivity activity;
        private final NormalDialog dialog;

        MySetLogoutConfirmListener(MySetActivity activity, NormalDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onBtnClick() {
            activity.logout();
            dialog.dismiss();
        }
    }

    /**
     * Only dismisses the dialog. The activity argument is accepted but not stored.
     */
    static class MySetLogoutCancelListener implements OnBtnClickL {
        private final NormalDialog dialog;

        MySetLogoutCancelListener(MySetActivity activity, NormalDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onBtnClick() {
            dialog.dismiss();
        }
    }

    /** Clears the login state, whatever the server answers, and goes back to the main screen. */
    static class MySetLogoutCallback extends Callback<Base> {
        private final MySetActivity activity;

        MySetLogoutCallback(Activity context, MySetActivity activity) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onResponse(Base bean, int id) {
            // Writing "" rather than removing the key means any reader that uses "" as its default
            // sees the same value as a fresh install. For example, KEY_PASSWORD_HIDDEN becomes "",
            // so the password row shows again.
            for (String key : new String[]{"user_id", "token", IntentKeys.ACCOUNT, IntentKeys.OPEN_LOGIN, IntentKeys.KEY_PASSWORD_HIDDEN}) {
                SpUtils.putString(activity, key, "");
            }
            MyApplication.showToast(bean.getMsg());
            // MainActivity is started first and then this screen finishes, which removes settings
            // from the back stack.
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}

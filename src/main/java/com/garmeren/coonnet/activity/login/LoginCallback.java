package com.garmeren.coonnet.activity.login;

import android.app.Activity;

import com.garmeren.coonnet.bean.UserLoginBean;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answer of the password login: stores the login state the other screens read and tells the
 * OnLoginListener registered on LoginActivity; the server's message is shown either way.
 */
class LoginCallback extends Callback<UserLoginBean> {
    private final LoginActivity screen;
    /** "1" after a third-party login: the avatar is a full URL and there is no password to change. */
    private final String thirdParty;

    LoginCallback(Activity activity, LoginActivity screen) {
        this(activity, screen, "");
    }

    LoginCallback(Activity activity, LoginActivity screen, String thirdParty) {
        super(activity);
        this.screen = screen;
        this.thirdParty = thirdParty;
    }

    @Override
    public UserLoginBean parseNetworkResponse(Response response, int id) throws Exception {
        return new Gson().fromJson(response.body().string(), UserLoginBean.class);
    }

    @Override
    public void onResponse(UserLoginBean bean, int id) {
        MyApplication.showToast(bean.getMsg());
        if (!"1".equals(bean.getCode())) {
            failed();
            return;
        }
        UserLoginBean.DataBean data = screen.userData = bean.getData();
        SpUtils.putString(screen, "user_id", data.getUser_id());
        SpUtils.putString(screen, "token", data.getToken());
        SpUtils.putString(screen, IntentKeys.ACCOUNT, data.getMobile());
        SpUtils.putString(screen, IntentKeys.OPEN_LOGIN, thirdParty);
        SpUtils.putString(screen, IntentKeys.KEY_PASSWORD_HIDDEN, thirdParty);
        if (LoginActivity.loginCallback != null) {
            LoginActivity.loginCallback.onSuccess();
        }
        screen.finish();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        MyApplication.showToast("网络异常");
        failed();
    }

    private void failed() {
        if (LoginActivity.loginCallback != null) {
            LoginActivity.loginCallback.onFailed();
        }
    }
}

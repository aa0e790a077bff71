// Stand-in for Umeng social's WXCallbackActivity: the screen WeChat answers to; nothing calls it here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}

package com.garmeren.coonnet.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信Activity
 */
public class WXEntryActivity extends WXCallbackActivity {


}

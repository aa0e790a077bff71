/*
 * Shows a guide's detail as a web page. The WebView loads the guide-detail URL with guide_id
 * appended as a query parameter, and page scripts call back through a JavaScript bridge registered
 * as "demo". The bridge reads a type field from the JSON it receives and opens either the comments
 * screen or a route dialog. The round button opens the native RabbitButlerDetailActivity for the
 * same id, and the share control offers the same URL. guideId, read from the intent in
 * initContent, is the state shared by loading, sharing and navigation.
 */
package com.garmeren.coonnet.activity.tgj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.callback.StringDialogCallback;
import com.garmeren.coonnet.dialog.PersonalityRoutePlayDialog;
import com.garmeren.coonnet.bean.RabbitBean;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.api.Api;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

public class RabbitButlerDetailWebviewActivity extends BaseActivity{
	public static int selectedIndex = 0;
	private TextView backView;
	private TextView shareView;
	private Button roundButton;
	private WebView detailsWebView;
	private OnGuideLoadedListener listener;
	private Handler handler = new Handler();
	
	RabbitBean bean;
	public RabbitBean.DataBean.GuideBean guide;
	String guideId;
	public interface OnGuideLoadedListener{
		public void onGuideLoaded(RabbitBean bean);
	}
	
	private View.OnClickListener backClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			finish();
		}
		
	};
	
	private View.OnClickListener roundClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// The native detail (with the TA的路线 tab) gets the same guide id under KEY_RID.
			Intent intent = new Intent(getApplicationContext(), RabbitButlerDetailActivity.class);
			intent.putExtra(RabbitButlerActivity.KEY_RID, guideId);
			startActivity(intent);
		}
		
	};

	@Override
	@SuppressLint("JavascriptInterface")
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_rabbit_butler_detail_webview);
		// setupWebView and both share paths append this id to the page URL.
		guideId = getIntent().getStringExtra(RabbitButlerActivity.KEY_RID);
		Log.e(tag, guideId+"===============");
		loadGuide();
	}
	
	@Override
	protected void setListeners() {
		backView.setOnClickListener(backClickListener);
		roundButton.setOnClickListener(roundClickListener);
		shareView.setOnClickListener(shareClickListener);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		findViews();
		setupWebView();
	}
	
	private void setupWebView(){
		WebSettings settings = detailsWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		// For id 12, the URL loaded is the detail endpoint followed by "?guide_id=12".
		detailsWebView.loadUrl(Api.getGuideDetailUrl()+"?guide_id="+guideId);
		detailsWebView.getSettings().setJavaScriptEnabled(true);
		detailsWebView.setWebChromeClient(new WebChromeClient());
		
		// Page scripts call this object as demo.handleJsMessage(json). Only methods annotated
		// @JavascriptInterface are reachable from JavaScript.
		detailsWebView.addJavascriptInterface(new JsBridge() ,"demo");
		
		detailsWebView.setWebViewClient(new WebViewClient(){

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// On a load error the WebView is sent to a blank page, so the failed content is no
				// longer shown.
				view.loadUrl("about:blank");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			
		});
	}
	
	private void findViews() {
		TextView centerText = (TextView) findViewById(R.id.tool_centerText);
		centerText.setText("兔管家详情");
		centerText.setTextSize(20f);
		backView = (TextView) findViewById(R.id.back);
		roundButton = (Button) findViewById(R.id.round_success);
		shareView = (TextView) findViewById(R.id.tool_RightText);
		detailsWebView = (WebView) findViewById(R.id.roundDetails);
		// This places the share icon to the right of the toolbar's right-hand text.
		setRightDrawable(shareView, R.mipmap.share);
	}
	
	private void loadGuide(){
		dismissLoadingDialog();
		OkHttpUtils.post().url(Api.getGuideDetailUrl())
		.addParams("guide_id",guideId)
		.addParams("is_json", "1")
		.build()
		.execute(new StringDialogCallback(this){
			@Override
			public void onError(Call call, Exception e, int id) {
				dismissLoadingDialog();
			}

			@Override
			public void onResponse(String response, int id) {
				Log.e("RabbitButlerActivity", "==onResponse==" + response);
				dismissLoadingDialog();
				
			}
		});
	}
	
	public void setListener(OnGuideLoadedListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The drawable goes on the right. A resource id of 0 clears all
	 * compound drawables.
	 */
	public void setRightDrawable(TextView v,int drawableId){
		if(drawableId!=0){
			Drawable drawable = getResources().getDrawable(drawableId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			v.setCompoundDrawables(null, null, drawable, null);
			v.setCompoundDrawablePadding(5);
		}else{
			v.setCompoundDrawables(null, null, null, null);
		}
	}
	
	/**
	 * The WebView invokes these methods on its own background thread, not the UI thread; this
	 * handler only logs and starts activities.
	 */
	class JsBridge{
		@JavascriptInterface  
		public void handleJsMessage(String string){
			Log.e(tag, string+"===");
			try{
				// Malformed JSON is caught and only printed. optString returns "" for a missing
				// key, so a missing or unknown type does nothing. For example,
				// {"type":"1","id":"7"} opens MoreCommentsActivity with id "7".
				JSONObject obj = new JSONObject(string);
				String type = obj.optString("type");
				Log.e(tag, string+"==="+type);
				if("1".equals(type)){
					String id = obj.optString("id");
					Intent intent = new Intent(getApplicationContext(), MoreCommentsActivity.class);
					intent.putExtra("id", id);
					startActivity(intent);
				}else if("2".equals(type)){
					String id = obj.optString("id");
					String sTitle = obj.optString("title");
					Intent intent = new Intent(MyApplication.getContext(),PersonalityRoutePlayDialog.class);
					intent.putExtra("round_id", id);
					intent.putExtra("round_name", sTitle);
					intent.putExtra("round_type", obj.optString("style"));
					intent.putExtra("pay_type", obj.optString("pay_type"));
					startActivity(intent);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
	
	private View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The shared link is the same URL the WebView loads.
			String url = Api.getGuideDetailUrl()+"?guide_id="+guideId;
			UMImage thumb = new UMImage(RabbitButlerDetailWebviewActivity.this, (String) null);
			// The board lists the three WEIXIN targets. A tap on the board goes to
			// shareBoardListener, and the share result goes to shareListener.
			new ShareAction(RabbitButlerDetailWebviewActivity.this)
			.withText("兔管家详情，来自Tgj客户端").setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE)
			.withTitle("兔管家")
			.withTargetUrl(url)
			.withMedia(thumb)
			.setListenerList(shareListener).setShareboardclickCallback(shareBoardListener)
			.open();
		}
	};
	
	/**
	 * Choosing a platform starts a separate ShareAction carrying the board's text, title, link and
	 * image, and its result goes to shareListener.
	 */
	ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
		
		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			 new ShareAction(RabbitButlerDetailWebviewActivity.this)
			 .setPlatform(share_media)
			 .setCallback(shareListener)
			 .withText("兔管家详情，来自Tgj客户端").withTitle("兔管家")
			 .withTargetUrl(Api.getGuideDetailUrl()+"?guide_id="+guideId).withMedia(new UMImage(RabbitButlerDetailWebviewActivity.this, (String) null))
			 .share();
		}
	};
	
	/**
	 * Each outcome shows a short toast that names the platform. On error, the throwable's message
	 * is also logged when one is given.
	 */
	UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(RabbitButlerDetailWebviewActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(RabbitButlerDetailWebviewActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(RabbitButlerDetailWebviewActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
}

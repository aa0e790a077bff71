/*
 * Shows one guide's detail page. initContent reads the guide id from the starting intent and posts
 * it to the guide-detail endpoint. Gson parses the reply into a RabbitBean, which fills the header
 * images and text, the first comment and two price tables, and is then passed to the
 * personal-details and route fragments. findViews and setupTabs assign the views and fragments
 * that the reply handler uses, so they must exist before the reply arrives. bean, guide and the
 * price and comment lists are shared fields that each reply sets and that the pay button,
 * showGuide and setListener read later.
 */
package com.garmeren.coonnet.activity.tgj;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgaindicator.BGAFixedIndicator;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.bean.RabbitBean;
import com.garmeren.coonnet.callback.StringDialogCallback;
import com.garmeren.coonnet.dialog.RabbitButlerPaymentDialog;
import com.garmeren.coonnet.fragment.tgj.FragmentHisRoute;
import com.garmeren.coonnet.fragment.tgj.FragmentPersonalDetails;
import com.garmeren.coonnet.fragment.tgj.FragmentTravels;
import com.garmeren.coonnet.list.CircleImageView;
import com.garmeren.coonnet.list.CustomPager;
import com.garmeren.coonnet.list.ScrollViewContainer;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.api.Api;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RabbitButlerDetailActivity extends BaseActivity{
	private CustomPager viewPager;
	private BGAFixedIndicator indicator;
	private Fragment[] fragments;
	private String[] titles;
	public static int selectedIndex = 0;
	private TextView backView;
	@ViewInject(R.id.tgj_bgimg)
	private ImageView coverImage;
	@ViewInject(R.id.v5)
	private ImageView shadowImage;
	@ViewInject(R.id.header)
	private ImageView avatarImage;
	@ViewInject(R.id.yyz)
	private ImageView licenseImage;
	@ViewInject(R.id.tgj_name)
	private TextView nameView;
	@ViewInject(R.id.tgj_age)
	private TextView ageView;
	@ViewInject(R.id.tgj_city)
	private TextView cityView;
	@ViewInject(R.id.tgj_zy)
	private TextView vocationView;
	@ViewInject(R.id.satisfied)
	private TextView satisfiedView;
	@ViewInject(R.id.praise)
	private TextView praiseView;
	@ViewInject(R.id.complete)
	private TextView orderCountView;
	@ViewInject(R.id.pl_head)
	private ImageView commentAvatar;
	@ViewInject(R.id.pl_name)
	private TextView commentName;
	@ViewInject(R.id.pl_time)
	private TextView commentTime;
	@ViewInject(R.id.pl_content)
	private TextView commentContent;
	
	/**
	 * Unlike the injected fields, these views are assigned in findViews.
	 */
	private Button payButton;
	private TextView commentButton;
	ScrollViewContainer scrollContainer;
	
	private LinearLayout carDetailLayout,selfDetailLayout;
	
	/**
	 * These three lists are set from each parsed reply in onResponse. They stay null until then,
	 * and remain null if the JSON lacks the matching array.
	 */
	List<RabbitBean.DataBean.Arr1Bean> carPriceList;
	List<RabbitBean.DataBean.Arr2Bean> selfPriceList;
	List<RabbitBean.DataBean.CommentBean> comments;
	RabbitBean bean;
	/**
	 * This listener is called from onResponse with each parsed bean, or at once from setListener
	 * if a bean already exists.
	 */
	OnGuideLoadedListener listener;
	
	private FragmentTravels travelsFragment;
	private FragmentPersonalDetails personalDetailsFragment;
	private FragmentHisRoute hisRouteFragment;
	
	/**
	 * This holds the guide block of the last reply; showGuide and the pay button dereference it,
	 * so both assume a reply has been parsed.
	 */
	public RabbitBean.DataBean.GuideBean guide;
	
	private String guideId;
	public interface OnGuideLoadedListener{
		public void onGuideLoaded(RabbitBean bean);
	}
	
	private OnClickListener backClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			finish();
		}
		
	};
	
	private OnClickListener payClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			
			// Until a reply is parsed, bean is null and a tap does nothing.
			if (bean == null) {
				return;
			}
			// The lists are copied into ArrayLists, which putExtra accepts as Serializable; a null
			// list is sent as an empty list rather than left out.
			ArrayList<RabbitBean.DataBean.Arr1Bean> provide = new ArrayList<>();
			ArrayList<RabbitBean.DataBean.Arr2Bean> self = new ArrayList<>();
			if (carPriceList != null) {
				provide.addAll(carPriceList);
			}
			if (selfPriceList != null) {
				self.addAll(selfPriceList);
			}
			// head is built the same way showGuide builds image URLs: BASE_URL, then "/", then the
			// stored path.
			startActivity(new Intent(RabbitButlerDetailActivity.this, RabbitButlerPaymentDialog.class)
					.putExtra("provide", provide).putExtra("self", self).putExtra("name", guide.getName())
					.putExtra("head", ApiConfig.ApiUrls.BASE_URL + "/" + guide.getAvatar()).putExtra("rabbitBean", bean.getData()));
		}
		
	};
	
	private OnClickListener commentClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			
			// This uses the id the page was opened with, not one from the reply, so it works
			// before loading finishes.
			startActivity(new Intent(RabbitButlerDetailActivity.this, MoreCommentsActivity.class).putExtra("id", guideId));
		}
		
	};

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_rabbit_butler_detail);
		scrollContainer = (ScrollViewContainer) findViewById(R.id.tgj_all);
		
		MyApplication.getInstance().addActivity(this);
		// This must follow setContentView, because injection looks up views in the layout that
		// call installs.
		ViewUtils.inject(this);
		
		// guideId is null when the starting intent has no KEY_RID extra.
		guideId = getIntent().getStringExtra(RabbitButlerActivity.KEY_RID);
		Log.e(tag, guideId+"===============");
		// The request is asynchronous; the page is filled only in its onResponse callback.
		loadGuide();
	}
	
	@Override
	protected void setListeners() {
		backView.setOnClickListener(backClickListener);
		payButton.setOnClickListener(payClickListener);
		commentButton.setOnClickListener(commentClickListener);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		findViews();
		setupTabs();
	}
	
	/**
	 * This takes bean as a parameter but reads guide, comments and this.bean from fields, so
	 * onResponse assigns those fields first. For a cover path "c.jpg", the URL loaded is BASE_URL
	 * + "/c.jpg".
	 */
	private void showGuide(RabbitBean bean){
		String coverImgUrl = ApiConfig.ApiUrls.BASE_URL + "/" + guide.getCovers_img();
		Picasso.with(getApplicationContext())
		.load(coverImgUrl)
		.fit()
		.into(coverImage);
		
		String avatarUrl = ApiConfig.ApiUrls.BASE_URL + "/" + guide.getAvatar();
		Picasso.with(getApplicationContext())
		.load(avatarUrl)
		.fit()
		.into(avatarImage);
		
		nameView.setText(guide.getName().toString());
		// String concatenation yields a CharSequence; if getAge returns an int, passing it
		// directly would pick setText(int), which looks up a string resource.
		ageView.setText(""+guide.getAge());
		vocationView.setText(guide.getVocation());
		orderCountView.setText(""+this.bean.getData().getOrder_count());
		Log.e(tag, guide.getAge()+"-----tgj"+guide.getGender());
		// Only a gender of exactly "1" gets the boy icon; every other value, including null, gets
		// the girl icon.
		if("1".equals(guide.getGender())){
			setLeftDrawable(ageView,R.mipmap.boy);
		}else{
			setLeftDrawable(ageView,R.mipmap.girl);
		}
		// With a null or empty comment list, the comment block and its button are hidden with
		// INVISIBLE, so they still take up layout space.
		if(comments==null || !(comments.size()>0)){
			View view = findViewById(R.id.tgj_bg2);
			view.setVisibility(View.INVISIBLE);
			CircleImageView commentHead = (CircleImageView) findViewById(R.id.pl_head);
			commentHead.setVisibility(View.INVISIBLE);
			LinearLayout layout = (LinearLayout) findViewById(R.id.tgh_pldetail);
			layout.setVisibility(View.INVISIBLE);
			commentButton.setVisibility(View.INVISIBLE);
		}else{
			// Only the first comment is shown; if it has no avatar, a bundled default image is
			// used.
			if(comments.get(0).getAvatar()!=null){
				String commentUrl = ApiConfig.ApiUrls.BASE_URL + "/" + comments.get(0).getAvatar();
				Picasso.with(getApplicationContext())
				.load(commentUrl)
				.into(commentAvatar);
			}else{
				Picasso.with(getApplicationContext())
				.load(R.mipmap.default_head_pl)
				.into(commentAvatar);
			}
			commentTime.setText(comments.get(0).getCreate_time());
			commentContent.setText(comments.get(0).getContent());
			// Both numbers are shown with a percent sign appended, so a satisfied value of 95
			// reads "95%".
			satisfiedView.setText(comments.get(0).getSatisfied()+"%");
			praiseView.setText(comments.get(0).getScore()+"%");
			// The total comes from the data block, not from comments.size(), so it can be larger
			// than the one comment shown here.
			commentButton.setText("查看更多评论("+bean.getData().getCount()+")");
		}
	}

	private void findViews() {
		indicator = (BGAFixedIndicator) findViewById(R.id.indicator);
		viewPager = (CustomPager) findViewById(R.id.vp_viewpager_content);
		payButton = (Button) findViewById(R.id.detail_pay);
		commentButton = (TextView) findViewById(R.id.tgj_ckpl);
		TextView centerText = (TextView) findViewById(R.id.tool_centerText);
		centerText.setText("兔管家详情");
		centerText.setTextSize(20f);
		backView = (TextView) findViewById(R.id.back);
		carDetailLayout = (LinearLayout) findViewById(R.id.tgj_car_datail);
		selfDetailLayout = (LinearLayout) findViewById(R.id.tgj_self_datail);
	}
	
	/**
	 * Rows are appended to the layouts and existing rows are never removed, so each call adds more
	 * rows. selfPrices fills selfDetailLayout and carPrices fills carDetailLayout. A row with
	 * numberstart 1, numberend 4 and price 300 reads "1-4" and "￥300".
	 */
	private void addPriceItems(List<RabbitBean.DataBean.Arr2Bean> selfPrices,List<RabbitBean.DataBean.Arr1Bean> carPrices){
		if(carPrices!=null && carPrices.size()>0){
			for(int i=0;i<carPriceList.size();i++){
				View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.rabbitbutlerdetail_provide_item, null);
				TextView sumText = (TextView) view.findViewById(R.id.provide_sum_text);
				TextView moneyText = (TextView) view.findViewById(R.id.provide_money_text);
				sumText.setText(carPrices.get(i).getNumberstart()+"-"+carPrices.get(i).getNumberend());
				moneyText.setText("￥"+carPrices.get(i).getPrice());
				carDetailLayout.addView(view);
			}
		}
		if(selfPrices!=null && selfPrices.size()>0){
			for(int i=0;i<selfPriceList.size();i++){
				View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.rabbitbutlerdetail_provide_item, null);
				TextView sumText = (TextView) view.findViewById(R.id.provide_sum_text);
				TextView moneyText = (TextView) view.findViewById(R.id.provide_money_text);
				sumText.setText(selfPrices.get(i).getNumberstart()+"-"+selfPrices.get(i).getNumberend());
				moneyText.setText("￥"+selfPrices.get(i).getPrice());
				selfDetailLayout.addView(view);
			}
		}
	}
	
	/**
	 * fragments and titles must stay the same length: the adapter count is titles.length and
	 * getItem indexes fragments. Tab 1 is FragmentPersonalDetails and tab 2 is FragmentHisRoute.
	 */
	private void setupTabs() {
		// The array index sets the tab order; titles below must use the same order.
		fragments = new Fragment[3];
		travelsFragment = (FragmentTravels)FragmentTravels.newInstance();
		fragments[0] = travelsFragment;
		personalDetailsFragment = (FragmentPersonalDetails)FragmentPersonalDetails.newInstance();
		fragments[1] = personalDetailsFragment;
		hisRouteFragment = (FragmentHisRoute)FragmentHisRoute.newInstance();
		fragments[2] = hisRouteFragment;
		
		// Only these two fragments receive the id up front; travelsFragment gets none.
		personalDetailsFragment.setGuideId(guideId);
		hisRouteFragment.setGuideId(guideId);
		
		titles = new String[3];
		titles[0] = "游记";
		titles[1] = "个人详情";
		titles[2] = "TA的路线";
		
		// The support FragmentManager is needed because the tab fragments are support-library
		// Fragments.
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
		// This binds the indicator to the pager and starts it on tab 0.
		indicator.initData(0, viewPager);
	}
	
	/**
	 * setCompoundDrawables draws nothing without bounds, so the drawable is sized to its minimum
	 * width and height. A resource id of 0 clears all four compound drawables.
	 */
	public void setLeftDrawable(TextView v,int left){
		if(left!=0){
			Drawable drawable = getResources().getDrawable(left);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			v.setCompoundDrawables(drawable, null, null, null);
			v.setCompoundDrawablePadding(5);
		}else{
			v.setCompoundDrawables(null, null, null, null);
		}
	}
    
	/**
	 * This posts guide_id and is_json=1, and StringDialogCallback hands the body to onResponse as
	 * a string.
	 */
	private void loadGuide(){
		dismissLoadingDialog();
		OkHttpUtils.post().url(Api.getGuideDetailUrl())
		.addParams("guide_id",guideId)
		.addParams("is_json", "1")
		.build()
		.execute(new StringDialogCallback(this){
			@Override
			public void onError(Call call, Exception e, int id) {
				// On failure nothing is filled in and bean stays null, so the pay button keeps
				// doing nothing.
				dismissLoadingDialog();
			}

			@Override
			public void onResponse(String response, int id) {
				Log.e("RabbitButlerActivity", "==onResponse==" + response);
				dismissLoadingDialog();
				Gson gson = new Gson();
				bean = gson.fromJson(response, RabbitBean.class);
				// The listener is notified before guide and the lists below are assigned.
				if (listener != null) listener.onGuideLoaded(bean);
				
				guide = bean.getData().getGuide();
				carPriceList = bean.getData().getArr1();
				selfPriceList = bean.getData().getArr2();
				comments = bean.getData().getComment();
				showGuide(bean);
				
				// Only a null list hides its table and background; an empty but non-null list
				// leaves them visible with no rows.
				if(carPriceList==null){
					carDetailLayout.setVisibility(View.INVISIBLE);
					findViewById(R.id.tgj_bg4).setVisibility(View.INVISIBLE);
				}
				
				if(selfPriceList==null){
					selfDetailLayout.setVisibility(View.INVISIBLE);
					findViewById(R.id.tgj_bg3).setVisibility(View.INVISIBLE);
				}
				
				// Self prices go first and car prices second, matching addPriceItems(selfPrices,
				// carPrices).
				addPriceItems(selfPriceList, carPriceList);
				// The fragments built in setupTabs receive the guide and its route only here,
				// after the reply.
				personalDetailsFragment.showGuide(guide);
				hisRouteFragment.setData(guide.getRoute());
			}
		});
	}
	
	/**
	 * Each call replaces the previous listener. If a bean is already loaded, it is delivered at
	 * once, so a late listener still gets it; an earlier listener gets it from onResponse.
	 */
	public void setListener(OnGuideLoadedListener listener) {
		this.listener = listener;
		if (bean != null) {
			listener.onGuideLoaded(bean);
		}
	}
	
	/**
	 * getItem returns the instances built in setupTabs rather than new ones, so the activity's
	 * fields keep pointing at the fragments it later calls showGuide and setData on.
	 */
	class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
	
}

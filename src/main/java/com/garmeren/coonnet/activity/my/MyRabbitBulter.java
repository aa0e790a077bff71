/*
 * Shows two swipeable tabs, each a FragmentRabbitBulter built with its own index, under a title
 * bar whose back button finishes the activity. initViews binds the title bar and builds the pager
 * from parallel fragment and title arrays, which the inner RabbitBulterPagerAdapter reads, and
 * then attaches the BGAFixedIndicator. setListeners uses the back view bound in setupTitleBar, so
 * initViews must run first.
 */
package com.garmeren.coonnet.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.bgaindicator.BGAFixedIndicator;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.fragment.my.myorder.FragmentRabbitBulter;
import com.garmeren.coonnet.utils.MyApplication;

public class MyRabbitBulter extends BaseActivity
{

	// 标题栏返回
	private TextView            backButton;
	// 分页指示器
	private BGAFixedIndicator   indicator;
	// 滑动分页
	private ViewPager           viewPager;
	// 兔管家Fragment
	private Fragment[]          fragments;
	// 兔管家Fragment标题
	private String[]            titles;

	@Override
	protected void initContent(Bundle savedInstanceState)
	{
		dismissLoadingDialog();
		setContentView(R.layout.activity_my_rabbit_bulter);
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void setListeners()
	{
		backButton.setOnClickListener(backClickListener);
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		setupTitleBar();
		initPager();
	}

	/**
	 *  自定义标题栏
	 */
	private void setupTitleBar()
	{
		TextView centerText = (TextView) this.findViewById(R.id.tool_centerText);
		centerText.setText("我的兔管家");
		centerText.setTextSize(20);
		backButton = (TextView) this.findViewById(R.id.back);
	}

	/**
	 *  初始化ViewPager
	 */
	private void initPager()
	{
		indicator = (BGAFixedIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.vp_viewpager_content);
		// 收藏的兔管家
		fragments = new Fragment[2];
		// Index 0 pairs with the first title and index 1 with the second, so array positions,
		// factory arguments and titles must stay in the same order.
		fragments[0] = FragmentRabbitBulter.newInstance(0);
		fragments[1] = FragmentRabbitBulter.newInstance(1);
		titles = new String[2];
		titles[0] = "收藏的兔管家";
		titles[1] = "服务过的兔管家";
		// The adapter is set before initData, so the indicator sees a pager that already has its
		// pages and titles.
		viewPager.setAdapter(new RabbitBulterPagerAdapter(getSupportFragmentManager()));
		indicator.initData(0, viewPager);
	}

	/**
	 *  自定义PagerAdapter
	 */
	class RabbitBulterPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
	{

		public RabbitBulterPagerAdapter(android.support.v4.app.FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getCount()
		{
			// The count comes from titles; fragments needs at least as many entries, or
			// getItem(position) goes out of bounds.
			return titles.length;
		}

		@Override
		public Fragment getItem(int position)
		{
			// The prebuilt fragment is returned; FragmentPagerAdapter asks only when its
			// FragmentManager holds none for that position.
			return fragments[position];
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return titles[position];
		}

	}

	/**
	 *  标题栏返回监听
	 */
	private View.OnClickListener backClickListener = new MyRabbitBulterBackListener(this);

	/**
	 * Finishes the activity on click. It is a static class holding the activity explicitly,
	 * created in a field initializer before any lifecycle method runs.
	 */
	static class MyRabbitBulterBackListener implements View.OnClickListener
	{
		final MyRabbitBulter activity;

		MyRabbitBulterBackListener(MyRabbitBulter activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			activity.finish();
		}
	}
}

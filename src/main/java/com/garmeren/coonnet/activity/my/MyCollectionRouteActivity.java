/*
 * Shows two swipeable tabs of collected routes under a title bar whose back button closes the
 * activity. initViews binds the title bar and builds the pager. It stores two fragments and two
 * titles in parallel arrays, which the inner RouteFragmentAdapter reads by position, and then
 * attaches the BGAFixedIndicator to the pager. setListeners uses the back view found in
 * setupTitleBar, so initViews must come first.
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
import com.garmeren.coonnet.fragment.my.myorder.FragmentMyCollectionRoute;
import com.garmeren.coonnet.utils.MyApplication;

public class MyCollectionRouteActivity extends BaseActivity
{

    // 标题栏返回
    private TextView              backButton;
    // 分页指示器
    private BGAFixedIndicator     indicator;
    // 滑动分页
    private ViewPager             viewPager;
    // 路线Fragment
    private Fragment[]            fragments;
    // 路线Fragment的标题
    private String[]              titles;

    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        dismissLoadingDialog();
        setContentView(R.layout.activity_my_collection_route);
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
    private void setupTitleBar() {
        TextView centerText = (TextView) this.findViewById(R.id.tool_centerText);
        centerText.setText("收藏路线");
        centerText.setTextSize(20);
        backButton = (TextView) this.findViewById(R.id.back);
    }

    /**
     *  滑动分页
     */
    private void initPager() {
        indicator = (BGAFixedIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.vp_viewpager_content);
        // 收藏路线
        fragments = new Fragment[2];
        // Both tabs get a fragment from the same argument-less factory call; they differ only in
        // the title shown above them.
        fragments[0] = FragmentMyCollectionRoute.newInstance();
        fragments[1] = FragmentMyCollectionRoute.newInstance();
        titles = new String[2];
        titles[0] = "收藏的路线";
        titles[1] = "服务过的路线";
        // The adapter is installed before the indicator is bound, so the pager handed to initData
        // already has its pages and titles.
        viewPager.setAdapter(new RouteFragmentAdapter(getSupportFragmentManager()));
        indicator.initData(0, viewPager);
    }

    /**
     *  自定义PagerAdapter
     */
    class RouteFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter
    {

        public RouteFragmentAdapter(android.support.v4.app.FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            // The count comes from titles, so fragments must hold at least as many entries; with
            // both arrays at length 2, positions 0 and 1 map to the same index in each.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position)
        {
            // FragmentPagerAdapter asks for an item only when its FragmentManager holds none for
            // that position yet; the prebuilt instance is returned either way.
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
    private View.OnClickListener backClickListener = new MyCollectionRouteBackListener(this);

}

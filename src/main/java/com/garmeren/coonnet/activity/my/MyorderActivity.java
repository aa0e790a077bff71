/*
 * Order list screen that shows four tabs of FragmentMyOrder in a ViewPager driven by a fixed
 * indicator. The tab to open first comes from an intent extra. OrderPagerAdapter gives each
 * fragment a Bundle with its position and a status of position + 1. The hardware back key is
 * intercepted and opens MainActivity on tab "3" instead of closing this screen.
 */
package com.garmeren.coonnet.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.bgaindicator.BGAFixedIndicator;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.fragment.index.FragmentCenterMy;
import com.garmeren.coonnet.fragment.my.myorder.FragmentMyOrder;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;

/**
 * 个人订单页！
 */
public class MyorderActivity extends BaseActivity {
    private static final String TAG = "MyorderActivity";
    private Fragment[] fragments;
    private String[] titles;
    ViewPager viewPager;
    private BGARefreshLayout refreshLayout;
    Fragment currentFragment;
    private TextView backText;

    private BGAFixedIndicator indicator;
    private int initialPosition;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();

        //加载xml布局到界面上！
        setContentView(R.layout.activity_myorder);

        // 加入集合框
        MyApplication.getInstance().addActivity(this);

        Intent i = getIntent();
        // When the extra is absent, the indicator starts on index 0, the "全部订单" tab.
        initialPosition = i.getIntExtra(FragmentCenterMy.statusKey,0);
    }

    @Override
    protected void setListeners() {
        // 监听返回点击事件
        backText.setOnClickListener(backClickListener);
        indicator.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViews();
    }

    private void findViews(){
        // 下拉刷新
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        initRefresh();

        indicator = (BGAFixedIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.vp_viewpager_content);
        // Each chained assignment overwrites currentFragment, so it ends up holding the fourth
        // instance. The array index matches the pager position used in getItem.
        fragments = new Fragment[]{currentFragment = FragmentMyOrder.newInstance(),currentFragment = FragmentMyOrder.newInstance(),
                currentFragment = FragmentMyOrder.newInstance(),currentFragment = FragmentMyOrder.newInstance()};
        titles = new String[]{"全部订单","待付款","已付款","待评价"};
        ((FragmentMyOrder)fragments[0]).setPosition(0);

        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        // The adapter is attached before initData, so the indicator is bound to a pager that
        // already has its pages.
        indicator.initData(initialPosition, viewPager);

        // 自定义标题
        TextView title = (TextView) findViewById(R.id.tool_centerText);
        title.setText("我的订单");
        title.setTextSize(20);
        backText = (TextView) findViewById(R.id.back);

        // 滑动页面实现
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initRefresh() {

    }

    /**
     * 点击返回键的点击事件处理
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };


    /**
     * 页面改变监听器！
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 返回监听器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回到首页！
        if (keyCode==KeyEvent.KEYCODE_BACK){
            // Returning true skips the default back handling, so this activity is not finished
            // here. MainActivity is started on top of it with the tab index passed as the string
            // "3".
            Intent i = new Intent(getApplicationContext(),MainActivity.class);
            i.putExtra(IntentKeys.KEY_TAB_INDEX,"3");
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands out the fragments pre-built in findViews instead of creating new ones, and sets each
     * fragment's arguments when the FragmentManager asks for it.
     */
    class OrderPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public OrderPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // titles has 4 entries, so the pager asks for positions 0 to 3 only, and fragments has
            // to be at least that long.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {

            Bundle bundle=new Bundle();
            bundle.putInt("pos", position);

            // Each case stores status = position + 1. For example, position 2 (the "已付款" tab) gets
            // pos 2 and status 3.
            switch (position){
                case 0:
                    bundle.putInt("status", 1);
                    fragments[position].setArguments(bundle);
                    break;
                case 1:
                    bundle.putInt("status", 2);
                    fragments[position].setArguments(bundle);
                    break;
                case 2:
                    bundle.putInt("status", 3);
                    fragments[position].setArguments(bundle);
                    break;
                case 3:
                    bundle.putInt("status", 4);
                    fragments[position].setArguments(bundle);
                    break;
            }
            return fragments[position];
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label comes from the same index as the fragment, so titles and fragments
            // have to stay in the same order.
            return titles[position];
        }

    }
}

/*
 * Hosts the route customization tab: a ViewPager holding a classic and a personality route
 * fragment under a fixed indicator, a BGARefreshLayout whose refresh and load-more callbacks go to
 * whichever page is current, and a banner of three local images. The saved city is read when the
 * layout is set and on each start, and it is passed to both child fragments. MainActivity's
 * backText becomes this tab's filter button. It opens the route filter dialog, and an OK result is
 * stored in four fields and posted through the handler to the personality fragment's setFilter.
 */
package com.garmeren.coonnet.fragment.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.bgaindicator.BGAFixedIndicator;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.bean.RabbitBulerBean;
import com.garmeren.coonnet.dialog.ShareBottomDialogActivity;
import com.garmeren.coonnet.fragment.BaseFragment;
import com.garmeren.coonnet.fragment.custom.myorder.FragmentClassic;
import com.garmeren.coonnet.fragment.custom.myorder.FragmentPersonality;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.garmeren.utils.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:TAB首页上的路线定制模块
 */

public class FragmentCenterStrokeCustomization extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout refreshLayout;
    private Fragment[] fragments;
    private String[] titles;
    private ViewPager viewPager;
    private BGAFixedIndicator indicator;
    TextView filterText;
    FragmentClassic classicFragment;
    FragmentPersonality personalityFragment;
    private ConvenientBanner banner;
    private ArrayList<RabbitBulerBean> bannerList;
    public static String TAG = "FragmentCenterStrokeCustomization";
    String city;
    String orderValue;
    String labelValue;
    String dayValue;
    String amountValue;


    public static Fragment create() {
        return new FragmentCenterStrokeCustomization();
    }

    public void setCity(String city) {
        // loadCity refreshes the field from the saved "content" preference, while the children get
        // the city passed in. classicFragment is non-null only after initTabs, which creates both
        // children together.
        this.city = city;
        loadCity();
        if (classicFragment != null) {
            classicFragment.setCity(city);
            personalityFragment.setCity(city);
        }
    }
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_center_stroke_customization);
        loadCity();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadCity();
    }

    private void loadCity(){

        //读取保存的城市
        city = SpUtils.getString(MyApplication.getContext(), "content", "");
        Log.e(TAG,city + "城市。。。。");

    }
    @Override
    protected void lazyLoad() {

    }
    @Override
    protected void initListeners() {
        indicator.setOnPageChangeListener(pageChangeListener);
        filterText.setOnClickListener(filterClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTabs();
        initBanner();
    }
    private void initBanner() {
        banner = (ConvenientBanner) findView(R.id.demand_convenienbanner);
        // Pages are built by NetworkImageHolderView from createBannerData. The two dot drawables
        // are given unselected first, then selected.
        banner.setPages(new CBViewHolderCreator() {  //轮播器图片
            @Override
            public Holder createHolder() {
                return new NetworkImageHolderView();
            }
        }, createBannerData()).setPageIndicator(new int[]{R.drawable.dot_unselected, R.drawable.dot_selected});
        // The banner advances every 3000 ms.
        banner.startTurning(3000L);
    }

    private List<RabbitBulerBean> createBannerData() {
        // Three entries share the same image resource, and the returned list is also kept in
        // bannerList.
        bannerList = new ArrayList<>();
        RabbitBulerBean bean1 = new RabbitBulerBean();
        bean1.setTgjbgid(R.mipmap.one);
        RabbitBulerBean bean2 = new RabbitBulerBean();
        bean2.setTgjbgid(R.mipmap.one);
        RabbitBulerBean bean3 = new RabbitBulerBean();
        bean3.setTgjbgid(R.mipmap.one);
        bannerList.add(bean1);
        bannerList.add(bean2);
        bannerList.add(bean3);
        return bannerList;
    }

    private void initRefresh() {
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }
    private void initTabs() {
    /*
     * 下拉刷新布局
     */
        refreshLayout = (BGARefreshLayout) findView(R.id.refreshLayout);
        initRefresh();
    /*
     * 指示器
     */
        indicator = (BGAFixedIndicator) findView(R.id.indicator);
    /*
     * 内容
     */
        viewPager = (ViewPager) findView(R.id.vp_viewpager_content);
        // This order must match titles and the switches in the refresh and load-more callbacks:
        // index 0 is the classic fragment and 1 is the personality fragment.
        fragments = new Fragment[]{
                classicFragment = (FragmentClassic) FragmentClassic.newInstance(),
                personalityFragment = (FragmentPersonality) FragmentPersonality.newInstance(),
        };
        // city here is the value loadCity read in initLayout. setCity passes later changes to both
        // children.
        classicFragment.setCity(city);
        personalityFragment.setCity(city);
        titles = new String[]{"经典路线","个性路线"};
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
    /*
     * 指示器与内容关联
     */
        indicator.initData(0, viewPager);
        filterText = ((MainActivity) getActivity()).backText;
        // This is the same backText view that FragmentCenterRabbitButler uses: the routes' filter
        // while this tab is shown (onHiddenChanged).
        filterText.setVisibility(View.VISIBLE);
        filterText.setText("筛选");
        setLeftDrawable(filterText, R.mipmap.shaixuan);
    }
    /**
     * 下拉刷新回调
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Page 0 goes to the classic fragment and page 1 to the personality fragment. Any other
        // index does nothing.
        switch (viewPager.getCurrentItem()){
            case 0:
                classicFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
            case 1:
                personalityFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
        }

    }

    /**
     * 上拉加载回调
     *
     * @param refreshLayout
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        switch (viewPager.getCurrentItem()){
            case 0:
                classicFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                break;
            case 1:
                personalityFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                break;
        }
        // The child's result is not used, and false is returned for every page.
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time this tab is shown, the shared button is made visible and pointed back at the
        // route filter. Before initTabs, filterText is null and nothing happens.
        if (!hidden && filterText != null) {
            filterText.setVisibility(View.VISIBLE);
            filterText.setOnClickListener(filterClickListener);
        }
    }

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
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This fragment is passed, so the dialog's result arrives in this fragment's
            // onActivityResult.
            Starter.routeFilterDialogForResult(FragmentCenterStrokeCustomization.this);
        }
    };
    class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            // Both arrays have two entries, so getCount, getItem and getPageTitle agree on the
            // indexes.
            return titles.length;
        }
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Bounds come from the drawable's minimum size so that setCompoundDrawables can draw it. A
     * resource id of 0 removes all four drawables.
     */
    public void setLeftDrawable(TextView textView, int drawablePox) {
        if (drawablePox != 0) {
            Drawable drawable = getResources().getDrawable(drawablePox);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(5);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. The KEY_TOTAL extra is stored as the order value, and
        // missing string extras read as null.
        if (resultCode == Activity.RESULT_OK) {
            orderValue = data.getExtras().getString(ShareBottomDialogActivity.KEY_TOTAL);
            labelValue = data.getExtras().getString(ShareBottomDialogActivity.KEY_LABEL);
            dayValue = data.getExtras().getString(ShareBottomDialogActivity.KEY_DAY);
            amountValue = data.getExtras().getString(ShareBottomDialogActivity.KEY_PRICE);
            final Thread initRequest = new Thread() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            };
            // run() is called directly, so the message is posted from the current thread, and
            // setFilter runs when the handler's thread handles it.
            initRequest.run();
        }
    }
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only the personality fragment receives the filter. The arguments go in the
                    // order order, day, label, amount, which differs from the order the fields
                    // were read in.
                    personalityFragment.setFilter(orderValue, dayValue, labelValue, amountValue);
                    break;
            }

        }
    };

}

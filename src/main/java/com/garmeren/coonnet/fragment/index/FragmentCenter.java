/*
 * Shows the home tab's butler-centre list: a vertical RecyclerView driven by CenterAdapter, with
 * an inflated header and footer, filled from one POST to the home list URL. requestData reads the
 * saved city, asks for six items with order 1, and hands the returned list to the adapter. It runs
 * from initLayout and again whenever setCity is called. Header clicks are routed by the clicked
 * view's id to the two customization screens, and footer clicks go to the butler tab.
 */
package com.garmeren.coonnet.fragment.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.center.CenterAdapter;
import com.garmeren.coonnet.bean.HomeBean;
import com.garmeren.coonnet.bean.RabbitBulerBean;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.fragment.BaseFragment;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:TAB首页上的兔管家中心模块
 */

public class FragmentCenter extends BaseFragment {

    CenterAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private List<RabbitBulerBean> bannerList;
    private static int defaultPage = 1;
    private static String cityKey = "city";
    public static String rIdKey = "r_id";
    String city;
    List<HomeBean.DataBean> dataList = new ArrayList<>();
    /**
     * Dispatches on the clicked view's id, not on the position: the Tradition view opens the
     * customization screen and the Character view opens the character screen. Any other id does
     * nothing.
     */
    private ItemClickListener headListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            int vId = view.getId();
            if (vId == R.id.Tradition) {
                Starter.rabbitCustomizationActivity(getActivity());

            } else if (vId == R.id.Character) {
                Starter.rabbitCharacterActivity(getActivity());
            }
        }
    };
    /**
     * Any click on the footer switches to the 找兔管家 tab, whatever the position.
     */
    private ItemClickListener footListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int postion) {
            Starter.showRabbitButlerTab(getActivity());
        }
    };
    private com.bigkoo.convenientbanner.listener.OnItemClickListener bannerClickListener = new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {

        }
    };

    private com.bigkoo.convenientbanner.listener.OnItemClickListener bannerListener = new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {

        }
    };

    public static Fragment create() {
        return new FragmentCenter();
    }

    /**
     * The stored value does not last, because requestData reads the city again from the saved
     * "content" preference. Calling this is what triggers a reload.
     */
    public void setCity(String city) {
        this.city = city;
        requestData();
    }

    private LinearLayout container;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_center);
        requestData();
        Log.e("FragmentClassic", "initView.......");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initRecyclerView();
    }

    @Override
    protected void lazyLoad() {
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findView(R.id.fragment_center_list);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(MyApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.recycler_center_head, null);
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.footerview, null);
        // The adapter starts with the same empty dataList object. requestData later points the
        // field at the response list and calls setData again, so new data reaches the adapter.
        adapter = new CenterAdapter();
        adapter.setData(dataList);
        adapter.setHeaderView(headView);
        adapter.setOnHeadClickListener(headListener);
        adapter.setOnBannerListener(bannerListener);
        adapter.setOnBannerClickListener(bannerClickListener);
        adapter.setFooterView(footView);
        adapter.setOnFootClickListener(footListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter supplies its own scroll listener, and it is registered here so the adapter
        // receives this list's scroll events.
        recyclerView.addOnScrollListener(adapter.onScrollListener);
    }

    public void requestData() {
        // The city always comes from the saved "content" preference, with "" when nothing is
        // saved. The request carries no page number, so only one batch of six results is fetched.
        city = SpUtils.getString(MyApplication.getContext(), "content", "");
        Log.e(className, city + "FragmentCenterRabbitButler..............");
        OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.homeListUrl())
                .addParams("city", city)
                .addParams("pagesize", "6")
                .addParams("order", "1")
                .build()
                .execute(new Callback<HomeBean>(getActivity()) {

                    @Override
                    public void onResponse(HomeBean bean, int id) {
                        // The field is pointed at the response's list and the same list goes to
                        // the adapter, so dataList and the adapter's data remain one object.
                        dataList = bean.getData();
                        Log.e(className, dataList + "得到数据");
                        //界面填充数据
                        adapter.setData(dataList);
                    }
                });
    }
}

/*
 * Home-page fragment that shows a two-column grid with a header view, seeded with four sample
 * entries, and simulates pull-to-refresh and load-more. onCreateView sets up the recycler and
 * adapter first, then the BGARefreshLayout. The layout's delegate is this fragment, so its
 * gestures call onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore. Each of
 * those counts its calls and waits 300 ms in a background AsyncTask. Back on the main thread it
 * ends the layout's busy state and appends one labelled entry to the adapter. After three
 * successful rounds of a kind, the next call only shows a toast.
 */
package com.garmeren.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.garmeren.adapter.IndexJptgjGridviewAdapter;
import com.garmeren.coonnet.bean.AllBean;
import com.garmeren.coonnet.bean.RabbitBulerBean;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页Fragment
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FragmentCenter extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private RecyclerView recyclerView_one;
    private GridLayoutManager mLayoutManager;
    private IndexJptgjGridviewAdapter mAdapter;
    private List<AllBean> list;
    /**
     * getRabbitBulerBeans sets this to the same list object it returns, so list and bean refer to
     * one list.
     */
    private List<AllBean> bean;
    private BGARefreshLayout mRefreshLayout;
    /**
     * Counts refresh requests. It is incremented before the check, so calls 1 to 3 load and call 4
     * onward shows the toast; the code here only ever increments it.
     */
    private int mNewPageNumber = 0;
    /**
     * Counts load-more requests separately, so refresh and load-more each get their own three
     * rounds.
     */
    private int mMorePageNumber = 0;
    public static Fragment newInstance() {
        Fragment fragment = new FragmentCenter();
        return fragment;
    }

    private void initRefreshLayout(BGARefreshLayout refreshLayout ,View v) {
        // The layout is looked up in the inflated view v; the refreshLayout argument is not read.
        mRefreshLayout = (BGARefreshLayout ) v.findViewById(R.id.rl_modulename_refresh);
        // Registering this fragment as delegate is what routes refresh and load-more gestures to
        // the two callbacks below.
        mRefreshLayout.setDelegate(this);
        // 为了增加下拉刷新头部和加载更多的通用性，提供了以下可选配置选项  -----------START
        /**
         * 设置正在加载更多时的文本
         */
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setLoadingMoreText("加载更多");
        //设置底部背景色
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.blackColor);
        //设置上啦加载更多背景色
        refreshViewHolder.setLoadMoreBackgroundDrawableRes(R.color.colorlogin);
        /**
         *设置下拉刷新和上拉加载更多的风格
         */
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.colorlogintext);
        refreshViewHolder.setRefreshViewBackgroundDrawableRes(R.color.butonclick);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center,container,false);
        // The recycler and adapter are set up before the refresh layout, so mAdapter already
        // exists when any refresh callback adds entries.
        intiRecycler(view);
        initRefreshLayout(mRefreshLayout,view);
        return view ;
    }

    /**
     * 初始化recycler
     * @param v
     */
    private void intiRecycler(View v) {
        recyclerView_one = (RecyclerView)v.findViewById(R.id.fragment_center_list);
        // Create a vertical two-column Grid Layout Manager
        recyclerView_one.setHasFixedSize(true);
        // Two spans per row; with vertical orientation, items fill left to right and then wrap to
        // the next row.
        mLayoutManager = new GridLayoutManager(MyApplication.getContext(), 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView_one.setLayoutManager(mLayoutManager);
        // attachToRoot is false, so the header is not added to the RecyclerView directly; it is
        // handed to the adapter instead.
        View headerView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.recycler_center_head, recyclerView_one, false);
        list = getRabbitBulerBeans();
        // Set CustomAdapter as the adapter for RecyclerView.
        mAdapter = new IndexJptgjGridviewAdapter(headerView);
        mAdapter.setmDatas(list);
        recyclerView_one.setAdapter(mAdapter);
    }
@NonNull
    private List<AllBean> getRabbitBulerBeans() {
        bean = new ArrayList<>();
        RabbitBulerBean bean1  = new  RabbitBulerBean();
        bean1.setTgjbgid(R.mipmap.u6_test);
        bean1.setTgjname("林月");
        RabbitBulerBean bean2  = new  RabbitBulerBean();
        bean2.setTgjname("林月");
        bean2.setTgjbgid(R.mipmap.u6_test);
        RabbitBulerBean bean3  = new  RabbitBulerBean();
        bean3.setTgjname("林月");
        bean3.setTgjbgid(R.mipmap.u6_test);
        RabbitBulerBean bean4  = new  RabbitBulerBean();
        bean4.setTgjname("林月");
        bean4.setTgjbgid(R.mipmap.u6_test);
        bean .add(bean1);
        bean .add(bean2);
        bean .add(bean3);
        bean .add(bean4);
        return bean;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Example: the first pull sets the counter to 1, passes the check, and 300 ms later
        // appends an entry labelled with 1. The fourth pull sets it to 4 and takes the else
        // branch.
        mNewPageNumber++;
        if (mNewPageNumber < 4) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // Waits 300 ms off the main thread; an interruption is printed and the
                        // task still completes normally.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // 结束下拉刷新
                    mRefreshLayout.endRefreshing();
                    // onPostExecute runs on the main thread, so the layout and adapter can be
                    // changed here. The label reads the counter's value at this moment, after the
                    // increment.
                    List<AllBean> allbean = new ArrayList<>();
                    RabbitBulerBean rabbit = new RabbitBulerBean();
                    rabbit.setTgjbgid(R.mipmap.u6_test);
                    rabbit.setTgjname("刷新"+ mNewPageNumber);
                    allbean.add(rabbit);
                    mAdapter.addMoreDatas(allbean);
                    mAdapter.notifyDataSetChanged();
                }
            }.execute();
        } else {
            Toast.makeText(MyApplication.getContext(), "网络不可用", Toast.LENGTH_SHORT).show();
            // endRefreshing is called here too, matching the success path, so each begin is paired
            // with an end.
            mRefreshLayout.endRefreshing();
        }
    }

    public void beginRefreshing() {

    }

    public void beginLoadingMore() {
        // Asks the refresh layout to enter its load-more state.
        mRefreshLayout.beginLoadingMore();
    }

    @Override
    public void onStart() {
        super.onStart();
        // beginRefreshing has an empty body, so starting the fragment does not trigger a refresh.
        beginRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mMorePageNumber++;
        if (mMorePageNumber < 4) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    mRefreshLayout.endLoadingMore();
                    List<AllBean> allbean = new ArrayList<>();
                    RabbitBulerBean rabbit = new RabbitBulerBean();
                    rabbit.setTgjbgid(R.mipmap.u6_test);
                    rabbit.setTgjname("加载"+ mMorePageNumber);
                    allbean.add(rabbit);
                    mAdapter.addMoreDatas(allbean);
                }
            }.execute();
            // Returns true only when a background load was started, which calls endLoadingMore
            // when it finishes. From the fourth call on it returns false without starting
            // anything.
            return true;
        } else {
            Toast.makeText(MyApplication.getContext(),"加载完毕",Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}

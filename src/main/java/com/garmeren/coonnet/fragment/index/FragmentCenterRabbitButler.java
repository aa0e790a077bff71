/*
 * Lists butlers for the "find butler" tab in a RecyclerView inside a BGARefreshLayout, paging
 * through the home list endpoint six items at a time. requestList starts again at page 1 and
 * replaces the list. loadMore is reached from the load-more callback after that callback advances
 * currentPage, and it appends the next page. Both record totalPages from the response, and
 * totalPages limits further paging. The filter button is MainActivity's backText: it opens the
 * customization screen, whose result is stored in the five filter fields and replayed through the
 * handler into requestList, and refresh, load-more and the list's reload click reuse those fields.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.activity.tgj.RabbitButlerActivity;
import com.garmeren.coonnet.adapter.tgj.RabbitButlerAdapter;
import com.garmeren.coonnet.bean.HomeBean;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.dialog.RabbitCustomizationDialog;
import com.garmeren.coonnet.fragment.BaseFragment;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * 功能: TAB首页下的"找兔管家"模块
 */

public class FragmentCenterRabbitButler extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView recyclerView;
    RabbitButlerAdapter adapter;
    private LinearLayoutManager layoutManager;
    private TextView filterText;
    private int itemCount = 0;
    private int retryCount = 0;
    BGARefreshLayout refreshLayout;
    public static String resultKey = "result";
    public static String rIdKey = "r_id";
    private static int initialPage = 1;
    private static String cityKey = "city";
    private String city;
    public static int pageSizeValue = 2;
    /**
     * Updated from each response's pagination. It starts at 1, so currentPage < totalPages is
     * false and no load-more runs before the first response.
     */
    int totalPages = 1;
    /**
     * One-based page number sent as "page". requestList resets it to 1, and
     * onBGARefreshLayoutBeginLoadingMore advances it.
     */
    int currentPage = 1;
    /**
     * The filter fields hold the last customization result and stay null until one arrives. Each
     * request sends at most one of them.
     */
    String orderFilter;
    String ageFilter;
    String genderFilter;//性别
    String amountFilter;
    String labelFilter;
    List<HomeBean.DataBean> dataList = new ArrayList<>();
    private ItemClickListener loadListener = new ItemClickListener() {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            // A click on the view with id Rabbit_modulename_serviceitem repeats the request with
            // the stored filters. Any other click uses position as an index into dataList and
            // opens that butler's home page by id.
            int vId = view.getId();
            if (vId == R.id.Rabbit_modulename_serviceitem) {
                requestList(orderFilter, ageFilter, genderFilter, amountFilter, labelFilter);
            } else {
                Starter.viewHomePage(getActivity(), dataList.get(position).getId());
            }
        }
    };

    public static Fragment create() {
        return new FragmentCenterRabbitButler();
    }

    public void setCity(String city) {
        // requestList reads the city again from the saved "content" preference, so the value
        // stored here is overwritten there. Nulls are passed instead of the stored filter fields,
        // so this reload goes out unfiltered.
        this.city = city;
        requestList(null, null, null, null, null);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_center_rabbit_butler);
        requestList(null, null, null, null, null);
    }

    @Override
    protected void initListeners() {
        // filterText is assigned only in initRecyclerView, so this needs initData to have run
        // first.
        filterText.setOnClickListener(filterClickListener);
    }

    // the routes tab borrows the same button while it is shown
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Attaching the listener again on show hands the shared button back to this tab's filter.
        // The null check covers a change that comes before initRecyclerView has run.
        if (!hidden && filterText != null) {
            filterText.setOnClickListener(filterClickListener);
        }
    }

    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The fragment is passed rather than the activity, so the result comes back to this
            // fragment's onActivityResult.
            Starter.rabbitCustomizationActivityForResult(FragmentCenterRabbitButler.this);
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initRefresh runs before initRecyclerView. Both find their views in the layout set by
        // initLayout.
        initOther();
        initRefresh();
        initRecyclerView();
    }

    @Override
    protected void lazyLoad() {
    }

    private void initOther() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findView(R.id.Rabbit_butler_list);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(MyApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The view is inflated against the list as parent but not attached, so it takes the list's
        // layout params. The adapter receives it in its constructor.
        View loadView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.recyclerview_rabbit_butler, recyclerView, false);
        adapter = new RabbitButlerAdapter(loadView);
        adapter.setData(dataList);
        adapter.setOnItemClickListener(loadListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(adapter.onScrollListener);
        // The host is cast to MainActivity, so this fragment works only inside that activity.
        filterText = ((MainActivity) getActivity()).backText;
        filterText.setText("筛选");
        setTextDrawable(filterText, R.mipmap.shaixuan);
    }

    final void requestList(String order, String age, String gender, String amount, String label) {
        currentPage = 1;
        Log.e(className, gender + "筛选兔管家。。。。" + order + age + label + amount);
        city = SpUtils.getString(MyApplication.getContext(), "content", "");
        Log.e(className, city + "FragmentCenterRabbitButler..............");
        PostFormBuilder request =
                OkHttpUtils.post().url(ApiConfig.ApiUrls.homeListUrl()).tag(this);
        request.addParams("city", city);
        request.addParams("pagesize", "6");
        request.addParams("page", "" + currentPage);
        // Only the first non-blank filter is sent, tried in the order age, gender, amount, order,
        // label. With age "20" and gender "1", only age=20 goes out. Null, empty and
        // whitespace-only values are skipped.
        if (age != null && age.trim().length() > 0) {
            request.addParams("age", age);
        } else if (gender != null && gender.trim().length() > 0) {
            request.addParams("gender", gender);
        } else if (amount != null && amount.trim().length() > 0) {
            request.addParams("amount", amount);
        } else if (order != null && order.trim().length() > 0) {
            request.addParams("order", order);
        } else if (label != null && label.trim().length() > 0) {
            request.addParams("lable", label);
        }
        request.build().execute(new Callback<HomeBean>(getActivity()) {

            @Override
            public void onResponse(HomeBean bean, int id) {
                // totalPages comes from the response's pagination and bounds the load-more check
                // in onBGARefreshLayoutBeginLoadingMore.
                totalPages = bean.getMeta().getPagination().getTotal_pages();
                Log.e(className, currentPage + "====页面" + totalPages);
                // The old list is emptied before the field is pointed at the response's list. The
                // adapter is then set again from setData's return value, so the recycler view
                // rebinds from the start.
                dataList.clear();
                dataList = bean.getData();
                Log.e(className, dataList + "得到数据");
                //界面填充数据
                recyclerView.setAdapter(adapter.setData(dataList));
                if (currentPage > 1) {
                    adapter.finishLoadMore();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onAfter is called once the request finishes, so the refresh and load-more
                // indicators are ended on both the response path and the error path.
                endIndicators();
            }
        });
    }

    final void endIndicators() {
        // The null check covers a response that arrives before initRefresh has found the layout.
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
        }
    }

    /**
     * 下拉刷新回调
     *
     * @param layout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        currentPage = 1;
        // The stored filters are reused, so a pull-to-refresh keeps the current filter.
        requestList(orderFilter, ageFilter, genderFilter, amountFilter, labelFilter);
    }

    /**
     * 上拉加载回调
     *
     * @param layout
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        Log.e(className, currentPage + "====当前页吗" + totalPages);
        // Advances only while a page after currentPage exists; false ends the layout's indicator.
        if (currentPage < totalPages) {
            currentPage++;
            loadMore(orderFilter, ageFilter, genderFilter, amountFilter, labelFilter);
            return true;
        }
        adapter.finishLoadMore();
        return false;
    }

    private void initRefresh() {
        refreshLayout = (BGARefreshLayout) findView(R.id.Rabbit_modulename_refresh);
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Uses the same request as requestList and appends its page, with the page already advanced
     * by onBGARefreshLayoutBeginLoadingMore.
     */
    private void loadMore(String order, String age, String gender, String amount, String label) {
        city = SpUtils.getString(MyApplication.getContext(), "content", "");
        Log.e(className, city + "FragmentCenterRabbitButler.............." + order + "---" + age + "---" + gender + "----" + amount + "----" + amount);
        PostFormBuilder request =
                OkHttpUtils.post().url(ApiConfig.ApiUrls.homeListUrl()).tag(this);
        request.addParams("city", city);
        request.addParams("pagesize", "6");
        request.addParams("page", "" + currentPage);
        if (age != null && age.trim().length() > 0) {
            request.addParams("age", age);
        } else if (gender != null && gender.trim().length() > 0) {
            request.addParams("gender", gender);
        } else if (amount != null && amount.trim().length() > 0) {
            request.addParams("amount", amount);
        } else if (order != null && order.trim().length() > 0) {
            request.addParams("order", order);
        } else if (label != null && label.trim().length() > 0) {
            request.addParams("lable", label);
        }
        request.build().execute(new Callback<HomeBean>(getActivity()) {
            @Override
            public void onResponse(HomeBean bean, int id) {
                totalPages = bean.getMeta().getPagination().getTotal_pages();
                Log.e(className, currentPage + "====页面" + totalPages);
                // Appends to the list set by the last requestList response, so earlier pages stay.
                // currentPage is always above 1 here, so finishLoadMore runs on every loaded page.
                dataList.addAll(bean.getData());
                Log.e(className, dataList + "得到数据");
                //界面填充数据
                recyclerView.setAdapter(adapter.setData(dataList));
                if (currentPage > 1) {
                    adapter.finishLoadMore();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                endIndicators();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any REQUEST_CUSTOMIZE is accepted, whatever the request code. Missing extras read as null and
        // count as unset filters.
        if (resultCode == RabbitButlerActivity.REQUEST_CUSTOMIZE) {
            Log.e(className, "阿西吧！");
            // getInt gives 0 when the order extra is missing, so orderFilter becomes "0" rather
            // than null. It is then sent whenever age, gender and amount are blank.
            orderFilter = "" + data.getExtras().getInt(RabbitCustomizationDialog.EXTRA_ORDER);
            ageFilter = data.getExtras().getString(RabbitCustomizationDialog.EXTRA_AGE);
            genderFilter = data.getExtras().getString(RabbitCustomizationDialog.EXTRA_GENDER);
            amountFilter = data.getExtras().getString(RabbitCustomizationDialog.EXTRA_AMOUNT);
            labelFilter = data.getExtras().getString(RabbitCustomizationDialog.EXTRA_LABEL);
            final Thread initRequest = new Thread() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            };
            // run() is called directly, so no new thread starts: the message is posted from the
            // current thread, and requestList runs when the handler's thread handles it.
            initRequest.run();
        }

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled. It replays the stored filters, starting again from page 1.
            switch (msg.what) {
                case 0:
                    requestList(orderFilter, ageFilter, genderFilter, amountFilter, labelFilter);
                    break;
            }

        }
    };

    private void requestWithFilter(Map<String, String> params, String age, String gender, String amount) {
        String paramsKey = "";
        String paramsValue = "";
        // Every entry is read, but each pass overwrites the key and value, so only the last entry
        // the key set yields is sent, along with age, gender and amount.
        Iterator it = params.keySet().iterator();
        while (it.hasNext()) {
            paramsKey = (String) it.next();
            paramsValue = params.get(paramsKey);
        }
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.homeListUrl())
                .addParams(paramsKey, paramsValue)
                .addParams("age", age)
                .addParams("gender", gender)
                .addParams("amount", amount)
                .build()
                .execute(new Callback<HomeBean>(getActivity()) {
                    @Override
                    public void onResponse(HomeBean bean, int id) {
                        dataList = bean.getData();
                        Log.e(className, dataList + "得到数据");
                        //界面填充数据
                        recyclerView.setAdapter(adapter.setData(dataList));
                    }
                });
    }

    public void setTextDrawable(TextView textView, int drawablePox) {
        if (drawablePox != 0) {
            // Bounds are set from the drawable's minimum size because setCompoundDrawables draws
            // with the bounds it is given. A resource id of 0 clears all four drawables instead.
            Drawable drawable = getResources().getDrawable(drawablePox);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(5);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }
}

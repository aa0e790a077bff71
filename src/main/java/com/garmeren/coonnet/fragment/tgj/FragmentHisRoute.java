/*
 * Lists a guide's routes in a RecyclerView and opens a route's detail screen when one is tapped.
 * initLayout inflates the view and at once posts the stored guideId to the his-route URL through
 * OkHttpUtils. RouteCallback passes the reply's data list to setData, which refills routes.
 * initData builds the RecyclerView and hands the adapter the routes list and the click listener.
 * The click listener reads from routes, so routes and the adapter's rows must stay in the same
 * order.
 */
package com.garmeren.coonnet.fragment.tgj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.tgj.HisRouteAdapter;
import com.garmeren.coonnet.bean.RabbitHisRouteBean;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.dialog.PersonalityRoutePlayDialog;
import com.garmeren.coonnet.fragment.BaseFragment;
import com.garmeren.coonnet.list.CustomLayoutManager;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.coonnet.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide's routes. Call setGuideId before the layout is initialized, because
 * loadData reads guideId there.
 */
public class FragmentHisRoute extends BaseFragment {
    HisRouteAdapter adapter;
    /**
     * Filled only through setData, which replaces its contents in place instead of assigning a new
     * list.
     */
    List<RabbitHisRouteBean.DataBean> routes = new ArrayList<>();

    private CustomLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private String guideId;

    static String TAG = "FragmentHisRoute";

    public static Fragment newInstance() {
        FragmentHisRoute fragmentHisRoute = new FragmentHisRoute();
        return fragmentHisRoute;
    }

    /**
     * A call after initLayout sends no new request, because loadData is only called from there.
     */
    public void setGuideId(String guideId) {
        this.guideId = guideId;
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        inflateLayout(R.layout.fragment_hisroute);
        loadData();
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

    private void loadData() {
        // Concatenating with "" logs a null guideId as "null" instead of passing null to Log.
        Log.e(TAG, guideId + "");
        // Sends one form parameter, id. RouteCallback receives the parsed RabbitHisRouteBean.
        OkHttpUtils.post().url(ApiConfig.ApiUrls.getHisRouteUrl()).addParams("id", guideId).build().execute(new RouteCallback(this, getActivity()));
    }

    /**
     * Built with the fragment, before any view exists; it only touches routes when a row is
     * tapped.
     */
    private ItemClickListener itemListener = new RouteItemListener(FragmentHisRoute.this);

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        // The layout manager gets the application context from MyApplication, while the adapter
        // below gets the fragment's context.
        layoutManager = new CustomLayoutManager(MyApplication.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HisRouteAdapter(getContext());
        adapter.setData(routes);
        adapter.setItemClickListener(itemListener);
        recyclerView.setAdapter(adapter);
    }

    /** The guide's routes (from the detail): they replace the list. */
    public void setData(List<RabbitHisRouteBean.DataBean> data) {
        // Clearing first makes each call a replacement. For example, a reply of three routes
        // followed by one of two leaves two, and a null list leaves none.
        routes.clear();
        if (data != null) {
            routes.addAll(data);
        }
        // The adapter is null until initRecyclerView has run. Until then the routes are only
        // stored, and the adapter is given the list when it is created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    class RouteCallback extends Callback<RabbitHisRouteBean> {
        RouteCallback(FragmentHisRoute fragment, Activity activity) {
            super(activity);
        }

        @Override
        public void onResponse(RabbitHisRouteBean bean, int id) {
            setData(bean.getData());
        }
    }

    /** A route opens its detail (packages and booking). */
    class RouteItemListener implements ItemClickListener {
        RouteItemListener(FragmentHisRoute fragment) {
        }

        @Override
        public void onItemClick(View view, int position) {
            // The clicked position is used directly as an index into routes.
            RabbitHisRouteBean.DataBean route = routes.get(position);
            // The route's style is sent as round_type and its type as pay_type, beside its id and
            // name as round_id and round_name.
            startActivity(new Intent(getActivity(), PersonalityRoutePlayDialog.class)
                    .putExtra("round_id", route.getId()).putExtra("round_name", route.getName())
                    .putExtra("round_type", route.getStyle()).putExtra("pay_type", route.getType()));
        }
    }
}

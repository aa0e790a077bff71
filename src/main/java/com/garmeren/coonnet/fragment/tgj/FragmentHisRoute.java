package com.garmeren.coonnet.fragment.tgj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.tgj.HisRouteAdapter;
import com.garmeren.coonnet.bean.RabbitHisRouteBean;
import com.garmeren.coonnet.fragment.BaseFragment;
import com.garmeren.coonnet.list.CustomLayoutManager;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.coonnet.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Route history list for one order. Call setOrderId before the layout is initialized, because
 * loadData reads orderId there.
 */
public class FragmentHisRoute extends BaseFragment {
    HisRouteAdapter adapter;
    /**
     * Starts empty and is the list handed to the adapter in initRecyclerView.
     */
    List<RabbitHisRouteBean.DataBean> routes = new ArrayList<>();

    private CustomLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private String orderId;

    static String TAG = "FragmentHisRoute";

    public static Fragment newInstance() {
        FragmentHisRoute fragmentHisRoute = new FragmentHisRoute();
        return fragmentHisRoute;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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
        // Concatenating with "" logs a null orderId as "null" instead of passing null to Log.
        Log.e(TAG, orderId + "");
        OkHttpUtils.post().url(ApiConfig.ApiUrls.getHisRouteUrl()).addParams("id", orderId).build().execute(new RouteCallback(this, getActivity()));
    }

    /**
     * Created at construction time and bound to this fragment.
     */
    private ItemClickListener itemListener = new RouteItemListener(FragmentHisRoute.this);

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        layoutManager = new CustomLayoutManager(MyApplication.getInstance());
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HisRouteAdapter(getContext());
        adapter.setData(routes);
        adapter.setItemClickListener(itemListener);
        recyclerView.setAdapter(adapter);
    }
}

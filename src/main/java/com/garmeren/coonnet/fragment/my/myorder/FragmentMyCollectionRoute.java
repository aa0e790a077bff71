/*
 * Lists collected routes in a vertical RecyclerView. initData builds a fixed three-string list,
 * looks up recyclerView in the layout that initLayout inflates, and passes the list and a click
 * listener to a RouteAdapter. Taps go to CollectionItemListener, which is built with this
 * fragment.
 */
package com.garmeren.coonnet.fragment.my.myorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.my.RouteAdapter;
import com.garmeren.coonnet.fragment.BaseFragment;
import com.garmeren.coonnet.list.CustomLayoutManager;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.coonnet.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心_收藏_路线详情
 */

public class FragmentMyCollectionRoute extends BaseFragment {

    public static Fragment newInstance() {
        FragmentMyCollectionRoute fragment = new FragmentMyCollectionRoute();
        return fragment;
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        this.inflateLayout(R.layout.fragment_my_collection_route);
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

    private RecyclerView recyclerView;
    private CustomLayoutManager layoutManager;
    private RouteAdapter adapter;
    private List<String> dataList;
    /**
     * Created when the fragment is constructed and given this fragment, so it already exists when
     * initRecyclerView passes it to the adapter.
     */
    private ItemClickListener itemListener = new CollectionItemListener(this);

    private void initRecyclerView() {
        // Fills the list first, so setData below gets the three entries and not null.
        initDataList();
        recyclerView = (RecyclerView) this.findView(R.id.recyclerView);
        // 提高响应速度
        recyclerView.setHasFixedSize(true);
        // The layout manager and the adapter are both given the application context, not the
        // hosting activity.
        layoutManager = new CustomLayoutManager(MyApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RouteAdapter(MyApplication.getContext());
        adapter.setItemClickListener(itemListener);
        adapter.setData(dataList);
        recyclerView.setAdapter(adapter);
    }

    private void initDataList() {
        dataList = new ArrayList<>();
        dataList.add("1");
        dataList.add("2");
        dataList.add("4");
    }
}

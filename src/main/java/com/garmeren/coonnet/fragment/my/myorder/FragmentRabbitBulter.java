/*
 * Lists entries in a vertical RecyclerView and opens a page for the one tapped. initData builds a
 * fixed three-string list and passes it, along with a RabbitItemListener, to a RabbitAdapter. On a
 * tap, the listener passes the tapped entry and the host activity to Starter.viewHomePage.
 */
package com.garmeren.coonnet.fragment.my.myorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.my.RabbitAdapter;
import com.garmeren.coonnet.fragment.BaseFragment;
import com.garmeren.coonnet.fragment.index.Starter;
import com.garmeren.coonnet.list.CustomLayoutManager;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.coonnet.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class FragmentRabbitBulter extends BaseFragment {

    private static int rabbitType;

    public static Fragment newInstance(int type) {
        Fragment fragment = new FragmentRabbitBulter();
        rabbitType = type;
        return fragment;
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        this.inflateLayout(R.layout.fragment_rabbit_bulter);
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
    private RabbitAdapter adapter;
    private List<String> dataList;
    /**
     * Built when the fragment is constructed. It holds this fragment so that its click handler can
     * read dataList and the activity later.
     */
    private ItemClickListener itemListener = new RabbitItemListener(this);

    private void initRecyclerView() {
        // Fills dataList before setData, so the adapter gets the list and not null. The listener
        // later indexes this same field.
        initDataList();
        recyclerView = (RecyclerView) this.findView(R.id.recyclerView);

        // 提高响应速度
        recyclerView.setHasFixedSize(true);
        // The layout manager and the adapter are both given the application context, not the
        // hosting activity.
        layoutManager = new CustomLayoutManager(MyApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RabbitAdapter(MyApplication.getContext());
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

    /** A row holds a guide's id: a tap opens that guide's page. */
    static class RabbitItemListener implements ItemClickListener {
        /**
         * The listener keeps the fragment itself, so a click reads the fragment's dataList and
         * activity as they are at tap time.
         */
        final FragmentRabbitBulter fragment;

        RabbitItemListener(FragmentRabbitBulter fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, int position) {
            // position is used directly as an index into dataList. For example, position 2 passes
            // the string 4, and a position of 3 or more is out of range for the three-entry list.
            Starter.viewHomePage(fragment.getActivity(), fragment.dataList.get(position));
        }
    }
}

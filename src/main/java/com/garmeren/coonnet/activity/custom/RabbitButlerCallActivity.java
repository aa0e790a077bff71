/*
 * Shows a fixed header above a vertical list of three fixed strings ("300", "400", "500"), all
 * handed to HeaderListAdapter, with a title bar whose back control closes the screen. The content
 * view and back control are set up in initContent. The list data and the RecyclerView are built in
 * initViews. setListeners needs backView to have been found by initContent already, or it has
 * nothing to attach the listener to. The static stewardListener is shared by every instance of the
 * class.
 */
package com.garmeren.coonnet.activity.custom;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.adapter.recycler.HeaderListAdapter;
import com.garmeren.coonnet.listener.MainTabListener;
import com.garmeren.coonnet.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class RabbitButlerCallActivity extends BaseActivity {
    private RecyclerView recyclerView;
    //实例化一个布局管理器
    private LinearLayoutManager layoutManager;
    private HeaderListAdapter adapter;
    private List<String> items;
    private TextView backView;
    /**
     * Built while the object is constructed, with a reference to this activity so a click can
     * finish it.
     */
    private View.OnClickListener backListener = new RabbitCallBackListener(this);
    /** The guide replies screen, told of what happens to the user's call here. */
    static MainTabListener stewardListener;

    /**
     * Stores into the static field, so the value is shared by all instances and stays until the
     * next call.
     */
    public static void setStewardListener(MainTabListener listener) {
        stewardListener = listener;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        dismissLoadingDialog();
        setContentView(R.layout.activity_rabbit_butler_call);

        MyApplication.getInstance().addActivity(this);
        TextView title = (TextView) findViewById(R.id.tool_centerText);
        title.setText("兔管家回复");
        title.setTextSize(20);
        // Kept in a field because setListeners attaches backListener to it later.
        backView = (TextView) findViewById(R.id.back);
        TextView tool_RightText = (TextView) findViewById(R.id.tool_RightText);
        tool_RightText.setText("编辑");
        MyApplication.getInstance().addActivity(this);




    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(backListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // fillItems must run first: the adapter is created from items, which is null until
        // fillItems runs.
        fillItems();
        initRecycler();
    }

    /**
     * Replaces items with a new list each call, so calling it twice never duplicates the three
     * entries.
     */
    private void fillItems() {
        items = new ArrayList<>();
        items.add("300");
        items.add("400");
        items.add("500");
    }

    private void initRecycler() {
        recyclerView = (RecyclerView)findViewById(R.id.recycler_order);//绑定其id

        // Tells the RecyclerView its own size does not depend on the adapter's contents, so
        // changes to the items need no full re-layout of the view.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The header below is inflated against recyclerView, which needs its layout manager first.
        recyclerView.setLayoutManager(layoutManager);
// 加载头部布局资源
        View header = LayoutInflater.from(this).inflate(R.layout.rabbit_butler_call_head, recyclerView, false);
// 初始化适配器，并将头部布局资源作为参数传递给适配器
        adapter = new HeaderListAdapter(items, header);// 设置布局管理器
        // The header is inflated against recyclerView but not attached, so the adapter controls
        // where it appears.
// 设置适配器
        recyclerView.setAdapter(adapter);
    }

    /**
     * A static nested class holding the activity explicitly rather than an anonymous inner class;
     * a click finishes the screen it was built with.
     */
    static class RabbitCallBackListener implements View.OnClickListener {
        final RabbitButlerCallActivity act;

        RabbitCallBackListener(RabbitButlerCallActivity act) {
            this.act = act;
        }

        @Override
        public void onClick(View v) {
            act.finish();
        }
    }
}

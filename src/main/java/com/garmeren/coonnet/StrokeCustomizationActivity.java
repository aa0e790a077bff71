/*
 * Shows a vertical list of four route entries and lets a radio group switch between a classic set
 * and a personalized set. onCreate inflates the layout, hooks routeListener to the radio group and
 * builds the classic list first. Each later check change rebuilds the list, layout manager and
 * adapter through intiClassicRoute or intiPersonalityroute. Both paths share the list field and
 * the recycler, so the list must be filled before the adapter is built. Tapping any entry in
 * either list opens PersonalityRoutePlayDialog.
 */
package com.garmeren.coonnet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.garmeren.adapter.ClassicListAdapter;
import com.garmeren.coonnet.bean.AllBean;
import com.garmeren.coonnet.bean.RabbitBulerBean;
import com.garmeren.coonnet.dialog.PersonalityRoutePlayDialog;
import com.garmeren.coonnet.utils.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程定制页面
 */
public class StrokeCustomizationActivity extends AppCompatActivity {
    private RadioGroup radioGroup;

    private RecyclerView recyclerView_one;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    /**
     * Holds whichever entry list is on screen; each route switch points it at a freshly built
     * ArrayList before handing it to a new adapter.
     */
    private  List<AllBean> list;
    // Item clickListener
    private ItemClickListener mItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position is ignored, so every entry opens the same screen; the intent carries
            // only the target class and no extras.
            Intent intent = new Intent(getApplicationContext(), PersonalityRoutePlayDialog.class);
            startActivity(intent);
        }

        // Long clicks and sub-view clicks are accepted and do nothing.
        @Override
        public void onItemLongClick(View view, int position) {
        }

        @Override
        public void onItemSubViewClick(View view, int position) {

        }
    };
//路线监听
    private RadioGroup.OnCheckedChangeListener routeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Ids other than the two route buttons fall through with no effect.
            switch (checkedId) {
                //经典路线
                case R.id.classic_route:
                    intiClassicRoute();
                    break;
                //个性定制
                case R.id.personality_route:
                    intiPersonalityroute();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stroke_customization);
        // intiViews runs after setContentView so the radio group can be found, and the classic
        // list is then built as the default view.
        intiViews();
        intiClassicRoute();
    }

    private void intiClassicRoute() {
        recyclerView_one = (RecyclerView)findViewById(R.id.recycler_stroke);
        // The list is rebuilt here before the adapter below receives it; without this the adapter
        // would get the other route's list, or null on first launch.
        intiClassicList();
        // Create a vertical L inear Layout Manager
        recyclerView_one.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_one.setLayoutManager(mLayoutManager);
        // A new adapter replaces the previous one on every call, so switching routes discards the
        // old adapter rather than updating it.
        mAdapter = new ClassicListAdapter(getApplicationContext(),list,mItemClickListener);
        recyclerView_one.setAdapter(mAdapter);

    }

    private void intiClassicList() {
        // Four entries alternating two labels, all with the same image; the order of the add calls
        // is the display order.
        list = new ArrayList<>();
        RabbitBulerBean bean1  = new  RabbitBulerBean();
        bean1.setTgjbgid(R.mipmap.u4_test);
        bean1.setTgjname("半日游");
        RabbitBulerBean bean2  = new  RabbitBulerBean();
        bean2.setTgjname("一日游");
        bean2.setTgjbgid(R.mipmap.u4_test);
        RabbitBulerBean bean3  = new  RabbitBulerBean();
        bean3.setTgjname("半日游");
        bean3.setTgjbgid(R.mipmap.u4_test);
        RabbitBulerBean bean4  = new  RabbitBulerBean();
        bean4.setTgjname("一日游");
        bean4.setTgjbgid(R.mipmap.u4_test);
        list .add(bean1);
        list .add(bean2);
        list .add(bean3);
        list .add(bean4);
    }

    /**
     * 初始化控件
     */
    private void intiViews() {
        radioGroup = (RadioGroup)findViewById(R.id.stoke_route_group);
        radioGroup.setOnCheckedChangeListener(routeListener);
    }

    private void intiPersonalityroute() {
        recyclerView_one = (RecyclerView)findViewById(R.id.recycler_stroke);
        intiPersonalityList();
        // Create a vertical L inear Layout Manager
        recyclerView_one.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_one.setLayoutManager(mLayoutManager);
        // Built the same way as the classic route, but item clicks go to
        // mItemClickListenerPersonality.
        mAdapter = new ClassicListAdapter(getApplicationContext(),list,mItemClickListenerPersonality);
        recyclerView_one.setAdapter(mAdapter);

    }

    private void intiPersonalityList() {
        list = new ArrayList<>();
        RabbitBulerBean bean1  = new  RabbitBulerBean();
        // Only the first personalized entry uses a different image from the classic list; the
        // other three match it.
        bean1.setTgjbgid(R.mipmap.u10);
        bean1.setTgjname("半日游");
        RabbitBulerBean bean2  = new  RabbitBulerBean();
        bean2.setTgjname("一日游");
        bean2.setTgjbgid(R.mipmap.u4_test);
        RabbitBulerBean bean3  = new  RabbitBulerBean();
        bean3.setTgjname("半日游");
        bean3.setTgjbgid(R.mipmap.u4_test);
        RabbitBulerBean bean4  = new  RabbitBulerBean();
        bean4.setTgjname("一日游");
        bean4.setTgjbgid(R.mipmap.u4_test);
        list .add(bean1);
        list .add(bean2);
        list .add(bean3);
        list .add(bean4);
    }
    /**
     * Declared after the methods, but initialized with the other fields when the activity is
     * constructed, so it is set before onCreate can reach intiPersonalityroute.
     */
    private ItemClickListener mItemClickListenerPersonality= new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent in = new Intent(getApplicationContext(), PersonalityRoutePlayDialog.class);
            startActivity(in);
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }

        @Override
        public void onItemSubViewClick(View view, int position) {

        }
    };
}

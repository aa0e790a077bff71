/*
 * Inflates the classic-route layout. In intiViews it then looks up the layout's
 * ListViewForScrollView and builds a list of four sample route entries.
 */
package com.garmeren.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmeren.bean.RabbitBulerBean;
import com.garmeren.coonnet.R;
import com.garmeren.list.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 经典页面
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FragmentClassic extends Fragment {

    public static Fragment newInstance() {
        Fragment fragment = new FragmentClassic();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classic,container,false);
        intiViews(view);
        return view;
    }

    private void intiViews(View view) {
        // This RabbitBulerBean comes from com.garmeren.bean, a different package from the bean
        // used by the other screens.
        ListViewForScrollView classicList = (ListViewForScrollView)view.findViewById(R.id.classic_listView);
        // The entries alternate two labels and share one image; a new list is built on each
        // onCreateView call.
        List<RabbitBulerBean> bean = new ArrayList<>();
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
        bean .add(bean1);
        bean .add(bean2);
        bean .add(bean3);
        bean .add(bean4);
    }


}

package com.garmeren.coonnet.fragment.my.myorder;

import android.util.Log;

import com.garmeren.coonnet.listener.MainTabListener;

/** An order changed on another screen (detail, comment): the current page is asked again. */
class OrderCallbackImpl implements MainTabListener {
    private final FragmentMyOrder fragment;

    OrderCallbackImpl(FragmentMyOrder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(String result) {
        fragment.loadOrdersQuietly(fragment.status);
    }

    @Override
    public void fail(String result) {
        Log.e("OrderCallbackImpl", "" + result);
    }
}

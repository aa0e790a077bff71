/*
 * Placeholder fragment that only shows fragment_index_center.
 */
package com.garmeren.coonnet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmeren.coonnet.R;

public class FragmentIndexCenter extends BaseFragment {
    public static Fragment newInstance() {
        FragmentIndexCenter fragment = new FragmentIndexCenter();
        return fragment;
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Overrides BaseFragment's caching onCreateView, so each call inflates a new view and
        // never calls initLayout, initData or initListeners; findView would find no rootView.
        return inflater.inflate(R.layout.fragment_index_center, container, false);
    }
    @Override
    protected void initListeners() {

    }
    @Override
    protected void initLayout(Bundle savedInstanceState) {

    }
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void lazyLoad() {

    }
}

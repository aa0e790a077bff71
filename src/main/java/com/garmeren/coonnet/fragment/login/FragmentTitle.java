/*
 * Inflates the tool_title layout and does nothing else: it adds no listeners, no data and no lazy
 * loading.
 */
package com.garmeren.coonnet.fragment.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.fragment.BaseFragment;

public class FragmentTitle extends BaseFragment {

    /**
     * Builds a plain instance with no arguments Bundle, so nothing is passed in.
     */
    public static Fragment newInstance() {
        FragmentTitle fragment = new FragmentTitle();
        return fragment;
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        this.inflateLayout(R.layout.tool_title);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void lazyLoad() {

    }
}

/*
 * Does nothing: each of the four lifecycle hooks is overridden with an empty body, so it inflates
 * no layout and loads nothing.
 */
package com.garmeren.coonnet.fragment.my.myorder;

import android.os.Bundle;

import com.garmeren.coonnet.fragment.BaseFragment;

public class FragmentMyComment extends BaseFragment {

    @Override
    protected void initLayout(Bundle savedInstanceState) {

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

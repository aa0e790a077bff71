/*
 * Shows the fragment_claims_guidelines layout and nothing else. initLayout inflates it through
 * BaseFragment's inflateLayout, and the listener, data and lazy-load hooks are empty, so the page
 * keeps no state.
 */
package com.garmeren.coonnet.fragment.tgj;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.fragment.BaseFragment;

public class FragmentClaimsGuidelines extends BaseFragment {
    public static Fragment newInstance() {
        FragmentClaimsGuidelines guidelines = new FragmentClaimsGuidelines();
        return guidelines;
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        inflateLayout(R.layout.fragment_claims_guidelines);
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

/*
 * Screen whose three BaseActivity setup hooks are all empty, so it sets no content view, views or
 * listeners of its own.
 */
package com.garmeren.coonnet.activity.custom;

import android.os.Bundle;

import com.garmeren.coonnet.activity.BaseActivity;

public class StrokeCustomizationActivity extends BaseActivity {
    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
}

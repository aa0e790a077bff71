/*
 * Shows four insurance detail pages in a ViewPager with a fixed tab indicator above it. initViews
 * builds the fragments and titles, attaches FragmentAdapter and links the indicator to the pager.
 * setListeners wires the back view that initViews finds, so it needs initViews to have run first.
 */
package com.garmeren.coonnet.activity.tgj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.bgaindicator.BGAFixedIndicator;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.fragment.tgj.FragmentClaimsGuidelines;
import com.garmeren.coonnet.fragment.tgj.FragmentCommonProblem;
import com.garmeren.coonnet.fragment.tgj.FragmentProductIntroduction;
import com.garmeren.coonnet.fragment.tgj.FragmentResponsibilityGuarantee;
import com.garmeren.coonnet.utils.MyApplication;

public class InsuranceDetailsActiity extends BaseActivity {

    /**
     * Read by index in FragmentAdapter, so fragments and titles must keep the same length and
     * order. getCount uses titles.length, so a longer titles array would make getItem index past
     * the end of fragments.
     */
    private Fragment[] fragments;
    private String[] titles;
    private BGAFixedIndicator indicator;
    private ViewPager viewPager;
    private TextView backView;
    private View.OnClickListener backListener = new InsuranceBackListener(this);

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_insurance_details);
        MyApplication.getInstance().addActivity(this);

    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(backListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        indicator = (BGAFixedIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.vp_viewpager_content);

        // The fragment instances are created once here, and getItem returns the one at the
        // requested position.
        fragments = new Fragment[4];
        fragments[0] = FragmentProductIntroduction.newInstance();
        fragments[1] = FragmentResponsibilityGuarantee.newInstance();
        fragments[2] = FragmentCommonProblem.newInstance();
        fragments[3] = FragmentClaimsGuidelines.newInstance();

        titles = new String[]{"产品介绍", "责任保障", "常见问题", "理赔指引"};
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        indicator.initData(0, viewPager);

        TextView centerTitle = (TextView) findViewById(R.id.tool_centerText);
        centerTitle.setText("保单详情");
        centerTitle.setTextSize(20);
        backView = (TextView) findViewById(R.id.back);
    }

    /**
     * An inner, non-static class, so it reads the activity's fragments and titles arrays directly.
     */
    class FragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public FragmentAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


}

/*
 * Shows four read-only tabs (product introduction, coverage responsibility, common questions and
 * claims guidance) in a ViewPager paired with a fixed tab indicator, under a top bar with a back
 * button. initViews builds the fragments and titles arrays before creating the pager adapter,
 * which reads both by position. The two arrays must therefore stay the same length and in matching
 * order. setListeners uses the back button found in initViews, so it needs initViews to have run
 * first.
 */
package com.garmeren.coonnet.activity.insurance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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

/**
 * 保险详情界面
 **/
public class InsuranceDetailsActiity extends BaseActivity {

    private ViewPager viewPager;
    private BGAFixedIndicator tabIndicator;
    private TextView backButton;

    @Override
    protected void initContent(Bundle savedInstanceState) {
            dismissLoadingDialog();
            setContentView(R.layout.activity_insurance_details);
            MyApplication.getInstance().addActivity(this);

    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(backListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews(){
        tabIndicator = (BGAFixedIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.vp_viewpager_content);
        // New fragment instances are made on each initViews call; fragments[i] must match
        // titles[i].
        fragments = new Fragment[]{FragmentProductIntroduction.newInstance(),
                FragmentResponsibilityGuarantee.newInstance(),
                FragmentCommonProblem.newInstance(),
                FragmentClaimsGuidelines.newInstance()};
        titles = new String[]{"产品介绍", "责任保障", "常见问题", "理赔指引"};
        viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager()));
        tabIndicator.initData(0, viewPager);

        TextView topbarText = (TextView)findViewById(R.id.tool_centerText);
        topbarText.setText("保单详情");
        topbarText.setTextSize(20);
        backButton = (TextView)findViewById(R.id.back);

    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           finish();
        }
    };

    /**
     * Set in initViews; the adapter reads them only when the pager asks for pages, so they must be
     * filled before setAdapter.
     */
    private Fragment[] fragments;
    private String[] titles;

    /**
     * getCount() returns titles.length, getItem(i) returns fragments[i] and getPageTitle(i) returns titles[i].
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from titles, so a titles array longer than fragments would make
            // getItem index past the end.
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

/*
 * Shows the guide's introduction text on the detail screen. initData finds the detail_content
 * TextView and registers a TravelsDetailListener on the host activity. The host must be a
 * RabbitButlerDetailActivity, or the cast throws ClassCastException. When the listener is called
 * with a loaded bean, it puts the guide's intro into that TextView.
 */
package com.garmeren.coonnet.fragment.tgj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.tgj.RabbitButlerDetailActivity;
import com.garmeren.coonnet.bean.RabbitBean;
import com.garmeren.coonnet.fragment.BaseFragment;

public class FragmentTravels extends BaseFragment {
    public static Fragment newInstance() {
        FragmentTravels travels = new FragmentTravels();
        Log.e("FragmentTravels", "BaseFragment");
        return travels;
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        inflateLayout(R.layout.fragment_travels);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initDetailContent();
    }

    /**
     * 向详情页注册监听，由其填充内容
     */
    private void initDetailContent() {
        // Needs the view inflated in initLayout, since findView looks detail_content up in it.
        TextView detailContent = (TextView) findView(R.id.detail_content);
        ((RabbitButlerDetailActivity) getActivity()).setListener(new TravelsDetailListener(FragmentTravels.this, detailContent));
    }

    @Override
    protected void lazyLoad() {

    }

    /** Shows the guide's own words once the detail is loaded. */
    static class TravelsDetailListener implements RabbitButlerDetailActivity.OnGuideLoadedListener {
        /**
         * Only the TextView is kept; the fragment passed to the constructor is not stored.
         */
        final TextView content;

        TravelsDetailListener(FragmentTravels fragment, TextView content) {
            this.content = content;
        }

        @Override
        public void onGuideLoaded(RabbitBean bean) {
            // Reads data, then guide, then intro from the bean, so both nested levels must be
            // present.
            content.setText(bean.getData().getGuide().getIntro());
        }
    }
}

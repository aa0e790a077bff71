/*
 * Footer fragment holding a bottom tab bar. Its inflated layout is returned as-is. checkedChanged
 * maps each tab's radio id to a new fragment instance, which replaces whatever is in the
 * R.id.center container. Every tab switch creates a fresh fragment, so the previous one's state is
 * discarded, and chat keeps only the last one created.
 */
package com.garmeren.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.garmeren.coonnet.R;

public class FragmentFoot extends Fragment {
    private Fragment chat;
    private RadioGroup radioGroup;
    private RadioGroup.OnCheckedChangeListener checkedChanged = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Ids not listed in the switch leave the container unchanged.
            switch (checkedId) {
                //首页
                case R.id.index:
                    chat = FragmentCenter.newInstance();
                    // commit schedules the replace on the main thread rather than running it
                    // immediately.
                    getFragmentManager().beginTransaction().replace(R.id.center, chat).commit();
                    break;
                //兔管家
                case R.id.tgj:
                    chat = FragmentCenterRabbitButler.newInstance();
                    // Only this tab logs, and its message text is fixed.
                    Log.i("MyFragment", "FragmentAddress");
                   getFragmentManager().beginTransaction().replace(R.id.center, chat).commit();
                    break;
                //我的
                case R.id.my:
                   chat = FragmentCenterMy.newInstance();
                    getFragmentManager().beginTransaction().replace(R.id.center, chat).commit();
                    break;
                //社区
                case R.id.sq:
                    chat = FragmentCenterCommuntiy.newInstance();
                    getFragmentManager().beginTransaction().replace(R.id.center, chat).commit();
                    break;
                //行程定制
                case R.id.xcdz:
                    chat = FragmentCenterStrokeCustomization.newInstance();
                    getFragmentManager().beginTransaction().replace(R.id.center, chat).commit();
                    break;

            }
        }
    };

    /**
     * A public no-argument constructor lets the system recreate the fragment, for example after a
     * configuration change.
     */
    public FragmentFoot() {
    }

    public static Fragment newInstance() {
        Fragment fragment = new FragmentFoot();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intiviews();
        intiFragment();
    }

    private void intiFragment() {
    }


    private void intiviews() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view to container.
        View view = inflater.inflate(R.layout.fragment_foot, container, false);
        return view;
    }

}

/*
 * Builds the personal-center screen. After inflating the layout, onCreateView runs one setup
 * method per control; each finds its view in the inflated layout and attaches a click listener.
 * The settings text and the reply, butler, personal-information and order images each start their
 * own activity, using getActivity() as the context. The avatar image opens a popup at the bottom
 * of the screen instead. The setup methods must run after inflation, since each looks up its view
 * in that layout.
 */
package com.garmeren.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garmeren.coonnet.MyPersonalLnformationActivity;
import com.garmeren.coonnet.MyRabbitBulter;
import com.garmeren.coonnet.MySetActivity;
import com.garmeren.coonnet.MyorderActivity;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.RabbitButlerReply;
import com.garmeren.coonnet.utils.MyApplication;

/**
 * 我的
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FragmentCenterMy extends Fragment {
    public static Fragment newInstance() {
        Fragment fragment = new FragmentCenterMy();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_center_my,container,false);
        setup(view);
        rabbitreply(view);
        myrabbit(view);
        mypersonality(view);
        myorder(view);
        myheadupload(view);
        return view;
    }

    private void myheadupload(View v) {//点击头像
        ImageView  myhead = (ImageView)v.findViewById(R.id.head_portrait);
        myhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow(v);
            }
        });
    }

    private  void showPopwindow(View v){
        // Inflated with a null parent, so the popup's size comes from the PopupWindow constructor:
        // full width, with height wrapped to the content.
        View view= LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.head_popwindowlayout,null);
        final PopupWindow window=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take input focus, such as key presses, while it is shown.
        window.setFocusable(true);
        // ARGB colour: alpha 0xb0 (176 of 255) over black, a mostly opaque dark backdrop.
        ColorDrawable dw = new ColorDrawable(0xb0000000);//修改背景变暗
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // v is the avatar that was clicked, and findViewById on a view returns the view itself
        // when its id matches, so the avatar is the anchor. BOTTOM with zero offsets places the
        // popup at the bottom edge of that window.
        window.showAtLocation(v.findViewById(R.id.head_portrait), Gravity.BOTTOM, 0, 0);
        getActivity().getWindow().getAttributes();
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only logs to standard output when the popup closes; no other state is changed.
                System.out.println("popWindow消失");
            }
        });


    }

    private void myorder(View view) {
        ImageView  myorder = (ImageView)view.findViewById(R.id.myorder);
        myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), MyorderActivity.class);
                startActivity(intent);
            }
        });
    }

    private void mypersonality(View view) {
        ImageView  personality = (ImageView)view.findViewById(R.id.personal);
        personality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), MyPersonalLnformationActivity.class);
                startActivity(intent);
            }
        });
    }

    private void myrabbit(View view) {
        ImageView  myrabbit = (ImageView)view.findViewById(R.id.myrabbiit);
        myrabbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), MyRabbitBulter.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 我的兔管家回复
     * @param view
     */
    private void rabbitreply(View view) {
        ImageView  tgjhf = (ImageView)view.findViewById(R.id.tgjreply);
        tgjhf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(),RabbitButlerReply.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置监听
     * @param view
     */
    private  void  setup(View view){
        // Settings is a TextView, while the other entries are images.
        TextView sz = (TextView)view.findViewById(R.id.sz);
        sz.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(),MySetActivity.class);
                startActivity(intent);
            }
        });
    }
}

/*
 * Shows the about screen under a custom title bar whose back button closes the activity.
 * initContent sets the layout and registers the activity with MyApplication. initViews looks up
 * the back view, and setListeners attaches the listener to it, so setListeners depends on
 * initViews having run first or backButton is still null.
 */
package com.garmeren.coonnet.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.utils.MyApplication;

public class AboutJiaotuActivity extends BaseActivity
{

    // 标题栏返回
    private TextView  backButton;

    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        dismissLoadingDialog();
        setContentView(R.layout.activity_about_jiaotu);
        MyApplication.getInstance().addActivity(this);

    }

    @Override
    protected void setListeners()
    {
        backButton.setOnClickListener(backClickListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        setupTitleBar();
    }

    /**
     *  自定义标题栏
     */
    private void setupTitleBar()
    {
        TextView centerText = (TextView) this.findViewById(R.id.tool_centerText);
        centerText.setText("关于我们");
        centerText.setTextSize(20);
        backButton = (TextView) this.findViewById(R.id.back);
    }

    /**
     *  标题栏返回监听
     */
    private View.OnClickListener backClickListener = new AboutJiaotuBackListener(this);

    /**
     * Holds the activity it was built with and finishes it on click. It is created in a field
     * initializer, so it exists before any lifecycle method runs.
     */
    static class AboutJiaotuBackListener implements View.OnClickListener
    {
        private final AboutJiaotuActivity activity;

        AboutJiaotuBackListener(AboutJiaotuActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
            activity.finish();
        }
    }
}

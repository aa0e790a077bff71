/*
 * Shows a full-screen banner carousel of seven local images with dot page indicators, plus an exit
 * button whose clicks go to ExitClickListener. initViews binds both views and configures the
 * banner, and setListeners then attaches the click listener.
 */
package com.garmeren.coonnet.activity.index;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.bean.RabbitBulerBean;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBannerActivity extends BaseActivity {

    private ConvenientBanner bannerView;
    private ImageView exitButton;
    private View.OnClickListener exitClickListener = new ExitClickListener(this);

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_convenient_banner);
    }

    @Override
    protected void setListeners() {
        // exitButton is only assigned in bindViews, so this must run after initViews; otherwise it
        // dereferences null.
        exitButton.setOnClickListener(exitClickListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bindViews();
    }

    private void bindViews(){
        bannerView = (ConvenientBanner) findViewById(R.id.convenientBanner);
        exitButton = (ImageView) findViewById(R.id.exit);

        setupBanner();
    }

    private void setupBanner(){
        // setPages takes the holder creator that builds each page's view and the data list, and
        // returns the banner so the indicator drawables can be chained, unselected first and
        // selected second.
        bannerView.setPages(
                new BannerViewHolderCreator(this),
                    createBannerItems()
                )
                .setPageIndicator(new int[]{R.drawable.dot_unselected, R.drawable.dot_selected});
    }

    private List createBannerItems(){
        List items = new ArrayList<>();

        RabbitBulerBean one = new RabbitBulerBean();
        one.setTgjbgid(R.mipmap.one);
        RabbitBulerBean two = new RabbitBulerBean();
        two.setTgjbgid(R.mipmap.two);
        RabbitBulerBean three = new RabbitBulerBean();
        three.setTgjbgid(R.mipmap.three);
        RabbitBulerBean four = new RabbitBulerBean();
        four.setTgjbgid(R.mipmap.four);
        RabbitBulerBean five = new RabbitBulerBean();
        five.setTgjbgid(R.mipmap.five);
        RabbitBulerBean six = new RabbitBulerBean();
        six.setTgjbgid(R.mipmap.six);
        RabbitBulerBean seven = new RabbitBulerBean();
        seven.setTgjbgid(R.mipmap.seven);

        // Pages appear in list order, so the images show one through seven; adding or removing
        // beans here changes the page count and the number of dots.
        items.add(one);
        items.add(two);
        items.add(three);
        items.add(four);
        items.add(five);
        items.add(six);
        items.add(seven);

        return items;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Activity shown as a payment sheet with two tag rows of group sizes, one with car and one
 * without. onCreate sets the layout first, because the tag rows look up their layouts in it. It
 * then builds both rows, finds the close and pay views and attaches their listeners, in that
 * order, since bindListeners needs the views found. Each row starts with its first tag
 * preselected, and any touch that reaches the activity itself closes it.
 */
package com.garmeren.coonnet.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garmeren.coonnet.R;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PaymentDialog extends Activity {

    private ImageView closeView;
    private RelativeLayout payLayout;
    /**
     * Each init method reassigns this field, so after onCreate it refers to the no-car row; the
     * car row is then reachable only through the view hierarchy.
     */
    TagFlowLayout flowLayout;
    /**
     * Likewise, this ends up holding the no-car adapter once initTagLayouts has run.
     */
    private TagAdapter<String> adapter;

    private View.OnClickListener closeListener = new PaymentCloseListener(this);

    private View.OnClickListener payListener = new PaymentPayListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_dialog);
        initTagLayouts();
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        closeView.setOnClickListener(closeListener);
        payLayout.setOnClickListener(payListener);
    }

    private void findViews() {
        closeView = (ImageView) findViewById(R.id.pay_close);
        payLayout = (RelativeLayout) findViewById(R.id.rabbit_pay_me);
    }

    private void initTagLayouts() {
        initCarSumLayout();
        initNoCarSumLayout();
    }

    private void initCarSumLayout() {
        //这是含车数量
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        flowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout_carsum);
        String[] sumArray = {"1-3人", "4-7人"};
        adapter = new PaymentCarAdapter(PaymentDialog.this, sumArray, layoutInflater);
        flowLayout.setAdapter(adapter);
        // Preselects index 0, the "1-3人" tag, so the row never starts empty.
        adapter.setSelectedList(new int[]{0});
        flowLayout.setOnTagClickListener(new PaymentCarTagListener(this));
        flowLayout.setOnSelectListener(new PaymentCarSelectListener(this));
    }

    private void initNoCarSumLayout() {
        //这是不含车数量
        LayoutInflater infalter = LayoutInflater.from(this);
        flowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout_Nocarsum);
        String[] sumNoCarArray = {"1-3人", "4-7人"};
        adapter = new PaymentNoCarAdapter(PaymentDialog.this, sumNoCarArray, infalter);
        flowLayout.setAdapter(adapter);
        adapter.setSelectedList(new int[]{0});
        // The no-car row gets its own click and select listener types, so the two rows report
        // separately.
        flowLayout.setOnTagClickListener(new PaymentNoCarTagListener(this));
        flowLayout.setOnSelectListener(new PaymentNoCarSelectListener(this));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

}

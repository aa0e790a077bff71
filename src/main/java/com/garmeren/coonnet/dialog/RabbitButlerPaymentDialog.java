/*
 * Activity that lets the user pick a butler package by group size, with a car or without, and then
 * opens the payment screen. All of its data arrives in the starting Intent: the two package lists,
 * the title and a DataBean that supplies the avatar and is passed on. onCreate builds both tag
 * rows from the lists, then finds the views, binds the buttons and registers the login callback.
 * Tag clicks go through choose into the package fields, and select listeners keep the selected
 * index sets. submitOrder checks the selections and the saved login before starting
 * RabbitButlerPlaymentActivity.
 */
package com.garmeren.coonnet.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.TextTagAdapter;
import com.garmeren.coonnet.activity.login.LoginActivity;
import com.garmeren.coonnet.activity.tgj.RabbitButlerPlaymentActivity;
import com.garmeren.coonnet.bean.RabbitBean;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.OnLoginListener;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;

//管家支付弹框
public class RabbitButlerPaymentDialog extends Activity {

  private ImageView closeView;
  private RelativeLayout payLayout;
  private TextView titleView;
  private Button nextButton;
  private ImageView headImage;
  private String headUrl;
  private String routeName;
  TagFlowLayout flowLayout;
  private TagAdapter<String> adapter;
  /**
   * Read from the "provide" and "self" extras. Both must be present, because the tag builders call
   * size() on them.
   */
  ArrayList<RabbitBean.DataBean.Arr1Bean> provideList;
  ArrayList<RabbitBean.DataBean.Arr2Bean> selfList;
  /**
   * Null until the first selection change in that row; submitOrder accepts a selection in either
   * row.
   */
  Set<Integer> carSelected;
  Set<Integer> noCarSelected;
  private RabbitBean.DataBean dataBean;
  private String userId;
  private String token;
  /**
   * Every tag tap overwrites these through choose, whether the tap checks or unchecks the tag, so
   * they describe the last tapped tag.
   */
  String toCar;
  String number;
  String price;
  String jdId;
  private View.OnClickListener nextListener = new RabbitPayNextListener(this);
  private View.OnClickListener payListener = new RabbitPayPayListener(this);
  private View.OnClickListener closeListener = new RabbitPayCloseListener(this);
  private OnLoginListener loginCallback = new RabbitPayLoginCallback(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rabbit_butler_payment_dialog);
    Intent intent = getIntent();
    provideList = (ArrayList<RabbitBean.DataBean.Arr1Bean>) intent.getSerializableExtra("provide");
    selfList = (ArrayList<RabbitBean.DataBean.Arr2Bean>) intent.getSerializableExtra("self");
    routeName = intent.getStringExtra("name");
    headUrl = intent.getStringExtra("head");
    dataBean = (RabbitBean.DataBean) intent.getSerializableExtra("rabbitBean");
    // The tag rows need only the content view, so they can be built before initViews. initViews
    // needs dataBean for the avatar URL.
    initTagLayouts();

    initViews();
    bindClickListeners();
    // Registered before submitOrder can send the user to login.
    LoginActivity.setCallback(loginCallback);
  }

  private void bindClickListeners() {
    nextButton.setOnClickListener(nextListener);
    payLayout.setOnClickListener(payListener);
    closeView.setOnClickListener(closeListener);
  }

  private void initViews() {
    nextButton = (Button) findViewById(R.id.rabbit_next);
    payLayout = (RelativeLayout) findViewById(R.id.rabbit_pay_me);
    closeView = (ImageView) findViewById(R.id.pay_close);
    titleView = (TextView) findViewById(R.id.pay_title);
    titleView.setText(routeName);
    headImage = (ImageView) findViewById(R.id.head_img);
    Picasso.with(MyApplication.getContext())
            .load(ApiConfig.ApiUrls.BASE_URL + "/" + dataBean.getGuide().getAvatar())
        .error(R.mipmap.default_route_list).placeholder(R.mipmap.default_route_list)
        .fit().into(headImage);
  }

  private void initTagLayouts() {
    initCarSumTags();
    initNoCarSumTags();
  }

  final void initCarSumTags() {
    //这是含车数量
    LayoutInflater layoutInflater = LayoutInflater.from(this);
    flowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout_carsum);
    // One "start-end人" label per package; for example, 2 and 5 give "2-5人".
    String[] sumsArray = new String[provideList.size()];
    for (int i = 0; i < provideList.size(); i++) {
      sumsArray[i] =
          provideList.get(i).getNumberstart() + "-" + provideList.get(i).getNumberend() + "人";

    }
    adapter = new RabbitPayCarAdapter(RabbitButlerPaymentDialog.this, sumsArray, layoutInflater);
    flowLayout.setAdapter(adapter);
    // The click listener gets the same label array, so a position picks the matching label and the
    // matching provideList entry.
    flowLayout.setOnTagClickListener(new RabbitPayCarTagListener(this, sumsArray));
    flowLayout.setOnSelectListener(new RabbitPayCarSelectListener(this));
  }

  final void initNoCarSumTags() {
    //这是不含车数量
    LayoutInflater infalter = LayoutInflater.from(this);
    flowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout_Nocarsum);
    String[] sumsNoCarArray = new String[selfList.size()];

    for (int i = 0; i < selfList.size(); i++) {
      sumsNoCarArray[i] =
          selfList.get(i).getNumberstart() + "-" + selfList.get(i).getNumberend() + "人";
    }

    adapter = new RabbitPayNoCarAdapter(RabbitButlerPaymentDialog.this, sumsNoCarArray, infalter);
    flowLayout.setAdapter(adapter);
    flowLayout.setOnTagClickListener(new RabbitPayNoCarTagListener(this, sumsNoCarArray));
    flowLayout.setOnSelectListener(new RabbitPayNoCarSelectListener(this));
  }

  final void submitOrder() {
    userId = SpUtils.get(getApplicationContext(), "user_id", "");
    token = SpUtils.get(getApplicationContext(), "token", "");
    // The same gate as the route dialog: at least one row must have a non-empty selection, or a
    // toast asks the user to choose.
    if ((carSelected != null && carSelected.size() > 0)
        || (noCarSelected != null && noCarSelected.size() > 0)) {
      // Whitespace-only values count as missing credentials.
      if ((userId != null && userId.trim().length() > 0 && token != null
          && token.trim().length() > 0)) {
        Intent intent = new Intent(getApplicationContext(), RabbitButlerPlaymentActivity.class);

        // dataBean arrived as a Serializable extra and is passed on the same way. toCar, number,
        // price and jdId are null until a package tag is tapped (choose).
        intent.putExtra("rabbitBean", dataBean);
        intent.putExtra("to_car", toCar);
        intent.putExtra("number", number);
        intent.putExtra("price", price);
        intent.putExtra("jd_id", jdId);
        Log.e("RabbitButlerActivity", toCar + "===" + number + "-----" + price + "---------" + jdId + "接待id");
        startActivity(intent);
      } else {
        // finish only marks this dialog to close, so the login screen still starts and takes its
        // place.
        finish();
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
      }
    } else {
      MyApplication.showToast("请选择套餐");
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    finish();
    return true;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /** The tapped package: "含车"/"不含车", its "a-b人" label, "￥price元" and its id (the reception id). */
  final void choose(String car, String label, RabbitBean.DataBean.PackageBean pack) {
    toCar = car;
    number = label;
    // For example, a price of 1280 gives "￥1280元", and a null price gives "￥null元".
    price = "￥" + pack.getPrice() + "元";
    jdId = pack.getId();
  }

  /**
   * Next and pay share this submit action; the close subclass overrides it to finish.
   */
  static class RabbitPayNextListener implements View.OnClickListener {
    final RabbitButlerPaymentDialog act;

    RabbitPayNextListener(RabbitButlerPaymentDialog act) {
      this.act = act;
    }

    @Override
    public void onClick(View v) {
      act.submitOrder();
    }
  }

  static class RabbitPayPayListener extends RabbitPayNextListener {
    RabbitPayPayListener(RabbitButlerPaymentDialog act) {
      super(act);
    }
  }

  static class RabbitPayCloseListener extends RabbitPayNextListener {
    RabbitPayCloseListener(RabbitButlerPaymentDialog act) {
      super(act);
    }

    @Override
    public void onClick(View v) {
      act.finish();
    }
  }

  /** Told how the login this dialog sent the user to ended; LoginActivity then leads back. */
  static class RabbitPayLoginCallback implements OnLoginListener {
    /**
     * Stored, but neither callback uses it.
     */
    final RabbitButlerPaymentDialog act;

    RabbitPayLoginCallback(RabbitButlerPaymentDialog act) {
      this.act = act;
    }

    @Override
    public void onSuccess() {
      Log.e("RabbitButlerActivity", "login success, choose the package again");
    }

    @Override
    public void onFailed() {
      Log.e("RabbitButlerActivity", "login failed");
    }
  }

  static class RabbitPayCarAdapter extends TextTagAdapter {
    /**
     * act is not used; TextTagAdapter renders the labels with the tv layout.
     */
    RabbitPayCarAdapter(RabbitButlerPaymentDialog act, String[] labels, LayoutInflater inflater) { super(labels, inflater, R.layout.tv); }
  }

  static class RabbitPayNoCarAdapter extends RabbitPayCarAdapter {
    RabbitPayNoCarAdapter(RabbitButlerPaymentDialog act, String[] labels, LayoutInflater inflater) {
      super(act, labels, inflater);
    }
  }

  static class RabbitPayCarTagListener implements TagFlowLayout.OnTagClickListener {
    final RabbitButlerPaymentDialog act;
    final String[] labels;

    RabbitPayCarTagListener(RabbitButlerPaymentDialog act, String[] labels) {
      this.act = act;
      this.labels = labels;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
      // Called on every tap, so even an unchecking tap records this package as the chosen one.
      act.choose("含车", labels[position], act.provideList.get(position));
      return true;
    }
  }

  static class RabbitPayNoCarTagListener extends RabbitPayCarTagListener {
    RabbitPayNoCarTagListener(RabbitButlerPaymentDialog act, String[] labels) {
      super(act, labels);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
      // Same as the car row, except that it reads selfList and records "不含车".
      act.choose("不含车", labels[position], act.selfList.get(position));
      return true;
    }
  }

  static class RabbitPayCarSelectListener implements TagFlowLayout.OnSelectListener {
    final RabbitButlerPaymentDialog act;

    RabbitPayCarSelectListener(RabbitButlerPaymentDialog act) {
      this.act = act;
    }

    @Override
    public void onSelected(Set<Integer> set) {
      // Replaces the reference on every change; the no-car subclass writes noCarSelected instead.
      act.carSelected = set;
    }
  }

  static class RabbitPayNoCarSelectListener extends RabbitPayCarSelectListener {
    RabbitPayNoCarSelectListener(RabbitButlerPaymentDialog act) {
      super(act);
    }

    @Override
    public void onSelected(Set<Integer> set) {
      act.noCarSelected = set;
    }
  }
}

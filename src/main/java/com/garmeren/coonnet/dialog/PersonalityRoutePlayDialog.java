/*
 * Activity that loads one route's detail and lets the user pick a package by group size, with a
 * car or without, before opening the demand form. onCreate reads the route extras and posts the
 * detail request. When PlayRouteCallback gets data, it splits the packages into car and no-car
 * lists, finds the views, builds both tag rows and binds the buttons, in that order. A tag click
 * stores the chosen package in shared fields, and the select listeners store the selected index
 * sets. submitOrder checks both, then either passes the fields on or sends the user to
 * LoginActivity when user_id or token is blank.
 */
package com.garmeren.coonnet.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.TextTagAdapter;
import com.garmeren.coonnet.activity.custom.RabbitButlerFillinTheDemand;
import com.garmeren.coonnet.activity.login.LoginActivity;
import com.garmeren.coonnet.bean.ClassicRouteBean;
import com.garmeren.coonnet.bean.PersonalityRoutePlayBean;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.OnLoginListener;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PersonalityRoutePlayDialog extends Activity {

  private TextView nextView;
  private ImageView closeView;
  private ImageView headImage;
  private TextView titleView;
  private RelativeLayout payLayout;
  TagFlowLayout flowLayout;
  private RelativeLayout payButton;
  private RelativeLayout rootLayout;
  private TagAdapter<String> adapter;
  PersonalityRoutePlayBean routeBean;
  private String logTag = "PersonalityRoutePlay";
  /**
   * splitReceptions fills this list and noCarList from datalist, and tag positions index straight
   * into them, so their order must match the label arrays.
   */
  ArrayList<PersonalityRoutePlayBean.DataBean.ReceptionBean> carSumList = new ArrayList<>();
  ArrayList<PersonalityRoutePlayBean.DataBean.ReceptionBean> noCarList = new ArrayList<>();
  /**
   * The response callback replaces this with the server's reception list.
   */
  List<PersonalityRoutePlayBean.DataBean.ReceptionBean> datalist = new ArrayList<>();
  private String roundId;
  private String roundType;
  private String payType;
  private String roundName;
  private String userId;
  private String token;

  //当前页面可见的高度
  private int screenHeight;
  private int selectedCount;
  private int visibleCount;
  private int pendingCount;
  /**
   * Index sets reported by the select listeners. They stay null until the first selection change,
   * and submitOrder treats null the same as empty.
   */
  Set<Integer> selectedCarIds;
  Set<Integer> selectedNoCarIds;
  /**
   * Details of the last package whose tag was left checked, in either row. Unchecking a tag does
   * not clear them.
   */
  String number;
  String price;
  String sumDay;
  String receptionId;
  String toCar;
  private String lastLabel;
  private String lastName;
  /**
   * Created together with the instance but attached only in bindClickListeners, after the detail
   * has loaded.
   */
  private View.OnClickListener nextListener = new PlayNextListener(this);
  private View.OnClickListener payListener = new PlayPayListener(this);
  private View.OnClickListener closeListener = new PlayCloseListener(this);
  private OnLoginListener loginCallback = new PlayLoginCallback(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.personality_route_play_dialog);
    Intent intent = getIntent();
    roundId = intent.getStringExtra("round_id");
    roundType = intent.getStringExtra("round_type");
    Log.e(logTag, roundId);
    payType = intent.getStringExtra("pay_type");
    roundName = intent.getStringExtra("round_name");

    rootLayout = (RelativeLayout) findViewById(R.id.relative_all);
    payLayout = (RelativeLayout) findViewById(R.id.rabbit_pay_me);
    // The remaining views are looked up only once the response arrives, because initViews needs
    // routeBean to build the header image URL.
    requestRouteDetail();
    // Registered up front, before submitOrder can open a login.
    LoginActivity.setCallback(loginCallback);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Runs every time the window gains focus, since the visible frame, which excludes system bars,
    // can differ between focus changes.
    if (hasFocus) {
      Rect rect = new Rect();
      getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
      screenHeight = rect.height();
      Log.e(logTag, screenHeight + "----------onWindowFocusChanged用户绘制区域");

      resetLayout();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  private void resetLayout() {
  }

  final void bindClickListeners() {
    nextView.setOnClickListener(nextListener);
    payButton.setOnClickListener(payListener);
    closeView.setOnClickListener(closeListener);
  }

  final void initViews() {
    nextView = (TextView) findViewById(R.id.rabbit_next);
    payButton = (RelativeLayout) findViewById(R.id.rabbit_pay_me);
    closeView = (ImageView) findViewById(R.id.pay_close);
    titleView = (TextView) findViewById(R.id.pay_title);
    titleView.setText(roundName);
    headImage = (ImageView) findViewById(R.id.head_img);
    // The picture path is appended to BASE_URL after a slash. The default route image shows while
    // loading and on error, and fit() waits until the ImageView is measured.
    Picasso.with(MyApplication.getContext())
            .load(ApiConfig.ApiUrls.BASE_URL + "/" + routeBean.getData().getPicture())
            .error(R.mipmap.default_route_list).placeholder(R.mipmap.default_route_list)
            .fit().into(headImage);

  }

  final void initTagLayouts() {
    initCarSumTags();
    initNoCarSumTags();
  }

  final void initCarSumTags() {
    //这是含车数量
    LayoutInflater layoutInflater = LayoutInflater.from(this);
    flowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout_carsum);
    // One label per package as "start-end人"; for example, numberstart 1 and numberend 3 give
    // "1-3人". An empty list gives a row with no tags.
    String[] sumsArray = new String[carSumList.size()];
    for (int i = 0; i < carSumList.size(); i++) {
      sumsArray[i] =
              carSumList.get(i).getNumberstart() + "-" + carSumList.get(i).getNumberend() + "人";
    }
    adapter = new PlayCarAdapter(PersonalityRoutePlayDialog.this, sumsArray, layoutInflater);
    flowLayout.setAdapter(adapter);
    // The click listener gets the same array, so a tag position maps to the same label and the
    // same list entry.
    flowLayout.setOnTagClickListener(new PlayCarTagListener(this, sumsArray));
    // A separate PlayCarTagListener subclass instance that is used only for its onSelected.
    flowLayout.setOnSelectListener(new PlayCarSelectListener(this));
  }

  final void initNoCarSumTags() {
    //这是不含车数量
    LayoutInflater infalter = LayoutInflater.from(this);
    // After this runs, flowLayout and adapter refer to the no-car row.
    flowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout_Nocarsum);
    String[] sumsNoCarArray = new String[noCarList.size()];

    for (int i = 0; i < noCarList.size(); i++) {
      sumsNoCarArray[i] =
              noCarList.get(i).getNumberstart() + "-" + noCarList.get(i).getNumberend() + "人";
    }
    adapter = new PlayNoCarAdapter(PersonalityRoutePlayDialog.this, sumsNoCarArray, infalter);
    flowLayout.setAdapter(adapter);
    flowLayout.setOnTagClickListener(new PlayNoCarTagListener(this, sumsNoCarArray));
    flowLayout.setOnSelectListener(new PlayNoCarSelectListener(this));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    finish();
    return true;
  }

  /**
   * Asynchronous POST with id and type as form parameters. The reply goes to PlayRouteCallback,
   * which drives the rest of the setup.
   */
  public void requestRouteDetail() {
    OkHttpUtils.post()
            .url(ApiConfig.ApiUrls.routeDetailUrl())
            .addParams("id", roundId)
            .addParams("type", roundType)
            .build()
            .execute(new PlayRouteCallback(this));
  }

  final void splitReceptions() {
    for (int i = 0; i < datalist.size(); i++) {
      // Only an is_car of exactly "1" counts as with car; any other value, including null, goes to
      // the no-car list. Entries are appended without clearing either list first.
      if ("1".equals(datalist.get(i).getIs_car())) {
        carSumList.add(datalist.get(i));
        Log.e("IndexRouteDetalis", carSumList.size() + "");
      } else {
        noCarList.add(datalist.get(i));
        Log.e("IndexRouteDetalis", noCarList.size() + "");
      }
    }
  }

  final void submitOrder() {
    // Credentials are read again on every tap, so a login completed in the meantime is picked up.
    userId = SpUtils.get(getApplicationContext(), "user_id", "");
    token = SpUtils.get(getApplicationContext(), "token", "");
    // At least one row must have a selection; otherwise a toast asks the user to choose a package.
    if ((selectedCarIds != null && selectedCarIds.size() > 0)
            || (selectedNoCarIds != null && selectedNoCarIds.size() > 0)) {
      Log.e("PersonalityRoutePlay", userId + "---jiedai" + token + sumDay);
      // A blank or whitespace-only user_id or token counts as logged out. Login is opened and this
      // dialog finishes.
      if (userId != null && userId.trim().length() > 0 && token != null
              && token.trim().length() > 0) {
        Intent intent = new Intent(getApplicationContext(), RabbitButlerFillinTheDemand.class);
        intent.putExtra("to_car", toCar);
        intent.putExtra("number", number);
        intent.putExtra("price", price);
        intent.putExtra("round_id", roundId);
        intent.putExtra("round_name", roundName);
        intent.putExtra("pay_type", payType);
        intent.putExtra(IntentKeys.EXTRA_FLAG, "0");
        intent.putExtra("reception_id", receptionId);
        intent.putExtra("sum_day", sumDay);
        // guide_id always comes from the first reception entry, whichever package was chosen; a
        // non-empty selection implies that the list has entries.
        intent.putExtra("guide_id", routeBean.getData().getReception().get(0).getGuide_id());

        Log.e("RabbitButlerActivity", toCar + "===" + number + "-----" + price + "===" + receptionId);
        startActivity(intent);
      } else {
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finish();
      }
    }else {
      MyApplication.showToast("请选择套餐");
    }
  }
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /** Opens the detail of a route of the route lists. */
  public static Intent intent(Context context, ClassicRouteBean.DataBean route) {
    // Packs the route's id, style, type and name as round_id, round_type, pay_type and round_name,
    // the extras that onCreate reads.
    return new Intent(context, PersonalityRoutePlayDialog.class).putExtra("round_id", route.getId())
            .putExtra("round_type", route.getStyle()).putExtra("pay_type", route.getType())
            .putExtra("round_name", route.getName());
  }

  /** The route's detail: its packages split by car, then the screen is filled. */
  static class PlayRouteCallback extends Callback<PersonalityRoutePlayBean> {
    final PersonalityRoutePlayDialog act;

    PlayRouteCallback(PersonalityRoutePlayDialog act) {
      super(act);
      this.act = act;
    }

    @Override
    public void onResponse(PersonalityRoutePlayBean bean, int id) {
      // A response without data shows the server's message and closes the dialog, so the screen is
      // never built.
      if (bean.getData() == null) {
        MyApplication.showToast(bean.getMsg());
        act.finish();
        return;
      }
      // Order matters: splitReceptions must fill the lists before initTagLayouts sizes its arrays,
      // and initViews must find the buttons before bindClickListeners attaches to them.
      act.routeBean = bean;
      act.datalist = bean.getData().getReception();
      act.splitReceptions();
      act.initViews();
      act.initTagLayouts();
      act.bindClickListeners();
    }
  }

  /** Next and pay both book the chosen package; close leaves. */
  static class PlayNextListener implements View.OnClickListener {
    final PersonalityRoutePlayDialog act;

    PlayNextListener(PersonalityRoutePlayDialog act) { this.act = act; }

    @Override
    public void onClick(View v) {
      act.submitOrder();
    }
  }

  static class PlayPayListener extends PlayNextListener {
    PlayPayListener(PersonalityRoutePlayDialog act) { super(act); }
  }

  static class PlayCloseListener extends PlayNextListener {
    PlayCloseListener(PersonalityRoutePlayDialog act) { super(act); }

    /**
     * Overrides the inherited submit so that close only finishes.
     */
    @Override
    public void onClick(View v) {
      act.finish();
    }
  }

  /** Told how the login this dialog sent the user to ended; the user opens the route again. */
  static class PlayLoginCallback implements OnLoginListener {
    /**
     * Keeps no reference to the dialog; both outcomes are only logged.
     */
    PlayLoginCallback(PersonalityRoutePlayDialog act) { }

    @Override
    public void onSuccess() {
      Log.e("PersonalityRoutePlay", "login success");
    }

    @Override
    public void onFailed() {
      Log.e("PersonalityRoutePlay", "login failed");
    }
  }

  static class PlayCarAdapter extends TextTagAdapter {
    /**
     * act is not used; TextTagAdapter renders the labels with the tv layout.
     */
    PlayCarAdapter(PersonalityRoutePlayDialog act, String[] labels, LayoutInflater inflater) { super(labels, inflater, R.layout.tv); }
  }

  /**
   * Behaves exactly like PlayCarAdapter; the separate type only names the row.
   */
  static class PlayNoCarAdapter extends PlayCarAdapter {
    PlayNoCarAdapter(PersonalityRoutePlayDialog act, String[] labels, LayoutInflater inflater) { super(act, labels, inflater); }
  }

  /** A checked package becomes the one booked: its car, group label, "￥price元", id and days. */
  static class PlayCarTagListener implements TagFlowLayout.OnTagClickListener, TagFlowLayout.OnSelectListener {
    final PersonalityRoutePlayDialog act;
    final String[] labels;

    PlayCarTagListener(PersonalityRoutePlayDialog act, String[] labels) {
      this.act = act;
      this.labels = labels;
    }

    /**
     * The no-car subclass overrides this, which switches the source list, the toCar text and which
     * selection field onSelected writes.
     */
    boolean withCar() {
      return true;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
      // Only a tap that leaves the tag checked records the package; an unchecking tap leaves the
      // fields as they were.
      if (((android.widget.Checkable) view).isChecked()) {
        // position indexes carSumList or noCarList, which line up with labels because the label
        // array was built from the same list in order.
        PersonalityRoutePlayBean.DataBean.ReceptionBean pack = (withCar() ? act.carSumList : act.noCarList).get(position);
        act.toCar = withCar() ? "含车" : "不含车";
        act.number = labels[position];
        // For example, a price of 299 gives "￥299元".
        act.price = "￥" + pack.getPrice() + "元";
        act.receptionId = pack.getId();
        act.sumDay = pack.getDays();
      }
      return true;
    }

    @Override
    public void onSelected(Set<Integer> selected) {
      if (withCar()) {
        act.selectedCarIds = selected;
      } else {
        act.selectedNoCarIds = selected;
      }
    }
  }

  static class PlayNoCarTagListener extends PlayCarTagListener {
    PlayNoCarTagListener(PersonalityRoutePlayDialog act, String[] labels) { super(act, labels); }

    @Override
    boolean withCar() {
      return false;
    }
  }

  static class PlayCarSelectListener extends PlayCarTagListener {
    /**
     * Built with null labels. It is registered only as a select listener, so onTagClick, which
     * reads labels, is never reached through it.
     */
    PlayCarSelectListener(PersonalityRoutePlayDialog act) { super(act, null); }
  }

  static class PlayNoCarSelectListener extends PlayNoCarTagListener {
    PlayNoCarSelectListener(PersonalityRoutePlayDialog act) { super(act, null); }
  }
}

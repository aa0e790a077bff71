/*
 * Shows one tab of the user's orders, filtered by a status code, and pages through the server's
 * order list ten orders at a time. Pull-to-refresh, load-more and the tab becoming visible all
 * call loadOrders. loadOrders sets the page from the isRefreshing, isFirstLoad and isLoadingMore
 * flags, then posts the request, and OrderLoadCallback gets the reply. Row buttons call the
 * OrderListener methods: some open another activity for the tapped order, onRefund posts a
 * request, and cancel and delete open a confirm dialog. The shared callback field is registered
 * with OrderDetailsActivity and AddCommentActivity.
 */
package com.garmeren.coonnet.fragment.my.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.OnlinePaymentActivity;
import com.garmeren.coonnet.activity.my.ApplyRefundsActivity;
import com.garmeren.coonnet.activity.my.OrderDetailsActivity;
import com.garmeren.coonnet.activity.my.RefundDetailActivity;
import com.garmeren.coonnet.activity.tgj.AddCommentActivity;
import com.garmeren.coonnet.adapter.my.OrderAdapter;
import com.garmeren.coonnet.bean.AllOrderDetailBean;
import com.garmeren.coonnet.listener.MainTabListener;
import com.garmeren.coonnet.dialog.DelFragment;
import com.garmeren.coonnet.fragment.BaseFragment;
import com.garmeren.coonnet.list.CustomLayoutManager;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心_我的订单
 */
public class FragmentMyOrder extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, OrderAdapter.OrderListener {

    /**
     * Returns the fragment with no arguments, so its creator must call setArguments with a Bundle
     * holding status and iscomment before initLayout reads them.
     */
    public static Fragment newInstance() {
        Fragment fragment = new FragmentMyOrder();
        return fragment;
    }

    BGARefreshLayout refreshLayout;
    int status;
    /**
     * Set in initLayout. Until then lazyLoad2 returns at once, because the visibility hint can
     * arrive before the view exists.
     */
    private boolean isPrepared;
    OrderAdapter adapter;
    protected boolean isVisibleToUser;
    /**
     * These flags are read by loadOrders to choose the page, and this class sets them just before
     * it starts a load.
     */
    boolean isRefreshing;
    boolean isLoadingMore;
    List<AllOrderDetailBean.DataBean.DatasBean> orderList = new ArrayList<>();
    /**
     * The 1-based page number sent to the server. loadOrders resets it to 1 or moves it forward.
     */
    int page = 1;
    int totalCount = 0;
    String userId;
    private int position;
    private int commentFlag;
    /**
     * While set, each loadOrders call starts again from page 1. initLayout sets it, and so do the
     * refund, cancel and delete actions.
     */
    boolean isFirstLoad;
    private int orderType;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        this.inflateLayout(R.layout.fragment_myorder);
        refreshLayout = (BGARefreshLayout) this.findView(R.id.refresh_lout);
        // getArguments() must not be null here. getInt gives 0 for a missing key.
        status = this.getArguments().getInt("status");
        commentFlag = this.getArguments().getInt("iscomment");
        isFirstLoad = true;
        isPrepared = true;
        userId = SpUtils.getString(this.getActivity().getApplicationContext(), "user_id", "");
        // isFirstLoad was set just above, so this first request asks for page 1.
        loadOrders(status);
        // callback is created by its field initializer when the fragment is constructed, so it is
        // not null here, even though it is declared at the end of the class.
        OrderDetailsActivity.setOrderCallback(callback);
        AddCommentActivity.setListener(callback);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            this.isVisibleToUser = true;
            lazyLoad2();
        } else {
            this.isVisibleToUser = false;
        }
    }

    public void lazyLoad2() {
        if (!isPrepared || !isVisibleToUser) {
            return;
        } else {
            // Setting this flag makes loadOrders go back to page 1 instead of reloading the
            // current page.
            isRefreshing = true;
            // 刷新，确保进入页面是最新的数据；
            loadOrders(status);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefreshing = true;
        loadOrders(status);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isLoadingMore = true;
        loadOrders(status);
        // Returning true reports that this load-more gesture started a load.
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void lazyLoad() {

    }

    private RecyclerView recyclerView;
    private CustomLayoutManager layoutManager;
    /**
     * Built when the fragment is constructed and given this fragment, so initView can pass it to
     * the adapter.
     */
    private ItemClickListener itemListener = new OrderItemListener(this);

    private void initView() {
        refreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(MyApplication.getContext(), true);
        // 设置下拉刷新和上拉加载更多的风格
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = (RecyclerView) this.findView(R.id.recycler_stroke_classic);
        // 提高响应速度
        recyclerView.setHasFixedSize(true);
        layoutManager = new CustomLayoutManager(MyApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrderAdapter(MyApplication.getContext(), orderType);
        adapter.setOrderListener(this);
        adapter.setItemClickListener(itemListener);
        adapter.setData(orderList);
        recyclerView.setAdapter(adapter);
        // 设置头部；
        recyclerView.addItemDecoration(adapter.headerDecoration);
    }

    public void setPosition(int position) {
        Log.e(className, position + "");
        this.position = position;
    }

    /**
     * Sets the page from the flags, then posts user_id, page, a page size of 10 and the given
     * status, with numbers sent as strings. OrderLoadCallback gets this fragment and its activity.
     */
    final void loadOrders(int status) {
        Log.e(className, "为什么打印不了！" + status + "当前页" + page);
        if (isRefreshing) {
            page = 1;
        }
        if (isFirstLoad) {
            page = 1;
        }
            // This step runs after both resets, so when a load-more happens together with a reset
            // flag, the page ends at 2, not 1. Examples: page 3 with only isRefreshing set gives
            // 1; page 3 with only isLoadingMore set gives 4; isFirstLoad and isLoadingMore
            // together give 2.
            if (isLoadingMore) {
                page += 1;
            }
        Log.e(className, page + "hahahaahahahahaha" + status);
        OkHttpUtils.post().url(ApiConfig.ApiUrls.getOrderListUrl())
                // 这个status不能写死；
                .addParams("user_id", userId)
                .addParams("page", "" + page)
                .addParams("pagesize", "10")
                .addParams("status", "" + status)
                .build()
                .execute(new OrderLoadCallback(this, this.getActivity()));
    }

    // 按当前页重新请求订单，不修改页码
    public void loadOrdersQuietly(int status) {
        Log.e(className, page + "hahahaahahahahaha" + status);
        // Sends the same parameters as loadOrders, but the reply goes to OrderRefreshCallback
        // instead of OrderLoadCallback.
        OkHttpUtils.post().url(ApiConfig.ApiUrls.getOrderListUrl())
                .addParams("user_id", userId)
                .addParams("page", "" + page)
                .addParams("pagesize", "10")
                .addParams("status", "" + status)
                .build()
                .execute(new OrderRefreshCallback(this));
    }

    // 各种点击事件
    @Override
    public void onApplyRefund(int position) {
        // In every handler, position indexes the adapter's current data and must be within its
        // size.
        Intent intent = new Intent(MyApplication.getContext(), ApplyRefundsActivity.class);
        intent.putExtra("order_id", adapter.getData().get(position).getId());
        startActivity(intent);
    }
    @Override
    public void onRefund(int position) {
        // Set before the request, so a later loadOrders starts from page 1.
        isFirstLoad = true;
        String orderId = adapter.getData().get(position).getId();
        // Posts the refund at once, with no confirm dialog, unlike cancel and delete.
        OkHttpUtils.post().url(ApiConfig.ApiUrls.getRefundUrl())
                .addParams("user_id", userId)
                .addParams("order_id", orderId)
                .build()
                .execute(new RefundCallback(this));
    }
    @Override
    public void onCancelOrder(int position) {
        isFirstLoad = true;
        // The id is read now, so the dialog's callback acts on the order that was tapped even if
        // the list changes while the dialog is open.
        String orderId = adapter.getData().get(position).getId();
        DelFragment delFragment = DelFragment.newInstance("确认取消订单?");
        delFragment.show(this.getActivity().getSupportFragmentManager(), "delete");
        delFragment.setListener(new CancelOrderCallback(this, orderId));
    }
    @Override
    public void onPay(int position) {
        AllOrderDetailBean.DataBean.DatasBean pay = adapter.getData().get(position);
        Intent intent = new Intent(MyApplication.getContext(), OnlinePaymentActivity.class);
        Log.e(className, pay.getId() + "----");
        // Two different ids are sent: order_no comes from getOrder_id and order_id comes from
        // getId. STATUS is the fixed string 1.
        intent.putExtra("pay_type", "" + pay.getType());
        intent.putExtra(IntentKeys.STATUS, "1");
        intent.putExtra("order_no", pay.getOrder_id());
        intent.putExtra("order_id", pay.getId());
        startActivity(intent);
    }
    @Override
    public void onComment(int position) {
        AllOrderDetailBean.DataBean.DatasBean comment = adapter.getData().get(position);
        Intent intent = new Intent(MyApplication.getContext(), AddCommentActivity.class);
        Log.e(className, position + "-------------comment" + comment.getGuide_id() + "---" + comment.getId());
        intent.putExtra("order_id", comment.getId());
        intent.putExtra("guide_id", comment.getGuide_id());
        // the tab the comment starts from is the one told of it (each tab's initLayout replaced it)
        AddCommentActivity.setListener(callback);
        startActivity(intent);
    }
    @Override
    public void onDeleteOrder(int position) {
        isFirstLoad = true;
        // The URL and the id are read before the dialog opens, and both go to DeleteOrderCallback
        // along with this fragment.
        String url = ApiConfig.ApiUrls.getDeleteOrderUrl();
        String orderId = adapter.getData().get(position).getId();
        Log.e(className, orderId + "丢失了吗？");
        DelFragment delFragment = DelFragment.newInstance("确认删除订单?");
        delFragment.show(this.getActivity().getSupportFragmentManager(), "delete");
        delFragment.setListener(new DeleteOrderCallback(this, url, orderId));
    }
    @Override
    public void onRefundDetail(int position) {
        Intent intent = new Intent(MyApplication.getContext(), RefundDetailActivity.class);
        intent.putExtra("order_id", adapter.getData().get(position).getId());
        // STATUS carries the row's own order status, not this tab's status filter.
        intent.putExtra(IntentKeys.STATUS, adapter.getData().get(position).getStatus());
        startActivity(intent);
    }

    private MainTabListener callback = new OrderCallbackImpl(this);
}

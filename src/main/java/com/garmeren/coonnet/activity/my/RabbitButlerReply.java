/*
 * Shows the current user's butler replies as a paged list, fetched from the reply endpoint, with
 * pull-to-refresh and load-more from a BGARefreshLayout. Every fetch goes through loadReplies. The
 * caller sets the isFirstLoad, isRefresh or isLoadMore flag before calling it, and that flag picks
 * the page that is sent and whether the answer replaces or extends replyList. The one
 * MainTabListener is handed to RabbitButlerCallActivity and MainActivity, so an onRefresh from
 * either reloads page 1 here. Tapping a row passes that row's guide id to Starter.viewHomePage.
 */
package com.garmeren.coonnet.activity.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.RecyclerAdapter;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.activity.custom.RabbitButlerCallActivity;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.bean.RabbitButlerReplyBean;
import com.garmeren.coonnet.listener.MainTabListener;
import com.garmeren.coonnet.callback.StringDialogCallback;
import com.garmeren.coonnet.fragment.index.Starter;
import com.garmeren.coonnet.list.CustomLayoutManager;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:兔管家回复
 */
public class RabbitButlerReply extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String TAG = "RabbitButlerReply";
    private TextView backView;
    RecyclerAdapter replyAdapter;
    List<RabbitButlerReplyBean.DataBean> replyList = new ArrayList<>();
    private SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * 刷新 加载界面
     */
    BGARefreshLayout refreshLayout;
    /**
     * These flags are read by loadReplies and by its response handler; the handler sees them as
     * they stand when the answer arrives, not as they were when the request was sent.
     */
    boolean isRefresh;
    boolean isLoadMore;
    boolean isFirstLoad;
    private RecyclerView recyclerView;
    private CustomLayoutManager layoutManager;
    /**
     * One-based page number sent to the server. A failed load-more, or an empty first load or
     * refresh, puts it back to 1.
     */
    private int page = 1;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_rabbit_butler_reply);
        MyApplication.getInstance().addActivity(this);
        preferences = getSharedPreferences("config", MODE_PRIVATE);
        editor = preferences.edit();
        // Hands the one callback object to both activities; MainActivity's reference is cleared
        // again in onDestroy.
        RabbitButlerCallActivity.setStewardListener(callback);
        MainActivity.setRefreshListener(callback);
        // Marks the first fetch, so loadReplies asks for page 1 and shows the "no more" toast if
        // nothing comes back.
        isFirstLoad = true;
        loadReplies();
    }

    @Override
    protected void setListeners() {
        // backView is assigned in findViews, so that must have run before this.
        backView.setOnClickListener(backClickListener);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViews();
        initRecycler();
        initRefresh();
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.details_modulename_refresh);
        refreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer, which triggers
        // onBGARefreshLayoutBeginLoadingMore at the end of the list.
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(viewHolder);
    }

    /**
     * 实例化
     */
    private void findViews() {
        TextView titleText = (TextView) findViewById(R.id.tool_centerText);
        titleText.setText("兔管家回复");
        titleText.setTextSize(20);

        backView = (TextView) findViewById(R.id.back);
        recyclerView = (RecyclerView) findViewById(R.id.reply_details_list);
    }


    /**
     * 初始化recycleview
     */
    private void initRecycler() {
        // The adapter is bound to the initial empty replyList. The response handler may replace
        // replyList with a new list object, so each later update goes through setData again
        // instead of relying on the shared reference.
        replyAdapter = new RecyclerAdapter(RabbitButlerReply.this.getApplicationContext());
        recyclerView.setHasFixedSize(true);
        layoutManager = new CustomLayoutManager(MyApplication.getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(replyAdapter);
        replyAdapter.setData(replyList);
        replyAdapter.setOnItemClickListener(itemListener);
        // Scroll events go to a listener owned by the adapter.
        recyclerView.addOnScrollListener(replyAdapter.scrollListener);

    }


    final void loadReplies() {
        // Logs the page before the adjustment below, so a load-more logs the previous page.
        Log.e(TAG, "---兔管家回复当前页" + page);
        if (isRefresh) {
            page = 1;
        }
        if (isFirstLoad) {
            page = 1;
        }
        // With page at 3, a load-more requests page 4, while a refresh or first load requests page
        // 1.
        if (isLoadMore) {
            page++;
        }
        String userId = SpUtils.getString(getApplicationContext(), "user_id", "");
        dismissLoadingDialog();
        OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.butlerReplyUrl())
                .addParams("user_id", userId)
                .addParams("page", page + "")
                .build()
                .execute(new StringDialogCallback(this) {

                    @Override
                    public void onResponse(String s, int i) {
                        RabbitButlerReplyBean replyBean = new Gson().fromJson(s, RabbitButlerReplyBean.class);
                        // A successful load-more appends the new page to replyList and rebinds it.
                        // Any other code leaves the list unchanged and resets page to 1, so the
                        // next load-more asks for page 2.
                        if (isLoadMore) {
                            if ("1".equals(replyBean.getCode())) {
                                List<RabbitButlerReplyBean.DataBean> moreList = replyBean.getData();
                                replyList.addAll(moreList);
                                replyAdapter.setData(replyList);
                                isLoadMore = false;
                            } else {
                                page = 1;
                                isLoadMore = false;
                            }
                        } else {
                            // Outside load-more, the response list replaces replyList outright and
                            // may be null; the branches below decide whether the adapter sees it.
                            replyList = replyBean.getData();

                        }

                        if (isRefresh) {
                            // Only a non-empty result reaches the adapter, so an empty refresh
                            // leaves the rows on screen as they were.
                            if (replyList != null && replyList.size() > 0) {
                                Log.e(TAG, "fabu   ===" + replyList.size());
                                replyAdapter.setData(replyList);
                            } else {
                                page = 1;
                                isRefresh = false;
                            }
                        }

                        if (isFirstLoad) {
                            // isFirstLoad is cleared on both paths, so the "no more" toast can
                            // show only for the first fetch.
                            if (replyList != null && replyList.size() > 0) {
                                Log.e(TAG, "fabu   ===" + replyList.size());
                                replyAdapter.setData(replyList);
                                isFirstLoad = false;
                            } else {
                                Toast.makeText(getApplicationContext(), "没有更多了！", Toast.LENGTH_SHORT).show();
                                page = 1;
                                isFirstLoad = false;
                            }
                        }

                    }
                });
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens MainActivity on tab "3" and returns true to consume the event, so the
        // default back handling does not finish this activity; other keys fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra(IntentKeys.MAIN_TAB, "3");
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private ItemClickListener itemListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // position indexes replyList directly, so the list must hold the same rows the adapter
            // shows.
            Starter.viewHomePage(RabbitButlerReply.this, replyList.get(position).getGuide_id());
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    /**
     * A pull reloads page 1; reaching the end asks for the next page.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        isRefresh = true;
        // endRefreshing runs as soon as the request is posted, not when the answer arrives, so the
        // header closes before the list updates.
        loadReplies();
        refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // isRefresh is cleared so the answer is handled only as a load-more.
        isRefresh = false;
        isLoadMore = true;
        loadReplies();
        refreshLayout.endLoadingMore();
        // Returning false tells the layout that no load-more is still running, in step with the
        // endLoadingMore call above.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Drops MainActivity's static reference to this activity's callback before the activity
        // goes away.
        MainActivity.setRefreshListener(null);
        super.onDestroy();
    }

    /**
     * success only logs, and fail logs under another activity's tag.
     * Also MainActivity's refresh listener: a push that a guide replied reloads page 1.
     */
    private MainTabListener callback = new MainTabListener() {
        @Override
        public void onRefresh() {
            isRefresh = true;
            loadReplies();
        }

        @Override
        public void success(String result) {
            Log.e(TAG, "兔管家是否回复---不能进行陪导购入口点击操作！");
        }

        @Override
        public void fail(String result) {
            Log.i("GuideGradeActivity", result);
        }
    };
}

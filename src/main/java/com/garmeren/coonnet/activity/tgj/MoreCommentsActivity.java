package com.garmeren.coonnet.activity.tgj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.adapter.tgj.CommentAdapter;
import com.garmeren.coonnet.bean.AllComments;
import com.garmeren.coonnet.list.CustomLayoutManager;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of comments for the guide whose id arrives in the "id" extra. Pull-to-refresh and
 * load-more both go through loadComments.
 */
public class MoreCommentsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView recyclerView;
    CommentAdapter commentAdapter;
    private CustomLayoutManager layoutManager;
    private List<AllComments.DataBean.DatasBean> comments = new ArrayList<>();
    private TextView backView;
    private String guideId;
    BGARefreshLayout refreshLayout;
    /**
     * Paging starts at page 1.
     */
    private int page = 1, unusedCount;
    boolean isPullRefresh, isLoadMore;
    AllComments allComments;
    boolean isFirstLoad;
    private View.OnClickListener backListener = new MoreCommentsBackListener(this);

    @Override
    protected void initContent(Bundle b) {
        setContentView(R.layout.activity_more_comments);
        MyApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        guideId = intent.getStringExtra("id");
        isFirstLoad = true;
    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(backListener);
    }

    /**
     * initTitle creates the adapter, so it must run before initRecyclerView attaches it. The first
     * request is sent before the refresh layout is bound.
     */
    @Override
    protected void initViews(Bundle b) {
        initTitle();
        initRecyclerView();
        loadComments();
        initRefresh();
    }

    private void initTitle() {
        TextView centerTitle = (TextView) findViewById(R.id.tool_centerText);
        centerTitle.setText("更多评论");
        centerTitle.setTextSize(20);
        backView = (TextView) findViewById(R.id.back);
        recyclerView = (RecyclerView) findViewById(R.id.more_comments);
        // The adapter is built with the application context, not this activity.
        commentAdapter=new CommentAdapter(getApplicationContext());
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new CustomLayoutManager(MyApplication.getContext());
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentAdapter);
        // The adapter is given the same list instance this activity holds.
        commentAdapter.setData(comments);
    }

    private void initRefresh() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.details_modulename_refresh);
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder mRefreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(mRefreshViewHolder);
    }

    private void loadComments() {
        Log.e(tag, guideId + "---评论当前页" + page);
        // The resets come first and the increment last. With isFirstLoad and isLoadMore both true,
        // page becomes 1 and then 2. None of the three flags is cleared in this class, so once set
        // they affect every later call.
        if (isPullRefresh) {
            page = 1;
        }
        if (isFirstLoad) {
            page = 1;
        }

        if (isLoadMore) page++;
        OkHttpUtils.post().url(ApiConfig.ApiUrls.getCommentsUrl())
                .addParams("guide_id", guideId)
                .addParams("page", "" + page)
                .build()
                .execute(new CommentsCallback(this, this));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isPullRefresh = true;
        loadComments();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isLoadMore = true;
        loadComments();
        return true;
    }
}

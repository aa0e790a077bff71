/*
 * Shows a guide's comments page by page in a RecyclerView, with pull-to-refresh and load-more
 * through BGARefreshLayout. The guide id comes from the intent extra "id". initViews builds the
 * title, the list and its adapter, issues the first request and then attaches the refresh layout.
 * loadComments picks the page from three flags that the refresh delegate methods set just before
 * calling it. CommentsCallback merges each answer into the shared comments list and clears the
 * flags.
 */
package com.garmeren.coonnet.activity.tgj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.list.CustomLayoutManager;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreCommentsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView recyclerView;
    CommentAdapter commentAdapter;
    private CustomLayoutManager layoutManager;
    /**
     * Handed to the adapter through setData; CommentsCallback edits this same list in place and
     * then calls notifyDataSetChanged.
     */
    private List<AllComments.DataBean.DatasBean> comments = new ArrayList<>();
    private TextView backView;
    private String guideId;
    BGARefreshLayout refreshLayout;
    /**
     * page starts at 1 and is reset or advanced inside loadComments; CommentsCallback steps it
     * back after an empty later page.
     */
    private int page = 1, unusedCount;
    boolean isPullRefresh, isLoadMore;
    AllComments allComments;
    boolean isFirstLoad;
    private View.OnClickListener backListener = new MoreCommentsBackListener(this);

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more_comments);
        MyApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        guideId = intent.getStringExtra("id");
        // Makes the first loadComments call request page 1.
        isFirstLoad = true;
    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(backListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // initTitle must run before initRecyclerView because it creates the adapter the list is
        // given. loadComments is issued before initRefresh assigns refreshLayout, so
        // CommentsCallback.onAfter checks that field for null.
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
        commentAdapter=new CommentAdapter(getApplicationContext());
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new CustomLayoutManager(MyApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentAdapter);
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
        // page becomes 1 and then 2. CommentsCallback clears the three flags after each answer.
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
        // CommentsCallback.onAfter clears this flag again once the answer has been handled.
        isPullRefresh = true;
        loadComments();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the layout in its load-more state until onAfter calls
        // endLoadingMore.
        isLoadMore = true;
        loadComments();
        return true;
    }

    class MoreCommentsBackListener implements View.OnClickListener {
        /**
         * The argument is ignored; finish acts on the enclosing activity.
         */
        MoreCommentsBackListener(MoreCommentsActivity act) {
        }

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /** Page 1 replaces the list, a later page is appended; an empty later page is not kept. */
    class CommentsCallback extends Callback<AllComments> {
        CommentsCallback(Context context, MoreCommentsActivity act) {
            super(act);
        }

        @Override
        public void onResponse(AllComments bean, int id) {
            // Keeps the whole latest response.
            allComments = bean;
            List<AllComments.DataBean.DatasBean> datas = bean.getData().getDatas();
            if (page == 1) {
                comments.clear();
            } else if (datas.isEmpty()) {
                // Example: after page 2 has loaded, a load-more asks for page 3. If that page
                // comes back empty, page drops to 2, so the next load-more asks for page 3 again.
                page--;
            }
            comments.addAll(datas);
            commentAdapter.notifyDataSetChanged();
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            // With all three flags false, a later loadComments call without a flag set would
            // request the current page unchanged.
            isFirstLoad = isPullRefresh = isLoadMore = false;
            if (refreshLayout != null) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        }
    }
}

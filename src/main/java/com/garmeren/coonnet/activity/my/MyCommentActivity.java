/*
 * Lists the user's own comments in a RecyclerView with pull-to-refresh and load-more, paging the
 * server request. initContent reads the stored user id, sets isFirstLoad and calls loadComments.
 * loadComments turns the three flags into a page number and posts it, with the user id, to
 * MyCommentListCallback. The BGARefreshLayout delegate methods raise isRefreshing or isLoadingMore
 * before calling loadComments again. The adapter receives the comments list and the item and
 * child-click listeners, and its own scroll listener is added to the list.
 */
package com.garmeren.coonnet.activity.my;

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
import com.garmeren.coonnet.adapter.my.CommentRecyclerAdapter;
import com.garmeren.coonnet.bean.CommentListBean;
import com.garmeren.coonnet.list.CustomLayoutManager;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate
{

    // 标题栏返回
    private TextView                  backButton;
    // 用户ID
    private String                    userId;
    // 下拉刷新布局
    BGARefreshLayout                  refreshLayout;
    // 当前正在刷新
    boolean isRefreshing;
    // 当前正在加载更多
    boolean isLoadingMore;
    // 第一次加载数据
    boolean isFirstLoad;
    // RecyclerView
    private RecyclerView              recyclerView;
    // 布局管理器
    private CustomLayoutManager       layoutManager;
    // adapter
    CommentRecyclerAdapter            commentAdapter;
    // 评论列表
    List<CommentListBean.DataBean>    comments = new ArrayList<>();
    // 当前页
    private int                       currentPage = 1;
    // TAG
    private static final String  TAG = "MyCommentActivity";
    // 页数
    private int                    pageCount;

    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        dismissLoadingDialog();
        setContentView(R.layout.activity_my_comment);
        MyApplication.getInstance().addActivity(this);
        // 获取用户ID
        userId = SpUtils.getString(MyApplication.getContext(), "user_id", "");
        // Makes loadComments ask for page 1 regardless of currentPage.
        isFirstLoad = true;
        // 加载评论列表
        loadComments();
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
        setupRecyclerView();
        setupRefreshLayout();
    }

    /**
     *  自定义标题栏
     */
    private void setupTitleBar()
    {
        TextView centerText = (TextView) this.findViewById(R.id.tool_centerText);
        centerText.setText("我的评价");
        centerText.setTextSize(20);
        backButton = (TextView) this.findViewById(R.id.back);
    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Fixed size lets the RecyclerView skip re-measuring itself when adapter content changes,
        // which holds only if its bounds do not depend on the item count.
        recyclerView.setHasFixedSize(true);
        layoutManager = new CustomLayoutManager(MyApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 创建适配器
        commentAdapter = new CommentRecyclerAdapter(MyApplication.getContext());
        // The adapter gets this activity's comments list, which is created with the field and so
        // already exists when setupRecyclerView runs.
        commentAdapter.setData(comments);
        // 设置点击监听
        commentAdapter.setOnItemClickListener(itemClickListener);
        commentAdapter.setOnItemChildClickListener(itemChildClickListener);
        // 设置适配器
        recyclerView.setAdapter(commentAdapter);
        // 加载更多
        recyclerView.addOnScrollListener(commentAdapter.scrollListener);
    }

    /**
     * 初始化BGARefreshLayout
     */
    private void setupRefreshLayout()
    {
        // 下拉刷新
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        // Refresh events arrive at onBGARefreshLayoutBeginRefreshing and load-more events at
        // onBGARefreshLayoutBeginLoadingMore below.
        refreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(MyApplication.getContext(), true));

    }

    /**
     *  加载评论
     */
    private void loadComments() {
        // Logs the page before the flags adjust it, so the logged number can differ from the one
        // sent.
        Log.e(TAG, "--- 全部评论当前页" + currentPage);
        // The three checks run in sequence, not as alternatives. isLoadingMore alone on page 3
        // sends 4. isFirstLoad or isRefreshing together with isLoadingMore resets the page to 1
        // and then sends 2.
        if (isRefreshing) {
            currentPage = 1;
        }
        if (isFirstLoad) {
            currentPage = 1;
        }
        if (isLoadingMore) {
            currentPage++;
        }
        // The page goes out as a string, for example "2", next to the user id read in initContent,
        // which is empty when none is stored.
        OkHttpUtils.post().url(ApiConfig.ApiUrls.commentListUrl())
                .addParams("user_id", userId)
                .addParams("page", "" + currentPage).build()
                .execute(new MyCommentListCallback(this, this));
    }

    /**
     *  标题栏返回监听
     */
    private View.OnClickListener backClickListener = new MyCommentBackListener(this);

    /**
     * 下拉刷新，若要支持下拉刷新就要重写此方法
     *
     * @param refreshLayout BGARefreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout)
    {
        // The refresh header is closed before the request is sent, so no spinner stays up while
        // the page loads.
        this.refreshLayout.endRefreshing();
        isRefreshing = true;
        loadComments();
    }

    /**
     * 加载更多，若要支持上拉加载更多就实现此方法并返回true，否则返回false
     *
     * @param refreshLayout BGARefreshLayout
     * @return 是否允许加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout)
    {
        // Raises isLoadingMore so that loadComments asks for the next page, which MyCommentListCallback
        // appends.
        this.refreshLayout.endLoadingMore();
        isLoadingMore = true;
        loadComments();
        // Per the contract above, returning false keeps the layout out of its own loading-more
        // state; the request has already been started here.
        return false;
    }

    /**
     * 评论Item点击监听
     */
    private ItemClickListener itemClickListener = new MyCommentItemClickListener(this);

    /**
     * 评论Item子View点击监听
     */
    private ItemClickListener itemChildClickListener = new MyCommentItemChildClickListener(this);

}

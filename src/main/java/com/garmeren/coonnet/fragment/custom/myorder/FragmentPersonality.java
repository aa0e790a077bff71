/*
 * Fetches a city's routes page by page with a form POST that carries the city, page size, page
 * number and the stored filters. The first view creation inflates the layout and sends page 1, and
 * only then sets up the RecyclerView. Replies to page-1 requests go through
 * PersonalityPageCallback and replies to later pages through PersonalityRequestCallback, and both
 * end in showPage. Pull-to-refresh reloads page 1, and load-more requests the next page until
 * totalPages is passed.
 */
package com.garmeren.coonnet.fragment.custom.myorder;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.route.PersonalityAdapter;
import com.garmeren.coonnet.bean.AllBean;
import com.garmeren.coonnet.bean.PersonalityBean;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.dialog.PersonalityRoutePlayDialog;
import com.garmeren.coonnet.fragment.BaseFragment;
import com.garmeren.coonnet.list.CustomLayoutManager;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.coonnet.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Paged route list of the city, 6 routes a page, with the filters set by setFilter.
 */
public class FragmentPersonality extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    String TAG = "FragmentPersonality";

    private RecyclerView recyclerView;
    private List<AllBean> allList;
    private CustomLayoutManager layoutManager;

    List<PersonalityBean.DataBean> personalityList=new ArrayList<>();
    /**
     * Taken from each successful reply; load-more stops once page would go past it.
     */
    int totalPages = 1;
    /**
     * The 1-based page number sent as "page"; setFilter, pull-to-refresh and requestFirstPage
     * reset it to 1.
     */
    private int page  =1;


    public interface FilterCallback {
         void onFilterChanged(String sort, String screenValue, String tagValue, String priceValue);

    }


    private FilterCallback callback;

    private BGARefreshLayout refreshLayout;



    private String sortValue;
    private String screenValue;
    private String priceValue;
    private String tagValue;
    private String city;
    /**
     * Stays false until a reply with code 1 reaches showPage; loadIfReady needs it to be true.
     */
    private boolean dataLoaded;
    public static Fragment newInstance() {
        FragmentPersonality fragment = new FragmentPersonality();
        return fragment;
    }
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        inflateLayout(R.layout.fragment_personality);
        // Sent before initData creates the adapter; showPage uses the adapter, so this relies on
        // the reply arriving after onCreateView has finished.
        requestFirstPage();
    }

    @Override
    protected void initListeners() {



    }
    @Override
    protected void initData(Bundle savedInstanceState) {

        prepareData();
        initRecyclerView();
    }

    private void prepareData() {

    }


    @Override
    protected void lazyLoad() {

    }

    protected boolean visibleFlag;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleFlag = true;
            // Becoming visible reloads page 1, but only once a page has loaded.
            loadIfReady();
        }else{
            visibleFlag = false;
        }
    }

    public void loadIfReady(){
        if(dataLoaded&&visibleFlag){
            requestFirstPage();
        }
    }

    public void setCity(String city) {
        this.city = city;

        // If no page has loaded yet, the city is only stored, and the first request from
        // initLayout has already used the city set at that time.
        loadIfReady();

    }


    public void setFilter(String sortValue,String scheduleScreen,String tagValue,String priceScreen){
        // page goes back to 1 so that the new filters start from the first page.
        page =1;
        this.sortValue = sortValue;
        this.screenValue = scheduleScreen;
        this.tagValue = tagValue;
        this.priceValue = priceScreen;
        // If no page has loaded or the fragment is hidden, the filters are only stored and are
        // used by the next request of any kind.
        loadIfReady();
    }


    //默认请求，没有任何选择
    private void requestFirstPage() {
        page = 1;
        // Uses the stored filters; before setFilter is called they are all null, so no filter is
        // sent.
        requestPage(sortValue, screenValue, tagValue, priceValue);
    }
    private void requestPage(String sortValue, String scheduleScreen, String tagValue, String priceScreen) {
        PostFormBuilder builder = OkHttpUtils.post().url(ApiConfig.ApiUrls.getPersonalityRouteUrl()).tag(this);
        // The city is the one given by setCity.
        builder.addParams("city",  city);
        builder.addParams("pagesize",  "6"); //每一页的数据条目
        // The current value of page is sent, so callers set it before calling this method.
        builder.addParams("page",  String.valueOf(page));

        // Every non-blank filter is sent; whitespace-only values count as blank.
        if (sortValue !=null && sortValue.trim().length()>0){
            builder.addParams("sort",sortValue);

        }
        if (scheduleScreen !=null && scheduleScreen.trim().length()>0){
            builder.addParams("scheduleScreen",scheduleScreen);

        }
        if (tagValue !=null && tagValue.trim().length()>0){
            builder.addParams("tag",tagValue);

        }
        // For example, a price of " " trims to empty and is left out, while "100以下" is sent
        // unchanged.
        if (priceScreen !=null && priceScreen.trim().length()>0){
            builder.addParams("price",priceScreen);

        }

        Log.e(TAG,sortValue+"--"+scheduleScreen+"---"+ tagValue+"----okhttp..."+city);
        // The two-argument callback treats its reply as a first page; the callback chosen, not the
        // page number, decides whether the list is replaced.
        builder.build().execute(new PersonalityPageCallback(this, getActivity()));
    }


    //初始化 RecyclerView 的样式
    private void initRecyclerView() {

        recyclerView = findView(R.id.recycler_stroke_personality);
        recyclerView.setHasFixedSize(true);
        layoutManager = new CustomLayoutManager(MyApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new  PersonalityAdapter(MyApplication.getContext(),itemListener);
        // The same list instance is shared with showPage, which changes it in place.
        adapter.setData(personalityList);

        View mHead = LayoutInflater.from(getContext())
                .inflate(R.layout.rounte_head, recyclerView, false);

        adapter.setHeaderView(mHead);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(adapter.scrollListener);
    }

    private  ItemClickListener itemListener = new PersonalityItemListener(this);

    PersonalityAdapter adapter;

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        requestPage(sortValue, screenValue,tagValue,priceValue);
        // endRefreshing runs right after the request is sent, so the indicator stops before the
        // reply arrives.
        refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Log.e(TAG,page+"===="+"当前页吗"+totalPages);
        // Example with totalPages 3: from page 2 this gives 3, requests page 3 and returns true;
        // from page 3 it gives 4, so page is set back to 3 and false is returned with no request.
        page++;
        if(page <=totalPages){
           requestNextPage(sortValue, screenValue,tagValue,priceValue);
            // The load-more indicator is ended right after the request is sent, not when the reply
            // arrives.
            refreshLayout.endLoadingMore();
        }
        if (page > totalPages) {
            page = totalPages;
            refreshLayout.endLoadingMore();
            return false;
        }
        return true;
    }

    /**
     * Same filters and page size as requestPage, but with a callback that appends the page.
     */
    private void requestNextPage(String sortValue, String scheduleScreen, String tagValue, String priceScreen) {
        PostFormBuilder builder = OkHttpUtils.post().url(ApiConfig.ApiUrls.getPersonalityRouteUrl()).tag(this);
        builder.addParams("city",  city);
        builder.addParams("pagesize",  "6"); //每一页的数据条目
        builder.addParams("page",  String.valueOf(page));

        if (sortValue !=null && sortValue.trim().length()>0){
            builder.addParams("sort",sortValue);

        }
        if (scheduleScreen !=null && scheduleScreen.trim().length()>0){
            builder.addParams("scheduleScreen",scheduleScreen);

        }
        if (tagValue !=null && tagValue.trim().length()>0){
            builder.addParams("tag",tagValue);

        }
        if (priceScreen !=null && priceScreen.trim().length()>0){
            builder.addParams("price",priceScreen);

        }

        Log.e(TAG,sortValue+"--"+scheduleScreen+"---"+ tagValue+"----okhttp..."+city);

        // Unlike the first-page callback, this one is given no activity.
        builder.build().execute(new PersonalityRequestCallback( this));
    }

    /** Page 1 replaces the routes shown, a later page is added under them; from then on setCity, setFilter and becoming visible reload page 1. */
    final void showPage(PersonalityBean bean, boolean firstPage) {
        // A failed reply leaves the list, totalPages and dataLoaded as they were.
        if (bean.getCode() != 1) {
            showMessage(bean.getMsg());
            return;
        }
        if (firstPage) {
            personalityList.clear();
        }
        personalityList.addAll(bean.getData());
        // totalPages is set only here, from each successful page, so load-more compares against
        // the latest count.
        totalPages = bean.getTotalPages();
        dataLoaded = true;
        // The same list instance is set on the adapter again after being changed in place.
        adapter.setData(personalityList);
    }

    /** A page of routes answered: page 1 replaces the routes shown, a later page is added under them. */
    static class PersonalityPageCallback extends Callback<PersonalityBean> {
        private final FragmentPersonality fragment;
        private final boolean firstPage;

        PersonalityPageCallback(FragmentPersonality fragment, Activity activity) {
            // Defaults firstPage to true, the case used by requestPage.
            this(fragment, activity, true);
        }

        PersonalityPageCallback(FragmentPersonality fragment, Activity activity, boolean firstPage) {
            super(activity);
            this.fragment = fragment;
            this.firstPage = firstPage;
        }

        @Override
        public void onResponse(PersonalityBean bean, int id) {
            fragment.showPage(bean, firstPage);
        }
    }

    static class PersonalityRequestCallback extends PersonalityPageCallback {
        PersonalityRequestCallback(FragmentPersonality fragment) {
            // Passes a null activity and firstPage false; the rest of the reply handling is shared
            // with the first-page callback.
            super(fragment, null, false);
        }
    }

    /** A tapped route opens its detail. */
    static class PersonalityItemListener implements ItemClickListener {
        private final FragmentPersonality fragment;

        PersonalityItemListener(FragmentPersonality fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, int position) {
            // position is used directly as an index into personalityList.
            fragment.startActivity(PersonalityRoutePlayDialog.intent(fragment.getActivity(), fragment.personalityList.get(position)));
        }
    }


}

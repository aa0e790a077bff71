/*
 * Shows a city's classic routes in a RecyclerView with a header row, loaded by a form POST that
 * carries the city. The first view creation sets up the list and sends the request. The
 * BGARefreshLayout delegate methods send the request again on pull-to-refresh and end load-more at
 * once. A tapped row opens PersonalityRoutePlayDialog for the route at that position.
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
import com.garmeren.coonnet.adapter.route.ClassicRouteAdapter;
import com.garmeren.coonnet.bean.ClassicRouteBean;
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

public class FragmentClassic extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

   private RecyclerView recyclerView;
    ClassicRouteAdapter routeAdapter;
    private CustomLayoutManager layoutManager;
    /**
     * Stays false until the first reply with code 1; loadIfReady checks it, so no reload is sent
     * before a first load has succeeded.
     */
    private boolean dataLoaded;
    /**
     * The adapter is handed this same list instance, and the list is refilled in place, so
     * positions from the click listener index the list the adapter shows.
     */
    List<ClassicRouteBean.DataBean> routeList = new ArrayList<>();
    String TAG="FragmentClassic";
    /**
     * Null until setCity is called; requestRoutes sends whatever value this field holds at that
     * moment.
     */
    String city;
    public static Fragment newInstance() {
        FragmentClassic fragment = new FragmentClassic();
        return fragment;
    }
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        inflateLayout(R.layout.fragment_classic);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initRecyclerView();

        // Sent once, during the first onCreateView, with whatever city is set by then.
        requestRoutes();
    }

    @Override
    protected void lazyLoad() {

    }


    protected boolean visibleFlag;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // visibleFlag follows the hint, and becoming visible also tries a reload through
        // loadIfReady.
        if (getUserVisibleHint()) {
            visibleFlag = true;
            loadIfReady();
        }else{
            visibleFlag = false;
        }
    }



    public void setCity(String city) {
        this.city = city;
        Log.e("FragmentClassic","setSharePre..........."+city+"================");
        // The new city is fetched at once only when the list has loaded and the fragment is
        // visible; otherwise it is used by the next request.
        loadIfReady();

    }

    private void initRecyclerView() {

        recyclerView = findView(R.id.recycler_stroke_classic);
        recyclerView.setHasFixedSize(true);
        layoutManager = new CustomLayoutManager(MyApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        routeAdapter = new ClassicRouteAdapter(MyApplication.getContext());
        routeAdapter.setOnItemClickListener(itemListener);

        // Starts out as the empty list; the callback fills it later.
        routeAdapter.setData(routeList);

        View mHead = LayoutInflater.from(getContext())
                .inflate(R.layout.rounte_head, recyclerView, false);
        // The header is inflated against the RecyclerView to get its layout params but is not
        // attached (false).
        routeAdapter.setHeaderView(mHead);


        recyclerView.setAdapter(routeAdapter);

        recyclerView.addOnScrollListener(routeAdapter.scrollListener);
    }

    public void loadIfReady(){
        // Example: setCity before the first successful reply only stores the city, because
        // dataLoaded is still false.
        if(dataLoaded&&visibleFlag){
           requestRoutes();
        }
    }
    private void requestRoutes() {
        Log.e(TAG,"geHttptData/////////////////"+city);
        // The reply goes to RouteRequestCallback holding this fragment, which updates routeList
        // and the adapter.
        OkHttpUtils.post().url(ApiConfig.ApiUrls.getClassicRouteUrl())
                .addParams("city",city).build().execute(new RouteRequestCallback(this, getActivity()));
    }

    private void initExtra() {
    }

    private ItemClickListener itemListener = new RouteItemListener( this);


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // endRefreshing is called right after the request is sent, so the refresh indicator stops
        // before the reply arrives.
        requestRoutes();
        refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Ends the load-more on the layout and returns false.
        refreshLayout.endLoadingMore();
        return false;
    }

    /** The city's classic routes replace the list; from then on setCity and becoming visible reload it. */
    static class RouteRequestCallback extends Callback<ClassicRouteBean> {
        private final FragmentClassic fragment;

        RouteRequestCallback(FragmentClassic fragment, Activity activity) {
            super(activity);
            this.fragment = fragment;
        }

        @Override
        public void onResponse(ClassicRouteBean bean, int id) {
            // Any code other than 1 shows the server's message and leaves the current list and
            // dataLoaded unchanged.
            if (bean.getCode() != 1) {
                MyApplication.showToast(bean.getMsg());
                return;
            }
            fragment.routeList.clear();
            fragment.routeList.addAll(bean.getData());
            fragment.routeAdapter.setData(fragment.routeList);
            fragment.dataLoaded = true;
        }
    }

    /** A tapped route opens its detail. */
    static class RouteItemListener implements ItemClickListener {
        private final FragmentClassic fragment;

        RouteItemListener(FragmentClassic fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, int position) {
            // position is used directly as an index into routeList.
            fragment.startActivity(PersonalityRoutePlayDialog.intent(fragment.getActivity(), fragment.routeList.get(position)));
        }
    }
}

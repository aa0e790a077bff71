/*
 * Applies a page of orders to the fragment's list and settles its paging state. The mode is chosen
 * when the callback is built. A refresh or first load clears the list before adding the rows.
 * Loading more appends them, and if nothing arrives it rolls the page number back so the same page
 * is asked for again.
 */
package com.garmeren.coonnet.fragment.my.myorder;

import android.app.Activity;

import com.garmeren.coonnet.bean.AllOrderDetailBean;
import com.garmeren.coonnet.callback.Callback;

import java.util.List;

import okhttp3.Call;

/** A page of orders: a refresh or first load replaces the list, loading more appends (an empty page steps back); the indicators end. */
class OrderLoadCallback extends Callback<AllOrderDetailBean> {
    private final FragmentMyOrder fragment;
    private final boolean append;

    OrderLoadCallback(FragmentMyOrder fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
        // Taken at construction, so the mode stays fixed even if the flags change before the
        // answer arrives.
        append = fragment.isLoadingMore;
    }

    @Override
    public void onResponse(AllOrderDetailBean bean, int id) {
        AllOrderDetailBean.DataBean data = bean.getData();
        List<AllOrderDetailBean.DataBean.DatasBean> got = data == null ? null : data.getDatas();
        // A refresh with no data clears the list and leaves it empty.
        if (!append) {
            fragment.orderList.clear();
        } else if (got == null || got.isEmpty()) {
            // For example, if loading page 3 returns nothing, page goes back to 2, and the next
            // pull asks for page 3 again.
            fragment.page--;
        }
        if (got != null) {
            fragment.orderList.addAll(got);
            // totalCount changes only when rows arrive.
            fragment.totalCount = data.getTotal();
        }
        fragment.adapter.setData(fragment.orderList);
        done(fragment);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        if (append) {
            // A failed load-more also rolls back, so the page number was not consumed. A failed
            // refresh keeps the old rows.
            fragment.page--;
        }
        done(fragment);
    }

    static void done(FragmentMyOrder fragment) {
        // Resets all three flags and ends both indicators, whichever one was running.
        fragment.isFirstLoad = fragment.isRefreshing = fragment.isLoadingMore = false;
        fragment.refreshLayout.endRefreshing();
        fragment.refreshLayout.endLoadingMore();
    }
}

/*
 * Reloads the current page in place. Rows are cut back to where that page starts, then the new
 * rows are appended. No activity is passed, so no loading dialog shows.
 */
package com.garmeren.coonnet.fragment.my.myorder;

import com.garmeren.coonnet.bean.AllOrderDetailBean;
import com.garmeren.coonnet.callback.Callback;

import java.util.List;

/** The current page asked again: its rows are replaced, the pages before it stay. */
class OrderRefreshCallback extends Callback<AllOrderDetailBean> {
    private final FragmentMyOrder fragment;

    OrderRefreshCallback(FragmentMyOrder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(AllOrderDetailBean bean, int id) {
        List<AllOrderDetailBean.DataBean.DatasBean> list = fragment.orderList;
        // Pages hold 10 rows. On page 3 this keeps the first 20 rows and drops the rest; a shorter
        // list is left as it is.
        while (list.size() > (fragment.page - 1) * 10) {
            list.remove(list.size() - 1);
        }
        if (bean.getData() != null && bean.getData().getDatas() != null) {
            list.addAll(bean.getData().getDatas());
        }
        fragment.adapter.setData(list);
    }
}

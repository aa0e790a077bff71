/*
 * Holds one page of routes under data, whose rows reuse every field of ClassicRouteBean.DataBean,
 * with an int code and msg and the paging under meta.
 */
package com.garmeren.coonnet.bean;

import java.util.List;

/** One page of personalised routes (getPersonalityRouteUrl) with the page count in meta.pagination. */
public class PersonalityBean {
    private int code;
    private String msg;
    private List<DataBean> data;
    private Meta meta;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }
    /**
     * Falls back to 1 when meta or its pagination is missing. With no meta a caller sees a single
     * page and does not ask for more; an answer with total_pages 4 gives 4.
     */
    public int getTotalPages() { return meta == null || meta.pagination == null ? 1 : meta.pagination.total_pages; }

    public static class DataBean extends ClassicRouteBean.DataBean {
    }

    static class Meta {
        Pagination pagination;
    }

    static class Pagination {
        int total_pages;
    }
}

package com.garmeren.coonnet.bean;

import java.util.List;

/** A guide's routes (getHisRouteUrl, and the guide's "route" in RabbitBean); a row is a route as in the route lists. */
public class RabbitHisRouteBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean extends ClassicRouteBean.DataBean {
    }
}

package com.garmeren.coonnet.bean;

import java.io.Serializable;
import java.util.List;

/** A route list (getClassicRouteUrl; PersonalityBean's rows are the same): code 1 and the routes. */
public class ClassicRouteBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        private String id, name, type, style, days, price, picture;

        public String getId() { return id; }
        public String getName() { return name; }
        /** the pay type: "经典路线" or "个性化路线" */
        public String getType() { return type; }
        public String getStyle() { return style; }
        public String getDays() { return days; }
        public String getPrice() { return price; }
        public String getPicture() { return picture; }
    }
}

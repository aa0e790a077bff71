package com.garmeren.coonnet.bean;

import java.io.Serializable;
import java.util.List;

/** A guide's routes (getHisRouteUrl, and the guide's "route" in RabbitBean). */
public class RabbitHisRouteBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        private String id, name, type, style, days, price, picture;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getType() { return type; }
        public String getStyle() { return style; }
        public String getDays() { return days; }
        public String getPrice() { return price; }
        public String getPicture() { return picture; }
    }
}

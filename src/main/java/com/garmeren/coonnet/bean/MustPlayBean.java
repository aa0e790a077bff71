/*
 * Holds a city's spots under data, each reduced to its spot_name; there is no code or msg.
 */
package com.garmeren.coonnet.bean;

import java.util.List;

/** The spots of a city (getSpotsUrl). */
public class MustPlayBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String spot_name;

        public String getSpot_name() { return spot_name; }
    }
}

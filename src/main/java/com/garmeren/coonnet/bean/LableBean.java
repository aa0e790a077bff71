package com.garmeren.coonnet.bean;

import java.util.List;

/** All labels a user can choose from. */
public class LableBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}

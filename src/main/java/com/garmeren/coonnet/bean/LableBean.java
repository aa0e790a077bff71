package com.garmeren.coonnet.bean;

import java.util.List;

/** All labels a user can choose from. */
public class LableBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** A label: its id and text, as the user's own labels (TagBean). */
    public static class DataBean extends PersonalLnformationBean.DataBean.TagBean {
    }
}

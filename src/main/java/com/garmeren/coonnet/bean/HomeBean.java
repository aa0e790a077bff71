/*
 * Holds the guides of one page under data and the paging under meta.pagination. The pagination
 * carries total, count, per_page, current_page and total_pages but exposes only three of them, so
 * a caller can compare current_page with total_pages to tell whether another page exists. Every
 * guide field is a String, including age, score, satisfied and price.
 */
package com.garmeren.coonnet.bean;

import java.util.List;

/**
 * The guide list (homeListUrl): the guides of one page and the paging.
 */
public class HomeBean {
    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() { return data; }
    public MetaBean getMeta() { return meta; }

    public static class MetaBean {
        private PaginationBean pagination;

        public PaginationBean getPagination() { return pagination; }
    }

    /**
     * A separate nested class, not inside MetaBean, though it is reached only through
     * MetaBean.getPagination().
     */
    public static class PaginationBean {
        /**
         * count and per_page are parsed but have no getters. All five are ints, so a missing value
         * reads as 0.
         */
        private int total, count, per_page, current_page, total_pages;

        public int getTotal() { return total; }
        public int getCurrent_page() { return current_page; }
        public int getTotal_pages() { return total_pages; }
    }

    /** One guide as the lists show him; avatar and covers_img are paths under the server's address. */
    public static class DataBean {
        /**
         * RabbitButlerAdapter joins name, age, vocation, lable, price and avatar into a row; none
         * of these values are parsed.
         */
        private String id, city, name, gender, age, vocation, level, lable, order_count, score, satisfied,
                createtime, intro, avatar, covers_img, price;

        public String getId() { return id; }
        public String getCity() { return city; }
        public String getName() { return name; }
        public String getGender() { return gender; }
        public String getAge() { return age; }
        public String getVocation() { return vocation; }
        public String getLevel() { return level; }
        public String getLable() { return lable; }
        public String getOrder_count() { return order_count; }
        public String getScore() { return score; }
        public String getSatisfied() { return satisfied; }
        public String getCreatetime() { return createtime; }
        public String getIntro() { return intro; }
        public String getAvatar() { return avatar; }
        public String getCovers_img() { return covers_img; }
        public String getPrice() { return price; }
    }
}

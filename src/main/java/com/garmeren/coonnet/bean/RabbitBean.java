/*
 * Plain nested data for one guide's detail page. The outer object only wraps data, and every value
 * is read through getters down the tree. No field has a setter or a constructor argument, so
 * values can only be set reflectively, the way a JSON parser fills fields by name.
 */
package com.garmeren.coonnet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One guide's detail (getGuideDetailUrl with is_json=1): the guide, his packages with car (arr1) and
 * without (arr2), his newest comments and totals. Image paths are relative to the server's address.
 */
public class RabbitBean {
    /**
     * A reference that is never filled stays null, so callers of getData should check it before
     * reading deeper.
     */
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * Serializable, like the guide, package and comment types it holds, because Java serialization
     * needs every object it reaches to be serializable. This lets the whole detail be passed as
     * one object.
     */
    public static class DataBean implements Serializable {
        private GuideBean guide;
        private List<Arr1Bean> arr1;
        private List<Arr2Bean> arr2;
        private List<CommentBean> comment;
        /**
         * The four totals are kept as text exactly as received, so any sum or comparison needs
         * them parsed first.
         */
        private String order_count, count, satisfied, score;

        public GuideBean getGuide() { return guide; }
        public List<Arr1Bean> getArr1() { return arr1; }
        public List<Arr2Bean> getArr2() { return arr2; }
        public List<CommentBean> getComment() { return comment; }
        public String getOrder_count() { return order_count; }
        public String getCount() { return count; }
        public String getSatisfied() { return satisfied; }
        public String getScore() { return score; }

        public static class GuideBean implements Serializable {
            private String id, name, age, gender, vocation, covers_img, avatar, city, level, mobile, intro;
            /**
             * A guide's routes use the same row type as the route lists, so they carry the same
             * fields.
             */
            private List<RabbitHisRouteBean.DataBean> route;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getAge() { return age; }
            public String getGender() { return gender; }
            public String getVocation() { return vocation; }
            public String getCovers_img() { return covers_img; }
            public String getAvatar() { return avatar; }
            public String getCity() { return city; }
            public String getLevel() { return level; }
            public String getMobile() { return mobile; }
            public String getIntro() { return intro; }
            public List<RabbitHisRouteBean.DataBean> getRoute() { return route; }
        }

        /** A package: numberstart-numberend people for price a day; id is its reception id. */
        public static class PackageBean implements Serializable {
            /**
             * The bounds and price are strings. Checking a group size against them needs numeric
             * parsing, because text order puts "10" before "9".
             */
            private String id, numberstart, numberend, price;

            public String getId() { return id; }
            public String getNumberstart() { return numberstart; }
            public String getNumberend() { return numberend; }
            public String getPrice() { return price; }
        }

        /** With car. */
        public static class Arr1Bean extends PackageBean {
        }

        /** Without car. */
        public static class Arr2Bean extends PackageBean {
        }

        public static class CommentBean implements Serializable {
            /**
             * Each comment carries its own satisfied and score, separate from the page-wide ones
             * in DataBean.
             */
            private String avatar, create_time, content, satisfied, score;

            public String getAvatar() { return avatar; }
            public String getCreate_time() { return create_time; }
            public String getContent() { return content; }
            public String getSatisfied() { return satisfied; }
            public String getScore() { return score; }
        }
    }
}

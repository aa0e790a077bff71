/*
 * Holds the user's comments as a list under data, with code and msg from Base. Each comment has
 * its id, the guide's name, the text, the time as a String and a float star score.
 */
package com.garmeren.coonnet.bean;

import java.util.List;

/** A page of the user's comments. */
public class CommentListBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String g_name;
        private String content;
        private String create_time;
        /**
         * A float, while create_time stays a String.
         */
        private float score_star;

        public String getId() {
            return id;
        }

        public String getG_name() {
            return g_name;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public float getScore_star() {
            return score_star;
        }
    }
}

/*
 * Holds one page of comments as parsed from the server, nested as data and then datas, with no
 * code or msg. CommentAdapter reads each entry's fields.
 */
package com.garmeren.coonnet.bean;

import java.util.List;

/** One page of a guide's comments (getCommentsUrl): data.datas. */
public class AllComments {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() { return datas; }

        public static class DatasBean {
            /**
             * Every field is a String, create_time, score and satisfied included, so the values
             * are shown just as sent and never parsed.
             */
            private String nickname, avatar, create_time, content, score, satisfied;

            public String getNickname() { return nickname; }
            public String getAvatar() { return avatar; }
            public String getCreate_time() { return create_time; }
            public String getContent() { return content; }
            public String getScore() { return score; }
            public String getSatisfied() { return satisfied; }
        }
    }
}

/*
 * One page of guide replies. code holds the server's status as text, and data holds the rows. Each
 * row pairs the reply's r_name and starttime with the answering guide's id, g_name and avatar, and
 * with the reply text.
 */
package com.garmeren.coonnet.bean;

import java.util.List;

/** Guides' replies to the user's demands (butlerReplyUrl), one page. */
public class RabbitButlerReplyBean {
    /**
     * A string, so a status check compares text rather than numbers.
     */
    private String code;
    private List<DataBean> data;

    public String getCode() { return code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String r_name, starttime, guide_id, g_name, avatar, content, create_time;

        public String getR_name() { return r_name; }
        public String getStarttime() { return starttime; }
        public String getGuide_id() { return guide_id; }
        public String getG_name() { return g_name; }
        public String getAvatar() { return avatar; }
        public String getContent() { return content; }
        public String getCreate_time() { return create_time; }
    }
}

/*
 * Wraps one order as the server answers it, with its own int code and msg instead of extending
 * Base, whose code is a String. DataBean keeps the order flat: ids of the order, guide and route,
 * their names, the guide's mobile, amount, date and start time, city, hums and boy, the booker's
 * name and mobile, and the text parts must_play, additional and content.
 */
package com.garmeren.coonnet.bean;

/** One order, as the order detail (= by id) answer gives it. */
public class AllOrderBeanByIdBean {
    /**
     * An int here, while Base keeps code as a String, so a check written for one does not fit the
     * other.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Every value, amount and the status and iscomment flags included, is a String, so
         * comparisons on them are string comparisons.
         */
        private String id, order_id, status, iscomment, type, g_id, guide_id, g_name, g_mobile, r_id, r_name, amount, date,
                starttime, city, hums, boy, username, usermobile, must_play, additional, content;

        public String getId() { return id; }
        public String getOrder_id() { return order_id; }
        public String getStatus() { return status; }
        public String getIscomment() { return iscomment; }
        public String getType() { return type; }
        public String getG_id() { return g_id; }
        public String getGuide_id() { return guide_id; }
        public String getG_name() { return g_name; }
        public String getG_mobile() { return g_mobile; }
        public String getR_id() { return r_id; }
        public String getR_name() { return r_name; }
        public String getAmount() { return amount; }
        public String getDate() { return date; }
        public String getStarttime() { return starttime; }
        public String getCity() { return city; }
        public String getHums() { return hums; }
        public String getBoy() { return boy; }
        public String getUsername() { return username; }
        public String getUsermobile() { return usermobile; }
        public String getMust_play() { return must_play; }
        public String getAdditional() { return additional; }
        public String getContent() { return content; }
    }
}

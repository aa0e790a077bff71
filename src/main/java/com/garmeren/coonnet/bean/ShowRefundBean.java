package com.garmeren.coonnet.bean;

/** What a refund of an order would be: money, trip start, days left until it. */
public class ShowRefundBean extends Base {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String refundmoney, starttime, days;

        public String getRefundmoney() { return refundmoney; }
        public String getStarttime() { return starttime; }
        public String getDays() { return days; }
    }
}

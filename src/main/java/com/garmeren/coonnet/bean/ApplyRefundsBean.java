package com.garmeren.coonnet.bean;

/** A refund applied for: its trip start, time applied, reason ("1" personal), content, money, status ("0" pending). */
public class ApplyRefundsBean extends Base {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String starttime, addtime, content, price, reason, status;

        public String getStarttime() { return starttime; }
        public String getAddtime() { return addtime; }
        public String getContent() { return content; }
        public String getPrice() { return price; }
        public String getReason() { return reason; }
        public String getStatus() { return status; }
    }
}

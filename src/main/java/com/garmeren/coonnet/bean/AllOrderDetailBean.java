/*
 * Extends Base for code and msg. DataBean pairs one page of order rows, data.datas, with total, an
 * int. Every field of a row is a String, amount, status and iscomment included.
 */
package com.garmeren.coonnet.bean;

import java.util.List;

/** A page of the user's orders: data.datas, data.total. */
public class AllOrderDetailBean extends Base {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * An int, so it is 0 when never set, not null; the length of the current page is
         * datas.size().
         */
        private int total;
        private List<DatasBean> datas;

        public int getTotal() { return total; }
        public List<DatasBean> getDatas() { return datas; }

        public static class DatasBean {
            private String id, order_id, type, status, iscomment, guide_id, g_name, r_name, starttime, hums, boy, amount;

            public String getId() { return id; }
            public String getOrder_id() { return order_id; }
            public String getType() { return type; }
            public String getStatus() { return status; }
            public String getIscomment() { return iscomment; }
            public String getGuide_id() { return guide_id; }
            public String getG_name() { return g_name; }
            public String getR_name() { return r_name; }
            public String getStarttime() { return starttime; }
            public String getHums() { return hums; }
            public String getBoy() { return boy; }
            public String getAmount() { return amount; }
        }
    }
}

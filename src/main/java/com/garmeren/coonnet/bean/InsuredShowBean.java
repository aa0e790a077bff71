package com.garmeren.coonnet.bean;

/** The insured people of an order (declared by the order detail, not filled yet). */
public class InsuredShowBean {
    public static class DateBean {
        public static class InsuredOrdersBean {
        }
    }
}

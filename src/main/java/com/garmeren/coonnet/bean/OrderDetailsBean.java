package com.garmeren.coonnet.bean;

/** An order's details; the booking forms only declare a field of its DataBean. */
public class OrderDetailsBean {
    public static class DataBean {
    }
}

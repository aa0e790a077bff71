package com.garmeren.coonnet.bean;

/** The server's answer envelope: code "1" on success, msg to show. */
public class Base {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

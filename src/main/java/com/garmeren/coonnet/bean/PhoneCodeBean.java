package com.garmeren.coonnet.bean;

/** The SMS code the server sent, which the screen compares with the one typed. */
public class PhoneCodeBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}

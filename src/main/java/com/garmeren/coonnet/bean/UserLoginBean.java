package com.garmeren.coonnet.bean;

/** A login's answer: the user's id and token, and the phone number the account has. */
public class UserLoginBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String token;
        private String mobile;

        public String getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }
    }
}

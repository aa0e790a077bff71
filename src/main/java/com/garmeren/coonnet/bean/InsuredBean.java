/*
 * Holds the user's insured people as a list under data, with code and msg from Base. Each person
 * is Serializable and carries an id, a name and an ID card number, plus the ischeck flag, which
 * setIscheck changes on the bean in place.
 */
package com.garmeren.coonnet.bean;

import java.io.Serializable;
import java.util.List;

/** The user's insured people; ischeck is the screen's selection. */
public class InsuredBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String are_id;
        private String are_name;
        private String are_idcard;
        /**
         * The only field with a setter; false until setIscheck is called.
         */
        private boolean ischeck;

        public String getAre_id() {
            return are_id;
        }

        public String getAre_name() {
            return are_name;
        }

        public String getAre_idcard() {
            return are_idcard;
        }

        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}

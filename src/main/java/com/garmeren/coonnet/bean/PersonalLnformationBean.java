/*
 * Keeps the profile in a list under data, with code and msg from Base. An entry carries nickname,
 * gender, run_away, the avatar path and the tag list. TagBean, an id and content pair, is also the
 * parent of LableBean's labels, so the user's own labels and the choosable ones have the same
 * shape.
 */
package com.garmeren.coonnet.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The user's profile; data holds one entry. */
public class PersonalLnformationBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String gender;
        private String run_away;
        private String avatar;
        /**
         * An ArrayList of a Serializable element type, so the whole list can be written as one
         * Serializable value.
         */
        private ArrayList<TagBean> tag;

        public String getNickname() {
            return nickname;
        }

        public String getGender() {
            return gender;
        }

        public String getRun_away() {
            return run_away;
        }

        public String getAvatar() {
            return avatar;
        }

        public ArrayList<TagBean> getTag() {
            return tag;
        }

        /** Handed to the label screen as the Serializable extra "tag". */
        public static class TagBean implements Serializable {
            private String id;
            private String content;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }
        }
    }
}

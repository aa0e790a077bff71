/*
 * Holds one comment as the server returns it, with code and msg from Base: the text, four separate
 * photo path fields and two float star ratings. Since the photos are four fields rather than a
 * list, each one is read and checked on its own.
 */
package com.garmeren.coonnet.bean;

/** One comment: text, up to four photo paths, the two star ratings. */
public class CommentByIdBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String comment_img01;
        private String comment_img02;
        private String comment_img03;
        private String comment_img04;
        /**
         * Floats, unlike the String score and satisfied of AllComments, so they can be used as
         * numbers without parsing.
         */
        private float score_star;
        private float satisfied_star;

        public String getContent() {
            return content;
        }

        public String getComment_img01() {
            return comment_img01;
        }

        public String getComment_img02() {
            return comment_img02;
        }

        public String getComment_img03() {
            return comment_img03;
        }

        public String getComment_img04() {
            return comment_img04;
        }

        public float getScore_star() {
            return score_star;
        }

        public float getSatisfied_star() {
            return satisfied_star;
        }
    }
}

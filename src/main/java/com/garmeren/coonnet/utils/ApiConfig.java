/*
 * Builds every server endpoint from one mutable base address. Each getter joins BASE_URL, "/app/"
 * and a fixed path when it is called. A change to BASE_URL therefore affects every later call,
 * while URLs fetched earlier keep the old base. Several getters are aliases that return another
 * getter's result, so different screens use different names for one endpoint.
 */
package com.garmeren.coonnet.utils;

/**
 * The server's addresses. BASE_URL is set by MyApplication from the manifest meta-data
 * API_BASE_URL (tests point it at the server stand-in); each URL is built from it at call time.
 */
public class ApiConfig {

    /**
     * Holds no state apart from BASE_URL, and each getter builds a new string on every call.
     */
    public static class ApiUrls {
        /**
         * Must be set before the first request and must not end with a slash, because url() adds
         * one.
         */
        public static String BASE_URL = "";

        /**
         * For example, getLoginUrl returns BASE_URL followed by "/app/user/login"; a BASE_URL
         * ending in "/" would produce "//app".
         */
        private static String url(String path) {
            return BASE_URL + "/app/" + path;
        }

        // 用户
        public static String getCodeUrl() { return url("user/code"); }
        public static String getRegisterUrl() { return url("user/register"); }
        public static String getLoginUrl() { return url("user/login"); }
        public static String getThirdLoginUrl() { return url("user/thirdlogin"); }
        public static String getLogoutUrl() { return url("user/logout"); }
        public static String userInfoUrl() { return url("user/info"); }
        /**
         * Both aliases share the user/info endpoint, so a change to userInfoUrl changes all three.
         */
        public static String personalInfoUrl() { return userInfoUrl(); }
        public static String updateUserUrl() { return userInfoUrl(); }
        public static String updatePasswordUrl() { return url("user/password"); }
        public static String labelListUrl() { return url("user/labels"); }
        public static String getFeedbackUrl() { return url("user/feedback"); }
        // 城市
        public static String getCityListUrl() { return url("cities/index"); }
        public static String getCityInfoUrl() { return url("cities/info"); }
        // 兔管家
        public static String homeListUrl() { return url("guides/index"); }
        /**
         * Returns the same list endpoint as homeListUrl.
         */
        public static String getButlerListUrl() { return homeListUrl(); }
        public static String getGuideDetailUrl() { return url("guides/detail"); }
        public static String getPersonalDetailsUrl() { return url("guides/personal"); }
        public static String getHisRouteUrl() { return url("guides/routes"); }
        public static String getCommentsUrl() { return url("guides/comments"); }
        public static String guideTimeUrl() { return url("guides/times"); }
        /**
         * Returns the same path as guideTimeUrl.
         */
        public static String getGuideScheduleUrl() { return guideTimeUrl(); }
        public static String checkTimeUrl() { return url("guides/checktime"); }
        public static String getSpotsUrl() { return url("spots/index"); }
        // 路线
        public static String getClassicRouteUrl() { return url("user/routes/classic"); }
        /**
         * Personalised routes share the user/routes prefix with classic routes and differ only in
         * the last segment.
         */
        public static String getPersonalityRouteUrl() { return url("user/routes/index"); }
        public static String routeDetailUrl() { return url("user/routes/detail"); }
        public static String getCheckDateUrl() { return url("user/routes/checkdate"); }
        public static String getSubmitDemandUrl() { return url("user/demands/submit"); }
        public static String butlerReplyUrl() { return url("user/demands/replies"); }
        // 订单、退款、评价
        public static String submitOrderUrl() { return url("user/orders/submit"); }
        public static String getOrderListUrl() { return url("user/orders/index"); }
        public static String getOrderDetailUrl() { return url("user/orders/detail"); }
        /**
         * Looking up an order by id uses the same endpoint as the order detail.
         */
        public static String getOrderByIdUrl() { return getOrderDetailUrl(); }
        public static String getFinishTripUrl() { return url("user/orders/finish"); }
        public static String getDeleteOrderUrl() { return url("user/orders/delete"); }
        public static String getRefundUrl() { return url("user/refunds/refund"); }
        public static String applyRefundUrl() { return url("user/refunds/apply"); }
        public static String showRefundUrl() { return url("user/refunds/show"); }
        public static String refundDetailUrl() { return url("user/refunds/detail"); }
        public static String getAddCommentUrl() { return url("user/comments/add"); }
        public static String commentListUrl() { return url("user/comments/index"); }
        public static String commentUrl() { return url("user/comments/detail"); }
        // 保险
        public static String insuranceListUrl() { return url("insurance/index"); }
        public static String insuredListUrl() { return url("insurance/insured"); }
        public static String savePeopleUrl() { return url("insurance/people"); }
        public static String insureOrderUrl() { return url("insurance/order"); }
        /**
         * Both aliases return the insurance/order endpoint, the same as insureOrderUrl.
         */
        public static String insuranceUrl() { return insureOrderUrl(); }
        public static String getUserInsuranceUrl() { return insureOrderUrl(); }
    }
}

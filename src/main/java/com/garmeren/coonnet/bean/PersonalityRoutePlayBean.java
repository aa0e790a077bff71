/*
 * Holds a route's picture and its list of packages under data, with msg but no code. Each package
 * carries a group size range from numberstart to numberend, a price, days, is_car and the guide
 * id, all as Strings, so they must be parsed before sizes are compared or prices added up.
 */
package com.garmeren.coonnet.bean;

import java.util.List;

/** A route's detail (routeDetailUrl): its picture and packages (reception), each for a group size, with or without car. */
public class PersonalityRoutePlayBean {
    private String msg;
    private DataBean data;

    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String picture;
        private List<ReceptionBean> reception;

        public String getPicture() { return picture; }
        public List<ReceptionBean> getReception() { return reception; }

        public static class ReceptionBean {
            private String id, numberstart, numberend, price, is_car, guide_id, days;

            public String getId() { return id; }
            public String getNumberstart() { return numberstart; }
            public String getNumberend() { return numberend; }
            public String getPrice() { return price; }
            /** "1" with car */
            public String getIs_car() { return is_car; }
            public String getGuide_id() { return guide_id; }
            public String getDays() { return days; }
        }
    }
}

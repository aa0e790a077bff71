/*
 * Turns a set of chosen dates into runs of consecutive days. It sorts a copy, counts whole days
 * since the epoch, and extends the open period while each date is at most one day after the last.
 * For days D, D+1, D+3 it returns D..D+1 (2 days) and D+3..D+3 (1 day).
 */
package com.garmeren.coonnet.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The travel periods of a booking: each run of consecutive chosen days is one period. */
public class TimeDataBean {

    /** Groups the chosen dates into periods of consecutive days. */
    public static List<DataBean> periods(List<Date> dates) {
        // Sorting a copy leaves the caller's list in its order. An empty list gives an empty
        // result.
        List<Date> sorted = new ArrayList<>(dates);
        Collections.sort(sorted);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        List<DataBean> out = new ArrayList<>();
        DataBean cur = null;
        // last is read only once cur exists, so its starting 0 never matters.
        long last = 0;
        for (Date d : sorted) {
            // Rounding absorbs the time-zone offset of a local midnight. Dates at the same local
            // time of day therefore map to consecutive numbers.
            long day = Math.round(d.getTime() / 86400000.0);
            // A gap of 0 (a duplicate date) or 1 continues the period. A gap of 2 or more starts a
            // new one.
            if (cur != null && day - last <= 1) {
                // Adds 0 for a duplicate, so days counts distinct days only.
                cur.days += day - last;
                cur.endtime = f.format(d);
            } else {
                cur = new DataBean(f.format(d), f.format(d), 1);
                out.add(cur);
            }
            last = day;
        }
        return out;
    }

    public static class DataBean implements Serializable {
        private String starttime;
        private String endtime;
        private int days;

        public DataBean(String starttime, String endtime, int days) {
            this.starttime = starttime;
            this.endtime = endtime;
            this.days = days;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public int getDays() {
            return days;
        }
    }
}

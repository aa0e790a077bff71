/*
 * True for null, empty, or text that trim() reduces to nothing.
 */
package com.garmeren.coonnet.jpush;

public class JPushUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}

package com.garmeren.coonnet.utils;

import android.content.Context;
import android.util.TypedValue;

/** Unit conversions for sizes set in code. */
public class UnitUtils {
    /** dp to pixels. */
    public static int toPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

/*
 * A RecyclerView that adds only the XML-inflation constructor and otherwise behaves as a plain
 * RecyclerView.
 */
package com.garmeren.coonnet.indexcity.width;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The city list's RecyclerView. */
public class TouchableRecyclerView extends RecyclerView {
    public TouchableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

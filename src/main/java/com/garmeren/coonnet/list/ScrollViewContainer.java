package com.garmeren.coonnet.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The guide detail's scrolling body: header, packages and comment above the tabs. */
public class ScrollViewContainer extends ScrollView {
    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

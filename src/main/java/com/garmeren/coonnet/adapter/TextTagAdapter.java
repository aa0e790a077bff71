/*
 * Supplies the flow layout with one TextView per label, each freshly inflated from the layout
 * resource given at construction.
 */
package com.garmeren.coonnet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

/** Flow layout tags: each label in a TextView inflated from the given layout. */
public class TextTagAdapter extends TagAdapter<String> {
    private final LayoutInflater inflater;
    private final int layout;

    public TextTagAdapter(String[] labels, LayoutInflater inflater, int layout) {
        super(labels);
        this.inflater = inflater;
        this.layout = layout;
    }

    @Override
    public View getView(FlowLayout parent, int position, String label) {
        // The cast requires the layout's root view to be a TextView; inflating with attachToRoot
        // false leaves adding the view to the flow layout itself.
        TextView tag = (TextView) inflater.inflate(layout, parent, false);
        tag.setText(label);
        return tag;
    }
}

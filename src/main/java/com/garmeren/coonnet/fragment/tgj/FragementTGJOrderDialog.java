/*
 * Lets the user pick one of four sort orders (popularity, praise, low price, high price) from rows
 * in the fragment_order_dialog layout. bindViews finds each row's text and image and gives each
 * row its own listener. Each listener is built from the fragment, that row's pair, the other three
 * rows' pairs, and a fixed type string from "1" to "4". Every listener is a SortClickListener
 * holding the fragment's highlightItem and resetItem plus a setter for sortType, so the chosen row
 * ends up in the fragment's public sortType field.
 */
package com.garmeren.coonnet.fragment.tgj;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.listener.SortRowListener;

public class FragementTGJOrderDialog extends Fragment{

    /**
     * Starts at "1", the type the popularity row passes, so popularity is the current choice
     * before any tap.
     */
    public String sortType = "1";

    public static Fragment newInstance() {
        FragementTGJOrderDialog orderDialog = new FragementTGJOrderDialog();
        return orderDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_dialog, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        final TextView rqText = (TextView) view.findViewById(R.id.rq_text);
        final ImageView rqImage = (ImageView) view.findViewById(R.id.rq_image);
        final TextView hpText = (TextView) view.findViewById(R.id.hp_text);
        final ImageView hpImage = (ImageView) view.findViewById(R.id.hp_image);
        final TextView lowText = (TextView) view.findViewById(R.id.low_text);
        final ImageView lowImage = (ImageView) view.findViewById(R.id.low_image);
        final TextView hrightText = (TextView) view.findViewById(R.id.hright_text);
        final ImageView hrightImage = (ImageView) view.findViewById(R.id.hright_image);

        RelativeLayout rqLayout = (RelativeLayout) view.findViewById(R.id.popularity);
        // The row's own text and image must come right after the fragment. Swapping pairs here
        // would tie a tap on this row to another row's text and image.
        rqLayout.setOnClickListener(new PopularityClickListener(FragementTGJOrderDialog.this,rqText, rqImage, hpText, hpImage, lowText, lowImage, hrightText, hrightImage));

        RelativeLayout hpLayout = (RelativeLayout) view.findViewById(R.id.Praise);
        hpLayout.setOnClickListener(new PraiseClickListener(FragementTGJOrderDialog.this,hpText, hpImage, rqText, rqImage, lowText, lowImage, hrightText, hrightImage));

        RelativeLayout lowLayout = (RelativeLayout) view.findViewById(R.id.price_low);
        lowLayout.setOnClickListener(new PriceLowClickListener(FragementTGJOrderDialog.this,lowText, lowImage, rqText, rqImage, hpText, hpImage, hrightText, hrightImage));

        RelativeLayout hrightLayout = (RelativeLayout) view.findViewById(R.id.price_height);
        hrightLayout.setOnClickListener(new PriceHeightClickListener(FragementTGJOrderDialog.this,hrightText, hrightImage, hpText, hpImage, lowText, lowImage, rqText, rqImage));

    }
    /**
     * Marks a row as chosen by setting the colorlogin colour and showing the image. getResources
     * needs the fragment to be attached when a listener calls this.
     */
    final void highlightItem(TextView text, ImageView image) {
        text.setTextColor(getResources().getColor(R.color.colorlogin));
        image.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes highlightItem by restoring ColorclassicText and setting the image to GONE, so the
     * image also frees its space in the row.
     */
    final void resetItem(TextView text, ImageView image) {
        text.setTextColor(getResources().getColor(R.color.ColorclassicText));
        image.setVisibility(View.GONE);
    }

    /** A sort row: takes its own text and image, then the other rows' pairs; sets sortType. */
    static class SortClickListener extends SortRowListener {
        /**
         * The fragment is bound into both method references and the lambda. Each listener
         * therefore keeps this fragment alive and writes its type into this instance's sortType.
         */
        SortClickListener(FragementTGJOrderDialog fragment, String type, View... views) {
            super(type, views, fragment::highlightItem, fragment::resetItem, chosen -> fragment.sortType = chosen);
        }
    }

    static class PopularityClickListener extends SortClickListener {
        PopularityClickListener(FragementTGJOrderDialog fragment, View... views) {
            // Popularity row, type "1", the same value sortType starts with.
            super(fragment, "1", views);
        }
    }

    static class PraiseClickListener extends SortClickListener {
        PraiseClickListener(FragementTGJOrderDialog fragment, View... views) {
            // Praise row, type "2".
            super(fragment, "2", views);
        }
    }

    static class PriceLowClickListener extends SortClickListener {
        PriceLowClickListener(FragementTGJOrderDialog fragment, View... views) {
            // Low-price row, type "3".
            super(fragment, "3", views);
        }
    }

    static class PriceHeightClickListener extends SortClickListener {
        PriceHeightClickListener(FragementTGJOrderDialog fragment, View... views) {
            // High-price row, type "4".
            super(fragment, "4", views);
        }
    }
}

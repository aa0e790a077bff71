/*
 * Sort-option panel with four tappable rows, each with a text and an icon; a tap stores that row's
 * option code in selectedOption. bindViews finds the four text and icon pairs and gives each row a
 * SortRowListener subclass built from all four pairs, this fragment's highlightOption and
 * resetOption, and a setter for selectedOption.
 */
package com.garmeren.coonnet.fragment.custom.myorder;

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

public class FragementRouteOrderDialog extends Fragment {

    /**
     * Holds "1" until a row's listener stores another code; other code reads it directly as a
     * public field.
     */
    public String selectedOption = "1";
    public static Fragment newInstance() {
        FragementRouteOrderDialog fragment = new FragementRouteOrderDialog();
        return fragment;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are looked up and listeners attached on every view creation, so a recreated view
        // gets fresh listeners bound to the same fragment.
        View root =  inflater.inflate(R.layout.fragment_order_dialog, container, false);
        bindViews(root);
        return root;
    }

    private void bindViews(View root) {
        TextView d_rq,d_hp,d_low,d_hight;
        ImageView image_rq,image_hp,image_low,image_hight;
        d_rq = (TextView)root.findViewById( R.id.rq_text);
        image_rq = (ImageView) root.findViewById( R.id.rq_image);

        d_hp = (TextView) root.findViewById( R.id.hp_text);
        image_hp = (ImageView) root.findViewById( R.id.hp_image);

        d_low = (TextView) root.findViewById(R.id.low_text);
        image_low = (ImageView) root.findViewById(R.id.low_image);

        d_hight = (TextView) root.findViewById(R.id.hright_text);
        image_hight = (ImageView) root.findViewById(R.id.hright_image);

        RelativeLayout dialog_rq,dialog_hp,dialog_low,dialog_high;
        dialog_rq = (RelativeLayout) root.findViewById( R.id.popularity);
        // Each row's listener takes the arguments in the same order: the tapped row's text and
        // icon first, then the other three rows' pairs.
        dialog_rq.setOnClickListener(new PopularityClickListener(this, d_rq,   image_rq, d_hp,image_hp,  d_low,  image_low,  d_hight,   image_hight));
        dialog_hp = (RelativeLayout) root.findViewById( R.id.Praise);
        dialog_hp.setOnClickListener(new PraiseClickListener(this, d_hp,   image_hp, d_rq,image_rq,   d_low,    image_low, d_hight,   image_hight));
        dialog_low = (RelativeLayout)root.findViewById( R.id.price_low);
        dialog_low.setOnClickListener(new PriceLowClickListener(this, d_low, image_low, d_rq, image_rq,   d_hp, image_hp,  d_hight, image_hight));
        dialog_high = (RelativeLayout) root.findViewById( R.id.price_height);
        dialog_high.setOnClickListener(new PriceHighClickListener(this, d_hight,  image_hight ,d_hp,   image_hp, d_low,  image_low,  d_rq, image_rq));


    }

     /**
      * Marks a row as chosen by setting the text to colorlogin and showing the icon.
      */
     final void highlightOption(TextView textView, ImageView imageView) {
        textView.setTextColor(this.getResources().getColor(R.color.colorlogin));
        imageView.setVisibility(View.VISIBLE);
    }

     final void resetOption(TextView textView, ImageView imageView) {
        textView.setTextColor(this.getResources().getColor(R.color.ColorclassicText));
        // GONE is used rather than INVISIBLE, so an unchosen row's icon takes no space.
        imageView.setVisibility(View.GONE);
    }

    /** Sort options: "1" popularity, "2" praise, "3" price low to high, "4" price high to low. */
    static class PopularityClickListener extends SortRowListener {
        PopularityClickListener(FragementRouteOrderDialog fragment, View... rows) { this(fragment, "1", rows); }

        PopularityClickListener(FragementRouteOrderDialog fragment, String option, View[] rows) {
            // The lambda writes the option code back into this fragment; this constructor passes
            // "1" through the varargs one.
            super(option, rows, fragment::highlightOption, fragment::resetOption, chosen -> fragment.selectedOption = chosen);
        }
    }

    /**
     * Chains to PopularityClickListener's three-argument constructor, so only the option code
     * changes.
     */
    static class PraiseClickListener extends PopularityClickListener {
        PraiseClickListener(FragementRouteOrderDialog fragment, View... rows) { super(fragment, "2", rows); }
    }

    static class PriceLowClickListener extends PopularityClickListener {
        PriceLowClickListener(FragementRouteOrderDialog fragment, View... rows) { super(fragment, "3", rows); }
    }

    static class PriceHighClickListener extends PopularityClickListener {
        PriceHighClickListener(FragementRouteOrderDialog fragment, View... rows) { super(fragment, "4", rows); }
    }
}

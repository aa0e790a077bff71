/*
 * Sort-option pane that ShareBottomDialogActivity places in its pop_right container; that
 * activity's submit returns this fragment's selectedOption under KEY_TOTAL. The row views come
 * from popwindowlayout_indexcount. bindViews gives each row a SortRowListener subclass holding all
 * four text and icon pairs, with the tapped row first, plus this fragment's highlightOption and
 * resetOption and a setter for selectedOption.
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

public class FragmentDetailsRightOrder extends Fragment  {

    /**
     * Starts at "1", so a submit with no row tapped returns "1"; it is public so the activity can
     * read it directly.
     */
    public String selectedOption = "1";
    public static Fragment newInstance() {
        FragmentDetailsRightOrder fragment = new FragmentDetailsRightOrder();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated against the container but not attached to it; the fragment system adds it.
        View root =  inflater.inflate(R.layout.popwindowlayout_indexcount, container, false);
        // Listeners are set on every view creation, so a pane placed again by replace gets new
        // listeners bound to the same fragment instance.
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
        // Each row passes its own text and icon first, then the other three rows' pairs.
        dialog_rq.setOnClickListener(new DetailPopularityClickListener(this,  d_rq,   image_rq, d_hp,image_hp,  d_low,  image_low,  d_hight,   image_hight));
        dialog_hp = (RelativeLayout) root.findViewById( R.id.Praise);
        dialog_hp.setOnClickListener(new DetailPraiseClickListener(this, d_hp,   image_hp, d_rq,image_rq,   d_low,    image_low, d_hight,   image_hight));
        dialog_low = (RelativeLayout)root.findViewById( R.id.price_low);
        dialog_low.setOnClickListener(new DetailPriceLowClickListener(this,  d_low, image_low, d_rq, image_rq,   d_hp, image_hp,  d_hight, image_hight));
        dialog_high = (RelativeLayout) root.findViewById( R.id.price_height);
        dialog_high.setOnClickListener(new DetailPriceHighClickListener(this, d_hight,  image_hight ,d_hp,   image_hp, d_low,  image_low,  d_rq, image_rq));


    }

     final void highlightOption(TextView textView, ImageView imageView) {
        // Chosen style: colorlogin text and the icon shown.
        textView.setTextColor(this.getResources().getColor(R.color.colorlogin));
        imageView.setVisibility(View.VISIBLE);
    }

     final void resetOption(TextView textView, ImageView imageView) {
        textView.setTextColor(this.getResources().getColor(R.color.ColorclassicText));
        // Unchosen style: ColorclassicText text and the icon removed from the layout.
        imageView.setVisibility(View.GONE);
    }

    /** Sort options: "1" popularity, "2" praise, "3" price low to high, "4" price high to low. */
    static class DetailPopularityClickListener extends SortRowListener {
        DetailPopularityClickListener(FragmentDetailsRightOrder fragment, View... rows) { this(fragment, "1", rows); }

        DetailPopularityClickListener(FragmentDetailsRightOrder fragment, String option, View[] rows) {
            // All four row listeners share this constructor and differ only in the code; the
            // lambda stores that code in selectedOption.
            super(option, rows, fragment::highlightOption, fragment::resetOption, chosen -> fragment.selectedOption = chosen);
        }
    }

    static class DetailPraiseClickListener extends DetailPopularityClickListener {
        /**
         * Reuses the three-argument constructor above with the code "2".
         */
        DetailPraiseClickListener(FragmentDetailsRightOrder fragment, View... rows) { super(fragment, "2", rows); }
    }

    static class DetailPriceLowClickListener extends DetailPopularityClickListener {
        DetailPriceLowClickListener(FragmentDetailsRightOrder fragment, View... rows) { super(fragment, "3", rows); }
    }

    static class DetailPriceHighClickListener extends DetailPopularityClickListener {
        DetailPriceHighClickListener(FragmentDetailsRightOrder fragment, View... rows) { super(fragment, "4", rows); }
    }
}

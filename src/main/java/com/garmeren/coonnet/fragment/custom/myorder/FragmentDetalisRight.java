/*
 * Filter pane of three TagFlowLayout groups: theme, price and days. ShareBottomDialogActivity
 * reads their chosen values from themeValue, priceValue and dayValue when the user submits.
 * onViewCreated builds the groups in that order. Each builder wraps a fixed string array in an
 * adapter that inflates R.layout.tv for each tag, selects position 0, and registers a click
 * listener with the array and a select listener without it; both listeners write the same field.
 */
package com.garmeren.coonnet.fragment.custom.myorder;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.TextTagAdapter;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Filter tags for theme, price and days, each preselected on index 0 ("不限").
 */
public class FragmentDetalisRight extends Fragment {

    /**
     * All three builders reuse this field and tagAdapter, so after onViewCreated both hold the day
     * group.
     */
    TagFlowLayout tagLayout;
    TextView contentView;
    private TagAdapter<String> tagAdapter;
    /**
     * All three start as a single space, so a submit before any tag is picked returns " " for
     * label, day and price; code that checks for no choice must trim.
     */
    public String themeValue = " ";
    public String priceValue = " ";
    public String dayValue = " ";
    public static Fragment newInstance() {
        FragmentDetalisRight fragment = new FragmentDetalisRight();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

         View root = inflater.inflate(R.layout.fragment_detalis_right, container, false);
        contentView = (TextView) root.findViewById(R.id.right_content);

        return root;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The groups are built here rather than in onCreateView because the builders need the
        // finished view.
        initThemeTags(view);

        initPriceTags(view);

        initDayTags(view);

    }

    private void initThemeTags(View root) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        tagLayout = (TagFlowLayout) root.findViewById(R.id.id_flowlayout);

        // Tag positions follow this array, and position 0 is the one preselected below.
        final String[] vals = new String[]{"不限","美食","文化","滑雪","潜水","古镇"};

        tagAdapter = new DetailThemeTagAdapter(this, vals,layoutInflater);
        tagLayout.setAdapter(tagAdapter);
        //默认选中第一项
        tagAdapter.setSelectedList(new int[]{0});
        tagLayout.setOnTagClickListener(new DetailThemeTagClickListener(this, vals));
        // The select listener is built with a null array but writes themeValue through the same
        // setter as the click listener.
        tagLayout.setOnSelectListener(new DetailThemeTagSelectListener(this));
    }

    private void initPriceTags(View root) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        tagLayout = (TagFlowLayout) root.findViewById(R.id.id_flowlayout_price);
        final String[] vals = new String[]{"不限", "100以下", "100-150","150-200","200以上"};
        tagAdapter = new DetailPriceTagAdapter(this, vals,layoutInflater);
        tagLayout.setAdapter(tagAdapter);
        tagAdapter.setSelectedList(new int[]{0});
        tagLayout.setOnTagClickListener(new DetailPriceTagClickListener(this, vals));
        tagLayout.setOnSelectListener(new DetailPriceTagSelectListener( this));
    }

    private void initDayTags(View root) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        tagLayout = (TagFlowLayout) root.findViewById(R.id.id_flowlayout_day);
        // Eight day tags with 半日 at position 1, so every position after 0 is one higher than in
        // FragementRouteScreenDialog's day list.
        final String[] vals = new String[]{"不限","半日","一日","二日","三日","四日","五日","五日以上"};
        tagAdapter = new DetailDayTagAdapter(this, vals,layoutInflater);
        tagLayout.setAdapter(tagAdapter);
        tagAdapter.setSelectedList(new int[]{0});
        tagLayout.setOnTagClickListener(new DetailDayTagClickListener( this, vals));
        tagLayout.setOnSelectListener(new DetailDayTagSelectListener( this));
    }

    static class DetailThemeTagAdapter extends TextTagAdapter {
        /**
         * All three group adapters inflate each tag from R.layout.tv; the price and day adapters
         * add nothing to this one.
         */
        DetailThemeTagAdapter(FragmentDetalisRight fragment, String[] vals, LayoutInflater inflater) { super(vals, inflater, R.layout.tv); }
    }

    static class DetailPriceTagAdapter extends DetailThemeTagAdapter {
        DetailPriceTagAdapter(FragmentDetalisRight fragment, String[] vals, LayoutInflater inflater) { super(fragment, vals, inflater); }
    }

    static class DetailDayTagAdapter extends DetailThemeTagAdapter {
        DetailDayTagAdapter(FragmentDetalisRight fragment, String[] vals, LayoutInflater inflater) { super(fragment, vals, inflater); }
    }

    /** The theme, price and day tags set themeValue, priceValue and dayValue. */
    static class DetailThemeTagClickListener extends RouteTagChoice {
        /**
         * The lambda captures the fragment, so the listener writes straight into its themeValue
         * field.
         */
        DetailThemeTagClickListener(FragmentDetalisRight fragment, String[] vals) { super(vals, value -> fragment.themeValue = value); }
    }

    static class DetailPriceTagClickListener extends RouteTagChoice {
        DetailPriceTagClickListener(FragmentDetalisRight fragment, String[] vals) { super(vals, value -> fragment.priceValue = value); }
    }

    static class DetailDayTagClickListener extends RouteTagChoice {
        DetailDayTagClickListener(FragmentDetalisRight fragment, String[] vals) { super(vals, value -> fragment.dayValue = value); }
    }

    static class DetailThemeTagSelectListener extends DetailThemeTagClickListener {
        /**
         * Built with a null array; it shares the theme setter of the click listener.
         */
        DetailThemeTagSelectListener(FragmentDetalisRight fragment) { super(fragment, null); }
    }

    static class DetailPriceTagSelectListener extends DetailPriceTagClickListener {
        DetailPriceTagSelectListener(FragmentDetalisRight fragment) { super(fragment, null); }
    }

    static class DetailDayTagSelectListener extends DetailDayTagClickListener {
        DetailDayTagSelectListener(FragmentDetalisRight fragment) { super(fragment, null); }
    }
}

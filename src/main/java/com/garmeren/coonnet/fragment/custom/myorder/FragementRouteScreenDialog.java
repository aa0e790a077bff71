/*
 * Filter panel with three TagFlowLayout groups whose tag choices go into themeValue, priceValue
 * and dayValue. onViewCreated builds the groups in the order theme, price, days. Each builder
 * wraps a fixed string array in an adapter that inflates R.layout.tv for each tag, preselects
 * position 0, and registers two listeners: a click listener given the array and a select listener
 * given null. Both listeners of a group write to the same field.
 */
package com.garmeren.coonnet.fragment.custom.myorder;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.TextTagAdapter;
import com.garmeren.coonnet.utils.MyApplication;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Three tag groups (theme, price, days), each preselected on the first tag.
 */
public class FragementRouteScreenDialog extends Fragment {

    /**
     * All three builders reuse this field and tagAdapter, so after onViewCreated both refer to the
     * day group only.
     */
    TagFlowLayout tagLayout;
    TextView contentView;
    private TagAdapter<String> tagAdapter;
    /**
     * The "no choice" defaults differ: theme is empty, price and day are one space. Any check for
     * "unset" must trim.
     */
    public String themeValue = "";
    public String priceValue = " ";
    public String dayValue = " ";
    public static Fragment newInstance() {
        FragementRouteScreenDialog fragment = new FragementRouteScreenDialog();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

         View root = inflater.inflate(R.layout.fragment_route_screen, container, false);
        contentView = (TextView) root.findViewById(R.id.right_content);
        return root;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each builder finds its layout inside the view passed in, so this needs the view that
        // onCreateView returned; getActivity supplies the inflater's context.
        initThemeTags(view);

        initPriceTags(view);

        initDayTags(view);

    }

    private void initThemeTags(View root) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        tagLayout = (TagFlowLayout) root.findViewById(R.id.id_flowlayout);

        // The array order fixes the tag positions; position 0 is preselected below, so reordering
        // the array changes the default tag.
        final String[] vals = new String[]{"不限","美食","文化","滑雪","潜水","古镇"};

        tagAdapter = new ThemeTagAdapter(this, vals,layoutInflater);
        tagLayout.setAdapter(tagAdapter);
        //默认选中第一项
        tagAdapter.setSelectedList(new int[]{0});
        tagLayout.setOnTagClickListener(new ThemeTagClickListener(this, vals));
        tagLayout.setOnSelectListener(new ThemeTagSelectListener(this));
    }

    private void initPriceTags(View root) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        tagLayout = (TagFlowLayout) root.findViewById(R.id.id_flowlayout_price);
        // Five price tags, with position 0 preselected; priceValue itself stays " " until a
        // listener writes it.
        final String[] vals = new String[]{"不限", "100以下", "100-150","150-200","200以上"};
        tagAdapter = new PriceTagAdapter(this, vals,layoutInflater);
        tagLayout.setAdapter(tagAdapter);
        tagAdapter.setSelectedList(new int[]{0});
        tagLayout.setOnTagClickListener(new PriceTagClickListener(this, vals));
        tagLayout.setOnSelectListener(new PriceTagSelectListener( this));
    }

    private void initDayTags(View root) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        tagLayout = (TagFlowLayout) root.findViewById(R.id.id_flowlayout_day);
        Toast.makeText(MyApplication.getContext(), "setDay", Toast.LENGTH_LONG).show();
        final String[] vals = new String[]{"不限","一日","二日","三日","四日","五日","五日以上"};
        tagAdapter = new DayTagAdapter(this, vals,layoutInflater);
        tagLayout.setAdapter(tagAdapter);
        tagAdapter.setSelectedList(new int[]{0});
        tagLayout.setOnTagClickListener(new DayTagClickListener( this, vals));
        tagLayout.setOnSelectListener(new DayTagSelectListener( this));
    }

    static class ThemeTagAdapter extends TextTagAdapter {
        /**
         * All three group adapters inflate each tag from R.layout.tv; the price and day adapters
         * add nothing to this one.
         */
        ThemeTagAdapter(FragementRouteScreenDialog fragment, String[] vals, LayoutInflater inflater) { super(vals, inflater, R.layout.tv); }
    }

    static class PriceTagAdapter extends ThemeTagAdapter {
        PriceTagAdapter(FragementRouteScreenDialog fragment, String[] vals, LayoutInflater inflater) { super(fragment, vals, inflater); }
    }

    static class DayTagAdapter extends ThemeTagAdapter {
        DayTagAdapter(FragementRouteScreenDialog fragment, String[] vals, LayoutInflater inflater) { super(fragment, vals, inflater); }
    }

    /** The theme, price and day tags set themeValue, priceValue and dayValue. */
    static class ThemeTagClickListener extends RouteTagChoice {
        /**
         * The lambda captures the fragment, so the listener writes straight into its themeValue
         * field.
         */
        ThemeTagClickListener(FragementRouteScreenDialog fragment, String[] vals) { super(vals, value -> fragment.themeValue = value); }
    }

    static class PriceTagClickListener extends RouteTagChoice {
        PriceTagClickListener(FragementRouteScreenDialog fragment, String[] vals) { super(vals, value -> fragment.priceValue = value); }
    }

    static class DayTagClickListener extends RouteTagChoice {
        DayTagClickListener(FragementRouteScreenDialog fragment, String[] vals) { super(vals, value -> fragment.dayValue = value); }
    }

    static class ThemeTagSelectListener extends ThemeTagClickListener {
        /**
         * Built with a null array, so it shares the theme setter but has no tag strings of its
         * own.
         */
        ThemeTagSelectListener(FragementRouteScreenDialog fragment) { super(fragment, null); }
    }

    static class PriceTagSelectListener extends PriceTagClickListener {
        PriceTagSelectListener(FragementRouteScreenDialog fragment) { super(fragment, null); }
    }

    static class DayTagSelectListener extends DayTagClickListener {
        DayTagSelectListener(FragementRouteScreenDialog fragment) { super(fragment, null); }
    }
}

/*
 * Builds a filter panel of four tag groups (interest, price, age and sex), each a TagFlowLayout
 * with its own labels, tap listener and select listener. onCreateView inflates the layout, then
 * onViewCreated runs one init method per group. Each init method reuses the shared tagLayout and
 * tagAdapter fields, preselects position 0 (不限) and attaches its listeners. The select listeners
 * write the chosen label into the public sex, interest, price and age fields, where " " stands for
 * no filter.
 */
package com.garmeren.coonnet.fragment.tgj;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.TextTagAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

public class FragmentTGJScreenDialog extends Fragment {
    /**
     * Reassigned by every init method, so after onViewCreated it refers to the sex group's layout.
     */
    TagFlowLayout tagLayout;
    /**
     * Also reassigned per group. GroupSelectListener copies whatever this holds when the listener
     * is built, which ties each group's select listener to the adapter set just before it.
     */
    private TagAdapter<String> tagAdapter;

    /**
     * Each starts as " ", the same value a select listener writes for 不限 or an empty selection.
     */
    public String sex = " ", interest = " ", price = " ", age = " ";
    TextView rightContent;

    public static Fragment newInstance() {
        FragmentTGJScreenDialog screenDialog = new FragmentTGJScreenDialog();
        return screenDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_dialog, container, false);
        rightContent = (TextView) view.findViewById(R.id.right_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The four calls can run in any order, because each group's select listener captures its
        // adapter inside its own init call.
        initInterestTags(view);
        initPriceTags(view);
        initAgeTags(view);
        initSexTags(view);
    }

    private void initInterestTags(View view) {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        tagLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        // Index 0 is 不限 in every group, and GroupSelectListener maps position 0 to " ".
        final String[] mVals = new String[]{"不限", "摄影", "吃货", "正太", "暖男", "御姐"};
        tagLayout.setAdapter(tagAdapter = new InterestTagAdapter(this, mVals, mInflater));
        // Preselects 不限 so each group opens with no filter chosen.
        tagAdapter.setSelectedList(new int[]{0});
        tagLayout.setOnTagClickListener(new InterestTagClickListener(this,mVals));
        // Must follow the adapter assignment above. Built earlier, the listener would capture the
        // previous group's adapter, or null for the first group.
        tagLayout.setOnSelectListener(new InterestSelectListener(FragmentTGJScreenDialog.this));
    }

    private void initPriceTags(View view) {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        tagLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_price);
        final String[] mVals = new String[]{"不限", "100以下", "100-150", "150-200", "200以上"};
        tagLayout.setAdapter(tagAdapter = new PriceTagAdapter(this ,mVals, mInflater));
        tagAdapter.setSelectedList(new int[]{0});
        tagLayout.setOnTagClickListener(new PriceTagClickListener(this));
        tagLayout.setOnSelectListener(new PriceSelectListener(this));
    }

    private void initAgeTags(View view) {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        tagLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_day);
        final String[] mVals = new String[]{"不限", "23-34", "34-35", "45-60"};
        tagLayout.setAdapter(tagAdapter = new AgeTagAdapter(this, mVals, mInflater));
        tagAdapter.setSelectedList(new int[]{0});
        tagLayout.setOnTagClickListener(new AgeTagClickListener(this));
        tagLayout.setOnSelectListener(new AgeSelectListener(this));
    }

    public void initSexTags(View view) {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        tagLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_sex);
        final String[] mVals = new String[]{"不限", "男", "女"};
        tagLayout.setAdapter(tagAdapter = new SexTagAdapter(this, mVals, mInflater));
        tagAdapter.setSelectedList(new int[]{0});
        tagLayout.setOnTagClickListener(new SexTagClickListener(this));
        tagLayout.setOnSelectListener(new SexSelectListener(FragmentTGJScreenDialog.this));
    }


    /** A group's labels, one tag (screen_tag) each. */
    class LabelTagAdapter extends TextTagAdapter {
        /**
         * Every group's tags inflate R.layout.screen_tag. The four subclasses below only forward
         * labels and inflater, and their fragment argument is not used.
         */
        LabelTagAdapter(String[] labels, LayoutInflater inflater) {
            super(labels, inflater, R.layout.screen_tag);
        }
    }

    class InterestTagAdapter extends LabelTagAdapter {
        InterestTagAdapter(FragmentTGJScreenDialog fragment, String[] labels, LayoutInflater inflater) {
            super(labels, inflater);
        }
    }

    class PriceTagAdapter extends LabelTagAdapter {
        PriceTagAdapter(FragmentTGJScreenDialog fragment, String[] labels, LayoutInflater inflater) {
            super(labels, inflater);
        }
    }

    class AgeTagAdapter extends LabelTagAdapter {
        AgeTagAdapter(FragmentTGJScreenDialog fragment, String[] labels, LayoutInflater inflater) {
            super(labels, inflater);
        }
    }

    class SexTagAdapter extends LabelTagAdapter {
        SexTagAdapter(FragmentTGJScreenDialog fragment, String[] labels, LayoutInflater inflater) {
            super(labels, inflater);
        }
    }

    /** A tap only toggles the tag; its select listener keeps the value. */
    class TagClickListener implements TagFlowLayout.OnTagClickListener {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // getClass() is the runtime subclass, so a tap on the third price tag logs
            // "PriceTagClickListener2".
            Log.e("FragmentTGJScreenDialog", getClass().getSimpleName() + position);
            return true;
        }
    }

    /**
     * The four tap listeners add nothing to TagClickListener, and their constructor arguments are
     * not stored.
     */
    class InterestTagClickListener extends TagClickListener {
        InterestTagClickListener(FragmentTGJScreenDialog fragment, String[] labels) {
        }
    }

    class PriceTagClickListener extends TagClickListener {
        PriceTagClickListener(FragmentTGJScreenDialog fragment) {
        }
    }

    class AgeTagClickListener extends TagClickListener {
        AgeTagClickListener(FragmentTGJScreenDialog fragment) {
        }
    }

    class SexTagClickListener extends TagClickListener {
        SexTagClickListener(FragmentTGJScreenDialog fragment) {
        }
    }

    /**
     * Hands the group's chosen label on; 不限 (position 0) or none gives " ", unset. Made right
     * after its group's adapter, which it keeps.
     */
    abstract class GroupSelectListener implements TagFlowLayout.OnSelectListener {
        /**
         * Set when a subclass constructor runs, from the outer tagAdapter at that moment; inside
         * initPriceTags, for example, that is the PriceTagAdapter.
         */
        private final TagAdapter<String> tags = tagAdapter;

        abstract void set(String value);

        @Override
        public void onSelected(Set<Integer> selected) {
            set(selected.isEmpty() || selected.contains(0) ? " " : tags.getItem(selected.iterator().next()));
        }
    }

    class InterestSelectListener extends GroupSelectListener {
        InterestSelectListener(FragmentTGJScreenDialog fragment) {
        }

        /**
         * Stores the interest group's label.
         */
        void set(String value) {
            interest = value;
        }
    }

    class PriceSelectListener extends GroupSelectListener {
        PriceSelectListener(FragmentTGJScreenDialog fragment) {
        }

        /**
         * Stores the price group's label.
         */
        void set(String value) {
            price = value;
        }
    }

    class AgeSelectListener extends GroupSelectListener {
        AgeSelectListener(FragmentTGJScreenDialog fragment) {
        }

        /**
         * Stores the age group's label.
         */
        void set(String value) {
            age = value;
        }
    }

    class SexSelectListener extends GroupSelectListener {
        SexSelectListener(FragmentTGJScreenDialog fragment) {
        }

        /**
         * Stores the sex group's label.
         */
        void set(String value) {
            sex = value;
        }
    }
}

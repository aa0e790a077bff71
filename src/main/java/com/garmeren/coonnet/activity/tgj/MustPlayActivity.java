/*
 * Two tag groups share the tagLayout and tagAdapter fields. initViews fills the fixed hot group at
 * once, while initRecommendTags fills the recommended group only after SpotsCallback stores the
 * fetched spots, and each assignment replaces the earlier reference. For each group, a set of
 * selected positions and a space-separated string of names are kept in step: both are restored
 * from the intent positions at setup and rebuilt by the select listeners on every change. The done
 * button hands both sets and both strings back as the result, while the back view finishes without
 * one.
 */
package com.garmeren.coonnet.activity.tgj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.TextTagAdapter;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.bean.MustPlayBean;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Lets the user pick must-visit spots from fixed hot tags and from recommended tags fetched for
 * the current city. Previously chosen tag positions arrive in the intent.
 */
public class MustPlayActivity extends BaseActivity {

    /**
     * The position sets are read from and returned under the same two *_ID keys, so a returned set
     * can be passed back in on the next launch.
     */
    public static String KEY_RESULT = "result", KEY_HOT = "hot", KEY_RECOMMEND_ID = "recommdId", KEY_HOT_ID = "hotId";
    private TextView backView;
    private Button successButton;
    /**
     * Null until SpotsCallback stores the response; initRecommendTags reads its size and spot
     * names.
     */
    public List<MustPlayBean.DataBean> spots;
    /**
     * recommendNames is filled from the recommended tags and hotNames from the hot tags. Each
     * name is followed by a space.
     */
    StringBuffer recommendNames = new StringBuffer(), hotNames = new StringBuffer();
    TagFlowLayout tagLayout;
    private com.zhy.view.flowlayout.TagAdapter<String> tagAdapter;
    /**
     * Replaced by the sets from the intent in initContent, and later by the sets the select
     * listeners receive.
     */
    Set<Integer> recommendIds = new LinkedHashSet<>(), hotIds = new LinkedHashSet<>();
    private View.OnClickListener backListener = new MustPlayBackListener(this);
    private View.OnClickListener successListener = new MustPlaySuccessListener(this);

    @Override
    protected void initContent(Bundle savedInstanceState) {

        setContentView(R.layout.activity_must_play);
        MyApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        // Both extras must be present, because initHotTags and initRecommendTags call size() on
        // these sets.
        recommendIds = (Set<Integer>) intent.getSerializableExtra(KEY_RECOMMEND_ID);
        hotIds = (Set<Integer>) intent.getSerializableExtra(KEY_HOT_ID);

        // The response triggers initRecommendTags, which looks up its own layout, so this request
        // only needs setContentView above.
        loadSpots();
    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(backListener);
        successButton.setOnClickListener(successListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTitle();
        // The hot tags are set up at once; the recommended tags wait for the spots response.
        initHotTags();
    }

    private void initTitle() {
        TextView centerTitle = (TextView) findViewById(R.id.tool_centerText);
        centerTitle.setText("必玩景点");
        centerTitle.setTextSize(20);
        backView = (TextView) findViewById(R.id.back);
        successButton = (Button) findViewById(R.id.must_success);
    }

    private void initHotTags() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        tagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout_hot_spot);
        // The positions in hotIds index into this array, so each one must be 0, 1 or 2.
        String[] taghot = new String[]{"豫园", "东方明珠", "外滩"};
        tagAdapter = new HotSpotTagAdapter(this, taghot, mInflater);
        tagLayout.setAdapter(tagAdapter);

        // Restores an earlier choice: the adapter preselects those positions and hotNames is
        // rebuilt from them. For example, positions {0, 2} give the first and third names, each
        // followed by a space, in the set's iteration order.
        if (hotIds.size() > 0) {
            tagAdapter.setSelectedList(hotIds);
            hotNames = new StringBuffer();
            Object[] selectedSet = hotIds.toArray();

            for (int i = 0; i < selectedSet.length; i++) {
                int pos = (int) selectedSet[i];
                hotNames.append(taghot[pos].toString() + " ");
            }
        }
        // tagLayout still refers to the hot layout at this point; initRecommendTags reassigns it
        // later.
        tagLayout.setOnTagClickListener(new HotSpotTagClickListener(this));
        tagLayout.setOnSelectListener(new HotSpotSelectListener(this, taghot));
    }

    /**
     * Runs from SpotsCallback once spots is set. It reassigns tagLayout and tagAdapter to the
     * recommended group, so afterwards those fields no longer refer to the hot tags.
     */
    final void initRecommendTags() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        tagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout_SH_spot);
        // Tag positions are indexes into spots, so the positions in recommendIds from the intent
        // must be below spots.size().
        String[] tags = new String[spots.size()];
        for (int i = 0; i < spots.size(); i++) {
            tags[i] = spots.get(i).getSpot_name();
        }
        tagAdapter = new RecommendSpotTagAdapter(this, tags, mInflater);
        tagLayout.setAdapter(tagAdapter);
        if (recommendIds.size() > 0) {

            tagAdapter.setSelectedList(recommendIds);
            recommendNames = new StringBuffer();
            Object[] selectedSet = recommendIds.toArray();

            for (int i = 0; i < selectedSet.length; i++) {
                int pos = (int) selectedSet[i];
                recommendNames.append(tags[pos].toString() + " ");
            }
        }
        tagLayout.setOnTagClickListener(new RecommendSpotTagClickListener(this));
        tagLayout.setOnSelectListener(new RecommendSpotSelectListener(this, tags));
    }

    private void loadSpots() {
        OkHttpUtils.post().url(ApiConfig.ApiUrls.getSpotsUrl())
                .addParams("city", SpUtils.getString(this, "content", "上海")).build().execute(new SpotsCallback(this, this));
    }

    static class MustPlayBackListener implements View.OnClickListener {
        final MustPlayActivity act;

        MustPlayBackListener(MustPlayActivity act) {
            this.act = act;
        }

        @Override
        public void onClick(View v) {
            act.finish();
        }
    }

    /** Returns the chosen names (recommended under KEY_RESULT, hot under KEY_HOT) and positions. */
    static class MustPlaySuccessListener extends MustPlayBackListener {
        /**
         * Extends the back listener only to reuse its act field; onClick sets the result before
         * finishing.
         */
        MustPlaySuccessListener(MustPlayActivity act) {
            super(act);
        }

        @Override
        public void onClick(View v) {
            Intent data = new Intent();
            data.putExtra(KEY_RESULT, act.recommendNames.toString());
            data.putExtra(KEY_HOT, act.hotNames.toString());
            // Cast to Serializable so the putExtra overload that accepts the sets can be used.
            data.putExtra(KEY_HOT_ID, (Serializable) act.hotIds);
            data.putExtra(KEY_RECOMMEND_ID, (Serializable) act.recommendIds);
            act.setResult(RESULT_OK, data);
            act.finish();
        }
    }

    static class HotSpotTagAdapter extends TextTagAdapter {
        /**
         * Every tag is inflated from R.layout.tv; the activity argument is not kept.
         */
        HotSpotTagAdapter(MustPlayActivity act, String[] tags, LayoutInflater inflater) { super(tags, inflater, R.layout.tv); }
    }

    /**
     * Differs from the hot adapter only by type.
     */
    static class RecommendSpotTagAdapter extends HotSpotTagAdapter {
        RecommendSpotTagAdapter(MustPlayActivity act, String[] tags, LayoutInflater inflater) {
            super(act, tags, inflater);
        }
    }

    /** Taps change the selection; the select listeners keep it. */
    static class HotSpotTagClickListener implements TagFlowLayout.OnTagClickListener {
        HotSpotTagClickListener(MustPlayActivity act) {
        }

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            return true;
        }
    }

    /**
     * Behaves the same as the hot click listener.
     */
    static class RecommendSpotTagClickListener extends HotSpotTagClickListener {
        RecommendSpotTagClickListener(MustPlayActivity act) {
            super(act);
        }
    }

    static class HotSpotSelectListener implements TagFlowLayout.OnSelectListener {
        final MustPlayActivity act;
        final String[] tags;

        HotSpotSelectListener(MustPlayActivity act, String[] tags) {
            this.act = act;
            this.tags = tags;
        }

        /**
         * Rebuilds the names from scratch in set order, so the string follows the current
         * selection; an empty set gives an empty string.
         */
        StringBuffer names(Set<Integer> set) {
            StringBuffer names = new StringBuffer();
            for (int pos : set) {
                names.append(tags[pos]).append(" ");
            }
            return names;
        }

        @Override
        public void onSelected(Set<Integer> set) {
            // Keeps the set reference it is given as hotIds, and that set is returned as is on
            // success.
            act.hotIds = set;
            act.hotNames = names(set);
        }
    }

    static class RecommendSpotSelectListener extends HotSpotSelectListener {
        RecommendSpotSelectListener(MustPlayActivity act, String[] tags) {
            super(act, tags);
        }

        @Override
        public void onSelected(Set<Integer> set) {
            // Writes the recommended pair instead; names() uses the tags given to this listener.
            act.recommendIds = set;
            act.recommendNames = names(set);
        }
    }

    static class SpotsCallback extends Callback<MustPlayBean> {
        final MustPlayActivity act;

        SpotsCallback(Context context, MustPlayActivity act) {
            super(act);
            this.act = act;
        }

        @Override
        public void onResponse(MustPlayBean bean, int id) {
            // spots is replaced before the tags are built from it.
            act.spots = bean.getData();
            act.initRecommendTags();
        }
    }
}

/*
 * Lets the user pick profile labels. loadLabels fetches every label, and initTags builds a
 * TagFlowLayout from their texts. Labels whose ids appear in the "tag" list from the intent start
 * selected, and each selection change rebuilds selectedIds from the chosen positions. Saving sends
 * selectedIds as a JSON array in the "tag" parameter to the user-update endpoint. On code "1" the
 * activity returns result code 2 with its starting intent and finishes; the server's message is
 * toasted either way.
 */
package com.garmeren.coonnet.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.bean.LableBean;
import com.garmeren.coonnet.bean.PersonalLnformationBean;
import com.garmeren.coonnet.callback.StringDialogCallback;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.MyApplication;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Description:标签
 */
public class UpdateLableActivity extends BaseActivity {
    private final String logTag = "UpdateLableActivity";


    private TextView backView;
    private TextView saveText;
    TagFlowLayout tagLayout;
    private TagAdapter<String> tagAdapter;
    /**
     * Full label list from the server, indexed by tag position in the flow layout.
     */
    List<LableBean.DataBean> allLabels = new ArrayList<>();
    /**
     * The selected labels' ids; they are what gets submitted.
     */
    List<String> selectedIds = new ArrayList<>();
    /**
     * Positions to mark as selected when the adapter is built; the set drops repeated positions.
     */
    private Set<Integer> selectedPositions = new LinkedHashSet<>();
    /**
     * Labels the user already had, from the intent; may be null, which initTags checks.
     */
    private List<PersonalLnformationBean.DataBean.TagBean> selectedTags;

    private String userId;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_update_lable);
        MyApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        userId = intent.getStringExtra("user_id");
        selectedTags = (List<PersonalLnformationBean.DataBean.TagBean>) intent.getSerializableExtra("tag");
        loadLabels();
    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(backListener);
        saveText.setOnClickListener(saveListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTitle();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {

        TextView titleText = (TextView) findViewById(R.id.tool_centerText);
        titleText.setText("标签");
        titleText.setTextSize(20);

        saveText = (TextView) findViewById(R.id.tool_RightText);
        saveText.setText("保存");
        backView = (TextView) findViewById(R.id.back);
    }

    /**
     * 初始化标签
     */
    final void initTags() {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        tagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        // Labels are matched by id, and both outputs follow allLabels order. Label ids [a, b, c]
        // with passed tags [c, a] give positions {0, 2} and selectedIds [a, c]. A passed id not in
        // allLabels is ignored. A passed id that appears twice adds its id to selectedIds twice,
        // while the set keeps one position.
        String[] names = new String[allLabels.size()];
        for (int i = 0; i < allLabels.size(); i++) {
            names[i] = allLabels.get(i).getContent();
            if (selectedTags != null && selectedTags.size() > 0) {

                for (int j = 0; j < selectedTags.size(); j++) {
                    if (allLabels.get(i).getId().equals(selectedTags.get(j).getId())) {
                        Log.e(logTag, selectedPositions.size() + "jinlai");
                        selectedPositions.add(i);
                        selectedIds.add(allLabels.get(i).getId());
                    }
                }
            }
        }

        // Each label text is inflated from R.layout.tv into its own TextView with a fixed colour.
        tagAdapter = new TagAdapter<String>(names) {

            @Override
            public View getView(FlowLayout parent, int position, String label) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        tagLayout, false);
                tv.setText(label);
                tv.setTextColor(getResources().getColor(R.color.color_585957));
                return tv;
            }
        };
        tagLayout.setAdapter(tagAdapter);
        Log.e(logTag, selectedPositions.size() + "");
        // The preselection is applied before the select listener is attached, so selectedIds keeps
        // the values built in the loop until the first change.
        tagAdapter.setSelectedList(selectedPositions);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

                // Rebuilt from the whole position set on every change, so it mirrors the current
                // selection in the set's iteration order.
                selectedIds.clear();
                for (Integer selectedPos : selectPosSet) {
                    selectedIds.add(allLabels.get(selectedPos).getId());
                }
            }

        });

    }

    /**
     * 保存点击
     */
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           submitTags();
        }
    };

    /**
     * 提交标签
     */
    final void submitTags() {

        Gson gson = new Gson();
        // Gson writes the ids as a JSON array of strings, such as ["3","7"], or [] when nothing is
        // selected.
        String tagsJson = gson.toJson(selectedIds);
        Log.e(logTag, tagsJson + "------updateHttptData" + userId);
        showLoadingDialog();
        OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.updateUserUrl())
                .addParams("type", "update")
                .addParams("user_id", userId)
                .addParams("tag", tagsJson)
                .build()
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onResponse(String s, int i) {
                        Base bean = new Gson().fromJson(s, Base.class);
                        if ("1".equals(bean.getCode())) {
                            // The result carries the starting intent's extras, not the new labels.
                            setResult(2, getIntent());
                            finish();
                        }
                        Toast.makeText(getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    /**
     * 加载标签
     */
    public void loadLabels() {

        OkHttpUtils
                .post()
                .url(ApiConfig.ApiUrls.labelListUrl())
                .build()
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onResponse(String s, int i) {
                        LableBean bean = new Gson().fromJson(s, LableBean.class);
                        // The answer's code is not checked; whatever data it holds becomes
                        // allLabels, and the tags are rebuilt from it.
                        allLabels = bean.getData();
                        initTags();
                    }
                });
    }
}

/*
 * Shows one existing comment, read-only. The comment id from the intent is posted to the comment
 * endpoint and the answer is parsed into commentBean. fillData then writes the text, up to four
 * pictures and two star ratings into the views. findViews runs from initContent before the
 * request, because initViews is empty here and both fillData and setListeners need the views. An
 * answer without data shows its message instead.
 */
package com.garmeren.coonnet.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.bean.CommentByIdBean;
import com.garmeren.coonnet.callback.StringDialogCallback;
import com.garmeren.coonnet.list.RatingBar;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.MyApplication;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Description:查看评论
 */
public class SelectCommentActivity extends BaseActivity implements View.OnClickListener {
    private TextView opinionText;
    private ImageView morePic1;
    private ImageView morePic2;
    private ImageView morePic3;
    private ImageView morePic4;
    private RatingBar myLoveRating;
    private RatingBar xcLoveRating;
    private String commentId;
    /**
     * Kept as a field so that fillData can read the parsed answer after the callback.
     */
    CommentByIdBean commentBean;
    private TextView backView;


    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_select_comment);
        MyApplication.getInstance().addActivity(this);
        // Comment id, posted unchanged as the "id" parameter.
        commentId = getIntent().getStringExtra("id");
        // Views are looked up here rather than in initViews, so they are ready for fillData and
        // for setListeners.
        findViews();
        loadComment();
    }

    /**
     * 实例化
     */
    private void findViews() {
        xcLoveRating = (RatingBar) findViewById(R.id.xc_love);
        myLoveRating = (RatingBar) findViewById(R.id.my_love);
        opinionText = (TextView) findViewById(R.id.opinion_edit);
        morePic1 = (ImageView) findViewById(R.id.more_pic1);
        morePic2 = (ImageView) findViewById(R.id.more_pic2);
        morePic3 = (ImageView) findViewById(R.id.more_pic3);
        morePic4 = (ImageView) findViewById(R.id.more_pic4);

        TextView titleText = (TextView) findViewById(R.id.tool_centerText);
        titleText.setText("查看评论");
        titleText.setTextSize(20);

        backView = (TextView) findViewById(R.id.back);
    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(backListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**填充数据*/
    final void fillData() {
        // Called only when getData() is non-null, which every getter chain below depends on.
        opinionText.setText(commentBean.getData().getContent());
        // A picture slot is loaded only when its path is non-null; a null slot keeps what the
        // layout shows. The URL is BASE_URL, a slash and the path, so "img/a.jpg" loads from
        // BASE_URL/img/a.jpg. fit() scales the picture to the view, and the default route image
        // shows while loading and on failure.
        if (commentBean.getData().getComment_img01() != null) {
            Picasso.with(MyApplication.getContext())
                    .load(ApiConfig.ApiUrls.BASE_URL+"/"+commentBean.getData().getComment_img01())
                    .fit()
                    .error(R.mipmap.default_route_list)
                    .placeholder(R.mipmap.default_route_list)
                    .into(morePic1);
        }
        if (commentBean.getData().getComment_img02() != null) {
            Picasso.with(MyApplication.getContext())
                    .load(ApiConfig.ApiUrls.BASE_URL+"/"+commentBean.getData().getComment_img02())
                    .fit()
                    .error(R.mipmap.default_route_list)
                    .placeholder(R.mipmap.default_route_list)
                    .into(morePic2);
        }
        if (commentBean.getData().getComment_img03() != null) {
            Picasso.with(MyApplication.getContext())
                    .load(ApiConfig.ApiUrls.BASE_URL+"/"+commentBean.getData().getComment_img03())
                    .fit()
                    .error(R.mipmap.default_route_list)
                    .placeholder(R.mipmap.default_route_list)
                    .into(morePic3);
        }
        if (commentBean.getData().getComment_img04() != null) {
            Picasso.with(MyApplication.getContext())
                    .load(ApiConfig.ApiUrls.BASE_URL+"/"+commentBean.getData().getComment_img04())
                    .fit()
                    .error(R.mipmap.default_route_list)
                    .placeholder(R.mipmap.default_route_list)
                    .into(morePic4);
        }
        // xc_love shows score_star and my_love shows satisfied_star.
        xcLoveRating.setStar(commentBean.getData().getScore_star());
        myLoveRating.setStar(commentBean.getData().getSatisfied_star());

    }

    /**加载评论*/
    private void loadComment() {
        PostFormBuilder request = OkHttpUtils.post()
                .url(ApiConfig.ApiUrls.commentUrl())
                .tag(this);
        request.addParams("id", commentId);
        request.build()
                .execute(new StringDialogCallback(this) {

                    @Override
                    public void onResponse(String s, int i) {
                        // fillData runs for an answer with data; a failure shows its message.
                        commentBean = new Gson().fromJson(s, CommentByIdBean.class);
                        if (commentBean.getData() != null) {
                            fillData();
                        } else {
                            MyApplication.showToast(commentBean.getMsg());
                        }

                    }
                });
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}

/*
 * Collects two rating values, a text comment and up to four images for a guide's order, and posts
 * them as a multipart form. initContent reads guide_id and order_id from the intent and finds the
 * views. setListeners then wires the two rating bars, the submit button, the back view and the
 * four image slots, so it needs initContent to have run first. Tapping a slot opens an action
 * sheet and configures GalleryFinal for one square-cropped image, and the slots must be filled in
 * order, checked against the size of selectedFiles. submitComment sends the ids, the stored user
 * id, the text, score, satisfied and the first four entries of selectedFiles.
 */
package com.garmeren.coonnet.activity.tgj;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.listener.GalleryConfig;
import com.garmeren.coonnet.listener.MainTabListener;
import com.garmeren.coonnet.list.PicassoImageLoader;
import com.garmeren.coonnet.list.RatingBar;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class AddCommentActivity extends BaseActivity implements View.OnClickListener {

    private RatingBar xcLoveRating;
    private RatingBar myLoveRating;
    EditText commentEdit;
    private Button submitButton;
    ImageView morePic1,morePic2,morePic3,morePic4;
    private TextView backView;
    private RelativeLayout includeAllLayout;
    ActionSheetDialog photoSheet;
    /**
     * Set to true for the slot whose tap opened the picker; onClick never clears them, so more
     * than one can be true after several taps.
     */
    boolean pic1Picked, pic2Picked, pic3Picked, pic4Picked;
    final int REQUEST_CAMERA = 1001;
    final int REQUEST_GALLERY = 1000;
    private String guideId, orderId;
    /**
     * Both start at 0 and are sent as decimal strings, so if nothing assigns them before submit,
     * each goes out as "0".
     */
    int score, satisfied;
    /**
     * Picked images in slot order; onClick compares its size against the slot index, and
     * submitComment maps entries 0 to 3 onto comment_img01 to comment_img04.
     */
    List<File> selectedFiles = new ArrayList<>();
    static MainTabListener sListener;
    private RatingBar.OnRatingChangeListener xcLoveListener = new XcLoveRatingListener(this);
    private RatingBar.OnRatingChangeListener myLoveListener = new MyLoveRatingListener(this);
    GalleryFinal.OnHanlderResultCallback photoCallback = new GalleryResultCallback(this);
    private View.OnClickListener submitListener = new SubmitClickListener(this);
    private View.OnClickListener backListener = new AddCommentBackListener(this);
    
    /**
     * The listener is kept in a static field, so it is shared by every instance and the latest
     * call wins.
     */
    public static void setListener(MainTabListener listener) {
        sListener = listener;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        dismissLoadingDialog();
        setContentView(R.layout.activity_add_comment);
        MyApplication.getInstance().addActivity(this);

        // A missing extra leaves the field null; both values are posted unchanged as guide_id and
        // order_id.
        Intent intent = getIntent();
        guideId = intent.getStringExtra("guide_id");
        orderId = intent.getStringExtra("order_id");

        // setListeners dereferences every view found here, so this call must come before it.
        initViews();
    }

    @Override
    protected void setListeners() {
        xcLoveRating.setOnRatingChangeListener(xcLoveListener);
        myLoveRating.setOnRatingChangeListener(myLoveListener);
        submitButton.setOnClickListener(submitListener);
        morePic1.setOnClickListener(this);
        morePic2.setOnClickListener(this);
        morePic3.setOnClickListener(this);
        morePic4.setOnClickListener(this);
        backView.setOnClickListener(backListener);
    }

    /**
     * Left empty because the views are found by the private no-argument overload called from
     * initContent.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    private void initViews() {
        xcLoveRating = (RatingBar) findViewById(R.id.xc_love);
        myLoveRating = (RatingBar) findViewById(R.id.my_love);
        commentEdit = (EditText) findViewById(R.id.opinion_edit);
        submitButton = (Button) findViewById(R.id.isSuccess);
        morePic1 = (ImageView) findViewById(R.id.more_pic1);
        morePic2 = (ImageView) findViewById(R.id.more_pic2);
        morePic3 = (ImageView) findViewById(R.id.more_pic3);
        morePic4 = (ImageView) findViewById(R.id.more_pic4);
        includeAllLayout = (RelativeLayout) findViewById(R.id.include_all);

        TextView centerTitle = (TextView) findViewById(R.id.tool_centerText);
        centerTitle.setText("添加评论");
        centerTitle.setTextSize(20);
        backView = (TextView) findViewById(R.id.back);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Slots must be filled in order: slot n opens the picker only when selectedFiles already
        // holds at least n-1 files, otherwise a prompt goes to setAppSetting. For example, with
        // one file picked, slot 2 opens the picker because 1 is not below 1, while slot 3 is
        // refused because 1 is below 2. Slot 1 opens whenever the list exists.
        switch (v.getId()) {
            case R.id.more_pic1:
                if (selectedFiles != null) {
                    pic1Picked = true;
                    showPickerDialog();
                }
                break;
            case R.id.more_pic2:
                if (selectedFiles != null && selectedFiles.size() < 1) {
                    setAppSetting("请先选择第一个");
                }else {
                    pic2Picked= true;
                    showPickerDialog();
                }
                break;
            case R.id.more_pic3:
                if (selectedFiles != null && selectedFiles.size() < 2) {
                    setAppSetting("请先选择前面的");
                }else {
                    pic3Picked= true;
                    showPickerDialog();
                }
                break;
            case R.id.more_pic4:
                if (selectedFiles != null && selectedFiles.size() < 3) {
                    setAppSetting("请先选择前面的");
                }else {
                    pic4Picked= true;
                    showPickerDialog();
                }
                break;
        }
    }

    private void showPickerDialog() {
        // The two options of the action sheet; PhotoSourceItemListener handles whichever is
        // tapped.
        String[] operations = new String[]{"拍照", "从相机选择"};
        ActionSheetDialog dialog = new ActionSheetDialog(AddCommentActivity.this, operations, includeAllLayout);
        ThemeConfig themeConfig = ThemeConfig.DEFAULT;
        FunctionConfig.Builder builder = new FunctionConfig.Builder();
        PicassoImageLoader imageLoader = new PicassoImageLoader();
        GalleryConfig galleryConfig = new GalleryConfig(false, true);

        // One image per pick, with editing, rotation and a forced square crop, so each slot
        // receives a single cropped image.
        builder.setMutiSelectMaxSize(1);
        builder.setEnableEdit(true);
        builder.setEnableCrop(true);
        builder.setEnableRotate(true);
        builder.setEnableCamera(true);
        builder.setCropSquare(true);
        builder.setEnablePreview(true);
        builder.setCropReplaceSource(true);
        builder.setForceCrop(true);
        builder.setForceCropEdit(true);
        FunctionConfig functionConfig = builder.build();

        // GalleryFinal is initialised again on every tap, so its global config matches the
        // function config built just above.
        GalleryFinal.init(new CoreConfig.Builder(this, imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(galleryConfig)
                .setNoAnimcation(true)
                .build());
        dialog.isTitleShow(false).show();
        // Keeps only the latest sheet, since each tap builds a new one.
        photoSheet = dialog;

        // The listener gets the same functionConfig that was passed into GalleryFinal.init.
        dialog.setOnOperItemClickL(new PhotoSourceItemListener(this, functionConfig));
    }

    final void submitComment() {
        // Falls back to an empty string when no user_id is stored.
        String userId = SpUtils.getString(getApplicationContext(), "user_id", "");
        // Tagged with the activity so OkHttpUtils can cancel the request by tag.
        PostFormBuilder request = OkHttpUtils.post().url(ApiConfig.ApiUrls.getAddCommentUrl()).tag(this);
        request.addParams("guide_id", guideId);
        request.addParams("order_id", orderId);
        request.addParams("user_id", userId);
        request.addParams("content", commentEdit.getText().toString());
        request.addParams("score", "" + score);
        request.addParams("satisfied", "" + satisfied);
        Log.e(tag,guideId+"---"+orderId+"----"+userId+"----"+commentEdit.getText().toString()+"---"+score+"---"+satisfied);
        // Each file is added only if the list is long enough, so N files produce the fields
        // comment_img01 up to comment_img0N. With 2 files, only the first two fields are sent, and
        // entries beyond the fourth are ignored.
        if (selectedFiles != null && selectedFiles.size() >= 1) {
            Log.e(tag, selectedFiles.get(0).getName() + selectedFiles.size()+"----1");
            request.addFile("comment_img01", selectedFiles.get(0).getName(), selectedFiles.get(0));
        }
        if (selectedFiles != null && selectedFiles.size() >= 2) {
            Log.e(tag, selectedFiles.get(1).getName() + selectedFiles.size()+"----comment_img02");
            request.addFile("comment_img02", selectedFiles.get(1).getName(), selectedFiles.get(1));
       }
        if (selectedFiles != null && selectedFiles.size() >= 3) {
            Log.e(tag, selectedFiles.get(2).getName() + selectedFiles.size()+"----comment_img03");
            request.addFile("comment_img03", selectedFiles.get(2).getName(), selectedFiles.get(2));
        }
        if (selectedFiles != null && selectedFiles.size() >= 4) {
            Log.e(tag, selectedFiles.get(3).getName() + selectedFiles.size()+"----comment_img04");
           request.addFile("comment_img04", selectedFiles.get(3).getName(), selectedFiles.get(3));
        }

        // AddCommentCallback receives this activity both as context and as owner.
        request.build().execute(new AddCommentCallback(this, this));
    }
}

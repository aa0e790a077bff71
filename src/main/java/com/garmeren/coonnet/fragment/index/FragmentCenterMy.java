/*
 * Drives the "me" tab: it loads the user's profile by the saved user_id and shows the avatar,
 * nickname and gender icon, and it wires each menu row to a Starter screen. Tapping the avatar
 * opens an action sheet that configures GalleryFinal for a single square-cropped photo from the
 * camera or the album. The chosen file is shown at once and uploaded, and a successful upload
 * changes the saved avatar type, so later loads build the avatar URL from BASE_URL. One
 * MainTabListener, registered with both MainActivity and the application, reloads the profile on a
 * tab-back event and opens the order list for the pending-payment and pending-trip shortcuts.
 */
package com.garmeren.coonnet.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.activity.my.MyorderActivity;
import com.garmeren.coonnet.bean.EmptyBean;
import com.garmeren.coonnet.bean.PersonalLnformationBean;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.fragment.BaseFragment;
import com.garmeren.coonnet.list.PicassoImageLoader;
import com.garmeren.coonnet.listener.BookTimeSecondEvent;
import com.garmeren.coonnet.listener.GalleryConfig;
import com.garmeren.coonnet.listener.MainTabEvent;
import com.garmeren.coonnet.listener.MainTabListener;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 功能:TAB首页上的我(我模块)
 */

public class FragmentCenterMy extends BaseFragment {

    /**
     * Built in the constructor and handed to MainActivity and the application in initLayout. The
     * status and payment shortcuts reach it through sendTabEventBack.
     */
    private MainTabListener tabListener;
    BGABadgeTextView replyBadge;
    ImageView headImage;
    /**
     * Request codes handed to GalleryFinal and checked again in galleryCallback, so a result is
     * used only when it carries one of these two codes.
     */
    private final int requestCamera = 1001;
    private final int requestAlbum = 1000;
    /**
     * Name of the intent extra that carries the chosen order tab (1 or 2) to MyorderActivity.
     */
    public static String statusKey = "status";
    ActionSheetDialog actionSheet;
    int statusIndex = 0;
    private ImageView sexImage;
    private TextView nameText;
    /**
     * Filled from the profile response. showUserInfo reads only the first entry, and loadUserInfo
     * puts at least one entry in before it calls showUserInfo.
     */
    List<PersonalLnformationBean.DataBean> infoList = new ArrayList<>();

    public static Fragment create() {
        return new FragmentCenterMy();
    }

    public FragmentCenterMy() {
        // On a tab-back event the profile is loaded again; the order-status shortcuts' event opens
        // the order list on the tab they picked.
        tabListener = new MainTabListener() {
            @Override
            public void onMainTabEvent(String action) {
                if (action.equals(MainTabEvent.ACTION_TAB_BACK)) {
                    infoList.clear();
                    loadUserInfo();

                }
                // 待支付 and 待出行 (index 0 and 1) are the order list's tabs 1 待付款 and 2 已付款
                if (action.equals(MainTabEvent.ACTION_TAB_SECOND)) {
                    startActivity(new Intent(getActivity(), MyorderActivity.class)
                            .putExtra(statusKey, MyApplication.getApplication().getSecondTabIndex() + 1));
                }
            }
        };
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // onHide runs before the layout is set, and loadUserInfo then calls onShow, so every
        // onShow from this class follows an onHide.
        onHide();
        setContentView(R.layout.fragment_center_my);
        headImage = (ImageView) findView(R.id.my_head);
        nameText = (TextView) findView(R.id.my_name);
        sexImage = (ImageView) findView(R.id.my_sex);
        loadUserInfo();
        // Both registrations use the same listener object, so a tab-back or status event reaches
        // it whichever route sends it.
        MainActivity.setSecondRefreshListener(tabListener);
        // The order-status shortcuts send their tab event through the application.
        MyApplication.getApplication().setMainTabListener(tabListener);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start as well as in initLayout, so edits made on other screens show
        // on return.
        loadUserInfo();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every bind method looks its view up with findView, so these calls need the layout set in
        // initLayout to be in place.
        bindSettingClick();
        initReplyBadge();
        bindRabbitClick();
        bindPersonalClick();
        bindOrderClick();
        bindHeadClick();
        bindCollectionClick();
        bindMyEvaluateClick();
        bindTjClick();
        bindAuditClick();
        bindPaymentClicks();
        bindStatusClicks();
        bindEvaluateClicks();
    }

    //获取用户信息后界面更新数据
    final void showUserInfo() {
        // The flag decides how the avatar string is read. "1" loads it as given; any other value,
        // including the default "", puts BASE_URL and "/" in front of it. uploadAvatar stores "2"
        // after a successful upload.
        String flag = SpUtils.getString(MyApplication.getContext(), IntentKeys.AVATAR_TYPE, "");
        if (infoList.get(0).getAvatar() != null) {
            if ("1".equals(flag)) {
                Picasso.with(getContext()).load(infoList.get(0).getAvatar())
                        .placeholder(R.mipmap.default_head_grxx)
                        .error(R.mipmap.default_head_grxx)
                        .fit()
                        .into(headImage);
            } else {
                // For example, an avatar of "upload/a.jpg" becomes BASE_URL + "/upload/a.jpg".
                Picasso.with(getContext()).load(ApiConfig.ApiUrls.BASE_URL + "/" + infoList.get(0)
                        .getAvatar())
                        .placeholder(R.mipmap.default_head_grxx)
                        .error(R.mipmap.default_head_grxx)
                        .fit()
                        .into(headImage);
            }
        } else {
            // A missing avatar loads the default head resource, so the empty placeholder entry
            // from loadUserInfo still shows a picture.
            Picasso.with(getContext()).load(R.mipmap.default_head_grxx)
                    .placeholder(R.mipmap.default_head_grxx)
                    .error(R.mipmap.default_head_grxx)
                    .fit()
                    .into(headImage);
        }
        nameText.setText(infoList.get(0).getNickname());
        // Only a gender of "1" shows the girl icon. Any other value, including null from an empty
        // entry, shows the boy icon.
        if ("1".equals(infoList.get(0).getGender())) {
            sexImage.setImageResource(R.mipmap.my_girl);
        } else {
            sexImage.setImageResource(R.mipmap.my_boy);
        }
    }


    @Override
    protected void lazyLoad() {

    }

    private void bindEvaluateClicks() {
        ImageView evaluateView = (ImageView) findView(R.id.evaluate);
        TextView dpjText = (TextView) findView(R.id.dpj_text);
        evaluateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Starter.myApprise(getActivity());
            }
        });
        dpjText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Starter.myApprise(getActivity());
            }
        });
    }

    private void bindStatusClicks() {
        ImageView stayView = (ImageView) findView(R.id.stay);
        TextView dcxText = (TextView) findView(R.id.dcx_text);
        stayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 is the pending-trip tab. sendTabEventBack delivers ACTION_TAB_SECOND to
                // tabListener, which adds one and opens order-list tab 2, and the EventBus post
                // reaches any subscriber of the book-time event. The image and the text carry
                // identical handlers.
                MyApplication.getApplication().setSecondTabIndex(1);
                MyApplication.getApplication().sendTabEventBack(MainTabEvent.ACTION_TAB_SECOND);
                EventBus.getDefault().post(BookTimeSecondEvent.ACTION_BOOK_TIME_SECOND_TAB);
            }
        });
        dcxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getApplication().setSecondTabIndex(1);
                MyApplication.getApplication().sendTabEventBack(MainTabEvent.ACTION_TAB_SECOND);
                EventBus.getDefault().post(BookTimeSecondEvent.ACTION_BOOK_TIME_SECOND_TAB);
            }
        });
    }

    private void bindPaymentClicks() {
        ImageView paymentView = (ImageView) findView(R.id.payment);
        TextView dzfText = (TextView) findView(R.id.dzf_text);
        paymentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the pending-payment tab, which tabListener turns into order-list tab
                // 1. The rest works as in bindStatusClicks.
                MyApplication.getApplication().setSecondTabIndex(0);
                MyApplication.getApplication().sendTabEventBack(MainTabEvent.ACTION_TAB_SECOND);
                EventBus.getDefault().post(BookTimeSecondEvent.ACTION_BOOK_TIME_SECOND_TAB);
            }
        });
        dzfText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getApplication().setSecondTabIndex(0);
                MyApplication.getApplication().sendTabEventBack(MainTabEvent.ACTION_TAB_SECOND);
                EventBus.getDefault().post(BookTimeSecondEvent.ACTION_BOOK_TIME_SECOND_TAB);
            }
        });
    }

    private void bindAuditClick() {
        RelativeLayout relativeLayout = (RelativeLayout) findView(R.id.relative_sh);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Starter.myAudit(getActivity());
            }
        });

    }

    private void bindTjClick() {
        // This row opens the same Starter.myAudit screen as the relative_sh row in bindAuditClick.
        RelativeLayout relativeLayout = (RelativeLayout) findView(R.id.relative_tj);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Starter.myAudit(getActivity());
            }
        });

    }

    private void bindMyEvaluateClick() {
        TextView myEvaluateText = (TextView) findView(R.id.my_evaluate);
        myEvaluateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Starter.myApprise(getActivity());
            }
        });

    }

    private void bindCollectionClick() {
        TextView collectionText = (TextView) findView(R.id.collection_route);
        collectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Starter.myFavouriteRoute(getActivity());
            }
        });

    }

    private void bindOrderClick() {
        TextView orderText = (TextView) findView(R.id.myorder);
        orderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Starter.myCustomApply(getActivity());
            }
        });

    }

    private void bindPersonalClick() {
        TextView personalText = (TextView) findView(R.id.personal);
        personalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Starter.personalInformation(getActivity());
            }
        });

    }

    private void bindRabbitClick() {
        TextView rabbitText = (TextView) findView(R.id.myrabbiit);
        rabbitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Starter.myRabbitButler(getActivity());
            }
        });

    }

    private void initReplyBadge() {
        replyBadge = (BGABadgeTextView) findView(R.id.tgjreply);
        // The badge shows a circle point as soon as it is set up, and nothing in this class hides
        // it.
        replyBadge.showCirclePointBadge();
        replyBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Starter.accommodateRabbit(getActivity());
            }
        });

    }

    private void bindSettingClick() {
        TextView settingText = (TextView) findView(R.id.my_sz);
        settingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Starter.settingActivity(getActivity());
            }
        });

    }

    private void bindHeadClick() {
        // Each tap goes through openGallery, so GalleryFinal is configured again on every tap
        // rather than once at start.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
    }


    //开启相机或相册
    final void openGallery() {
        ScrollView scrollView = (ScrollView) findView(R.id.my_scroll);
        // The order of these two items matches the switch below: position 0 opens the camera and
        // position 1 opens the album.
        String[] stringItems = {"拍照", "从相册选择"};
        actionSheet = new ActionSheetDialog(getActivity(), stringItems, scrollView);
        ThemeConfig themeConfig = ThemeConfig.DEFAULT;
        final FunctionConfig functionConfig;
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        PicassoImageLoader imageLoader = new PicassoImageLoader();
        GalleryConfig galleryConfig = new GalleryConfig(false, true);
        // The picker allows one picture, with editing, rotation and a forced square crop.
        // setCropReplaceSource makes the cropped image replace the picked file, so the path that
        // galleryCallback uploads is the cropped one.
        functionConfigBuilder.setMutiSelectMaxSize(1);
        functionConfigBuilder.setEnableEdit(true);
        functionConfigBuilder.setEnableCrop(true);
        functionConfigBuilder.setEnableRotate(true);
        functionConfigBuilder.setEnableCamera(true);
        functionConfigBuilder.setCropSquare(true);
        functionConfigBuilder.setEnablePreview(true);
        functionConfigBuilder.setCropReplaceSource(true);
        functionConfigBuilder.setForceCrop(true);
        functionConfigBuilder.setForceCropEdit(true);
        functionConfig = functionConfigBuilder.build();
        CoreConfig.Builder coreConfigBuilder = new CoreConfig.Builder(getActivity(), imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(galleryConfig)
                .setNoAnimcation(true);
        // GalleryFinal.init installs this configuration for the library as a whole, and it runs
        // here before either openCamera or openGallerySingle can be called.
        GalleryFinal.init(coreConfigBuilder.build());
        actionSheet.isTitleShow(false).show();
        actionSheet.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        //拍照
                        GalleryFinal.openCamera(requestCamera
                                , functionConfig, galleryCallback);
                        break;
                    case 1:
                        //打开相册照相
                        GalleryFinal.openGallerySingle(requestAlbum
                                , functionConfig, galleryCallback);
                        break;
                }
                // The sheet is dismissed after either choice. A position other than 0 or 1 only
                // dismisses it.
                actionSheet.dismiss();
            }
        });
    }

    //选图结果回调
    GalleryFinal.OnHanlderResultCallback galleryCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            String imagePath = null;
            // Results with any other request code are ignored, and an empty list does nothing, so
            // an upload starts only when a photo was returned.
            if (requestCode == requestAlbum || requestCode == requestCamera) {
                if (resultList.size() > 0) {
                    imagePath = resultList.get(0).getPhotoPath();
                    Picasso.with(MyApplication.getContext()).load("file://" + imagePath)
                            .into(headImage);
                    uploadAvatar(imagePath);
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    private void uploadAvatar(final String imagePath) {
        // 用户ID
        String userId = SpUtils.getString(getActivity().getApplicationContext()
                , "user_id", "");
        // 上传头像
        File file = new File(imagePath);
        // The name keeps the leading slash: for "/sdcard/pic/a.jpg" it is "/a.jpg".
        String fileName = imagePath.substring(imagePath.lastIndexOf("/"));
        // The same personal-info URL serves both actions, chosen by the "type" parameter: "update"
        // here and "show" in loadUserInfo.
        OkHttpUtils.post().url(ApiConfig.ApiUrls.personalInfoUrl())
                .addParams("type", "update")
                .addParams("user_id", userId)
                .addFile("avatar", fileName, file)
                .build()
                .execute(new Callback<EmptyBean>(getActivity()) {
                    @Override
                    public void onResponse(EmptyBean emptyBean, int id) {
                        Log.e(className, imagePath);
                        // Storing "2" switches showUserInfo to the BASE_URL-prefixed form on the
                        // next profile load.
                        SpUtils.putString(MyApplication.getContext()
                                , IntentKeys.AVATAR_TYPE, "2");
                        Toast.makeText(MyApplication.getContext(), "头像修改成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 获取后台服务器中的用户信息
    private void loadUserInfo() {
        // When no user_id is saved, the default "" is still sent, and the response then decides
        // what is shown.
        String userId = SpUtils.getString(getActivity().getApplicationContext()
                , "user_id", "");
        Log.e(className, userId);
        // This onShow is followed by onHide in both onResponse and onError, so each request ends
        // with onHide whether it succeeds or fails.
        onShow();
        OkHttpUtils.post().url(ApiConfig.ApiUrls.personalInfoUrl())
                .addParams("type", "show")
                .addParams("user_id", userId)
                .build()
                .execute(new Callback<PersonalLnformationBean>() {
                    @Override
                    public void onResponse(PersonalLnformationBean personalLnformationBean, int id) {
                        // Replaces the shown entry; with no user (logged out) an empty entry shows
                        // the default head and no name.
                        infoList.clear();
                        infoList.addAll(personalLnformationBean.getData());
                        if (infoList.isEmpty()) {
                            infoList.add(new PersonalLnformationBean.DataBean());
                        }
                        onHide();
                        showUserInfo();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onHide();
                    }
                });
    }
}

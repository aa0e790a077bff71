/*
 * Shows and edits the profile of the user whose id is stored in preferences: nickname, gender,
 * signature, avatar and tags. requestUserInfo shows the loading dialog and posts a "show" request.
 * MyPersonalInfoCallback stores the data in userInfoList and, when it is not empty, renders it
 * through showUserInfo and setupTagFlow. Text rows open edit screens through edit(), and a result
 * code of 2 reloads the profile. The avatar row opens an action sheet that starts the GalleryFinal
 * camera or gallery; the picked photo is previewed and then sent by uploadAvatar.
 */
package com.garmeren.coonnet.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.TextTagAdapter;
import com.garmeren.coonnet.activity.BaseActivity;
import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.bean.PersonalLnformationBean;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.listener.GalleryConfig;
import com.garmeren.coonnet.list.CircleImageView;
import com.garmeren.coonnet.list.PicassoImageLoader;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.coonnet.utils.SpUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

public class MyPersonalLnformationActivity extends BaseActivity
{

	// 标题栏返回
	private TextView                        backButton;
	// 昵称
	private TextView                        nameText;
	// 性别
	private TextView                        sexText;
	// 个性签名
	private TextView                        autographText;
	// 头像
	CircleImageView                         avatarImage;
	// 全部布局
	private LinearLayout                    infoLayout;
	// 上传头像
	private RelativeLayout                  headLayout;
	// 名字
	private RelativeLayout                  nameLayout;
	// 标签
	private RelativeLayout                  labelLayout;
	// 性别
	private RelativeLayout                  sexLayout;
	// 个性签名
	private RelativeLayout                  autographLayout;
	// 日志标签
	private static final String             TAG = "MyPersonalLnformation";
	// 用户信息列表
	List<PersonalLnformationBean.DataBean>       userInfoList;
	// 用户ID
	String                                  userId;
	// 动作
	ActionSheetDialog		       actionDialog;
	// 请求码
	private final int  requestCodeCamera  = 1001;
	/**
	 * Both codes are instance fields that the static nested classes read through the activity. The
	 * dialog listener passes them to GalleryFinal, and the photo callback accepts only results
	 * that carry one of them.
	 */
	private final int requestCodeGallery = 1000;


	@Override
	protected void initContent(Bundle savedInstanceState)
	{
		dismissLoadingDialog();
		setContentView(R.layout.activity_my_personal_lnformation);
		MyApplication.getInstance().addActivity(this);
		// 请求个人信息
		requestUserInfo();
	}

	@Override
	protected void setListeners()
	{
		// Every row listener is a static nested class holding this activity; the head listener is
		// created here and the others in field initializers.
		headLayout.setOnClickListener(new MyPersonalHeadClickListener(this));
		// 返回
		backButton.setOnClickListener(backClickListener);
		nameLayout.setOnClickListener(nameClickListener);
		labelLayout.setOnClickListener(labelClickListener);
		sexLayout.setOnClickListener(sexClickListener);
		autographLayout.setOnClickListener(autographClickListener);
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		bindViews();
	}

	/**
	 *  自定义标题栏
	 */
	private void bindViews()
	{
		headLayout = (RelativeLayout) findViewById(R.id.info_lin_head);
		infoLayout = (LinearLayout) findViewById(R.id.info_all);
		TextView centerText = (TextView) this.findViewById(R.id.tool_centerText);
		centerText.setText("个人信息");
		centerText.setTextSize(20);
		backButton = (TextView) this.findViewById(R.id.back);
		nameText = (TextView) findViewById(R.id.my_name);
		sexText = (TextView) findViewById(R.id.my_sex);
		autographText = (TextView) findViewById(R.id.my_autograph);
		avatarImage = (CircleImageView)findViewById(R.id.my_img);
		nameLayout = (RelativeLayout) findViewById(R.id.info_lin_name);
		labelLayout = (RelativeLayout) findViewById(R.id.info_lin_labe);
		sexLayout = (RelativeLayout) findViewById(R.id.info_lin_sex);
		autographLayout = (RelativeLayout) findViewById(R.id.info_lin_auto);
	}

	/**
	 *  设置标签
	 */
	final void setupTagFlow() {
		// Only the first entry of userInfoList is read, so the list must be non-empty before this
		// runs; MyPersonalInfoCallback checks that before calling. A null tag list leaves the flow
		// layout untouched.
		if (userInfoList.get(0).getTag() != null)
		{
			//  设置标签
			String[] tagArray = new String[userInfoList.get(0).getTag().size()];
			for (int i = 0; i < tagArray.length; i++)
			{
				// Each tag object is reduced to its content string, so three tags give a
				// three-element array in the server's order.
				tagArray[i] = userInfoList.get(0).getTag().get(i).getContent();
			}
			LayoutInflater mInflater = LayoutInflater.from(MyPersonalLnformationActivity.this);
			TagFlowLayout mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout_checked);
			mFlowLayout.setAdapter(new MyPersonalTagAdapter(
					MyPersonalLnformationActivity.this, tagArray, mInflater, mFlowLayout));
		}
	}

	/**
	 * 获取用户个人信息
	 */
	final void requestUserInfo() {
		// 获取用户登录信息
		userId = SpUtils.getString(getApplicationContext(), "user_id", "");
		// userId is re-read on every request, so edit() and uploadAvatar send the value stored
		// when the profile was last requested.
		Log.e(TAG, userId);
		// MyPersonalInfoCallback closes this dialog on both response and error.
		showLoadingDialog();
		OkHttpUtils.post().url(ApiConfig.ApiUrls.userInfoUrl())
				.addParams("type", "show")
				.addParams("user_id", userId)
				.build()
				.execute(new MyPersonalInfoCallback(this, this));
	}

	/**
	 * 展示用户信息
	 */
	final void showUserInfo() {
		// An empty list changes nothing. Each field below is written only when its value is
		// non-null, so a missing value keeps what the view already shows.
		if (userInfoList.size() > 0)
		{
			if (userInfoList.get(0).getNickname() != null)
			{
				nameText.setText(userInfoList.get(0).getNickname());
			}

			if (userInfoList.get(0).getGender() != null)
			{
				// Gender "0" shows 男, and any other non-null value, such as "1" or "", shows 女.
				if ("0".equals(userInfoList.get(0).getGender()))
				{
					sexText.setText("男");
				}else
				{
					sexText.setText("女");
				}
			}

			if (userInfoList.get(0).getRun_away() != null)
			{
				if (userInfoList.get(0).getRun_away() == null)
				{
					autographText.setText(" ");
				} else
				{
					autographText.setText(userInfoList.get(0).getRun_away().toString());
				}
			}
			// 获取第三方登录头像
			String openLogin = SpUtils.getString(MyApplication.getContext(), IntentKeys.OPEN_LOGIN, "");
			if (userInfoList.get(0).getAvatar() != null)
			{
				// With the open-login flag "1", the avatar value is used as a complete URL.
				// Otherwise it is a server path joined to BASE_URL with a slash, so "upload/a.jpg"
				// loads BASE_URL + "/upload/a.jpg".
				if ("1".equals(openLogin))
				{
					// fit() waits for avatarImage to be measured and scales the image to its
					// bounds; the default head drawable shows while loading and on failure.
					Picasso.with(getApplicationContext())
							.load(userInfoList.get(0).getAvatar())
							.placeholder(R.mipmap.default_head_grxx)
							.error(R.mipmap.default_head_grxx)
							.fit()
							.into(avatarImage);
				} else
				{
					Picasso.with(getApplicationContext())
							.load(ApiConfig.ApiUrls.BASE_URL + "/" + userInfoList.get(0).getAvatar())
							.placeholder(R.mipmap.default_head_grxx)
							.error(R.mipmap.default_head_grxx)
							.fit()
							.into(avatarImage);
				}
			} else
			{
				Picasso.with(getApplicationContext())
						.load(R.mipmap.default_head_grxx)
						.placeholder(R.mipmap.default_head_grxx)
						.error(R.mipmap.default_head_grxx)
						.fit()
						.into(avatarImage);
			}
		}
	}

	/**
	 *  跳转至别界面时，进入本页面会调用此方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// An edit screen that saved returns result code 2 with data; cancelled or data-less results
		// are ignored. run() is called directly, so the handler runs on this thread.
		if (resultCode == 2 && data != null) {
			// 处理返回结果
			new MyPersonalResultRunnable(this).run();
		}
	}

	// 相册回调
	GalleryFinal.OnHanlderResultCallback photoCallback = new MyPersonalPhotoResultCallback(this);

	/**
	 * 头像弹出框
	 */
	final void showAvatarPicker() {
		final String[] stringItems = { "拍照", "从相册选择" };
		// actionDialog is kept in a field so that MyPersonalPhotoDialogListener can dismiss it
		// after a choice.
		actionDialog = new ActionSheetDialog(this, stringItems, infoLayout);
		//配置主题
		ThemeConfig themeConfig = ThemeConfig.DEFAULT;
		FunctionConfig.Builder builder  = new FunctionConfig.Builder();
		PicassoImageLoader imageLoader = new PicassoImageLoader();
		GalleryConfig        galleryConfig = new GalleryConfig(false, true);
		// Single selection with square cropping forced on; this same FunctionConfig object is
		// later passed to openCamera or openGallerySingle.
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
				//配置功能
		GalleryFinal.init(new CoreConfig.Builder(
				this, imageLoader, themeConfig)
				.setFunctionConfig(functionConfig)
				.setPauseOnScrollListener(galleryConfig)
				.setNoAnimcation(true)
				.build());
		// The item listener is attached after show() and receives the functionConfig built above.
		actionDialog.isTitleShow(false).show();
		// 头像弹出框点击监听
		actionDialog.setOnOperItemClickL(new MyPersonalPhotoDialogListener(this, functionConfig));
	}



	/**
	 * 上传头像
	 */
	private void uploadAvatar(String imagePath)
	{
		// 上传头像
		File imageFile = new File(imagePath);
		// The name keeps the leading slash, so "/storage/dcim/crop.jpg" gives "/crop.jpg". A path
		// without any slash makes lastIndexOf return -1 and substring throw.
		String avatar = imagePath.substring(imagePath.lastIndexOf("/"));
		// The image is uploaded as a multipart file part named "avatar" with type "update". The
		// local preview was already set before this call, so a failed upload leaves it showing.
		OkHttpUtils.post()
				.url(ApiConfig.ApiUrls.userInfoUrl())
				.addParams("type", "update")
				.addParams("user_id", userId)
				.addFile("avatar", avatar, imageFile)
				.build()
				.execute(new MyPersonalUploadCallback(this, this, imagePath));
	}

	/**
	 * 标题栏返回监听
	 */
	private View.OnClickListener backClickListener = new MyPersonalBackListener(this);

	/**
	 * 昵称点击监听
	 */
	private View.OnClickListener nameClickListener = new MyPersonalNameClickListener(this);

	/**
	 * 标签点击监听
	 */
	private View.OnClickListener labelClickListener = new MyPersonalLabelClickListener(this);

	/**
	 * 处理更新UI线程
	 */
	Handler handler = new MyPersonalHandler(this);

	/**
	 * 性别点击监听
	 */
	private View.OnClickListener sexClickListener = new MyPersonalSexClickListener(this);

	/**
	 * 个性签名点击监听
	 */
	private View.OnClickListener autographClickListener = new MyPersonalAutographClickListener(this);

	/**
	 * Opens an edit screen with the user id and the current value; a save there returns result code 2.
	 */
	private void edit(Class<?> screen, String key, Serializable value)
	{
		// Request code 0 is not checked in onActivityResult, which reacts to any result code 2
		// that carries data.
		startActivityForResult(new Intent(this, screen).putExtra("user_id", userId).putExtra(key, value), 0);
	}

	/**
	 * Base for the row listeners; it keeps an explicit activity reference because static nested
	 * classes have no outer instance.
	 */
	abstract static class MyPersonalClickListener implements View.OnClickListener
	{
		final MyPersonalLnformationActivity activity;

		MyPersonalClickListener(MyPersonalLnformationActivity activity)
		{
			this.activity = activity;
		}
	}

	static class MyPersonalHeadClickListener extends MyPersonalClickListener
	{
		MyPersonalHeadClickListener(MyPersonalLnformationActivity activity) { super(activity); }

		@Override
		public void onClick(View v) { activity.showAvatarPicker(); }
	}

	static class MyPersonalBackListener extends MyPersonalClickListener
	{
		MyPersonalBackListener(MyPersonalLnformationActivity activity) { super(activity); }

		@Override
		public void onClick(View v) { activity.finish(); }
	}

	static class MyPersonalNameClickListener extends MyPersonalClickListener
	{
		MyPersonalNameClickListener(MyPersonalLnformationActivity activity) { super(activity); }

		@Override
		public void onClick(View v) { activity.edit(UpdateNameActivity.class, "name", activity.nameText.getText().toString()); }
	}

	static class MyPersonalSexClickListener extends MyPersonalClickListener
	{
		MyPersonalSexClickListener(MyPersonalLnformationActivity activity) { super(activity); }

		@Override
		public void onClick(View v) { activity.edit(UpdateSexActivity.class, "sex", activity.sexText.getText().toString()); }
	}

	static class MyPersonalAutographClickListener extends MyPersonalClickListener
	{
		MyPersonalAutographClickListener(MyPersonalLnformationActivity activity) { super(activity); }

		@Override
		public void onClick(View v) { activity.edit(UpdateAutographActivity.class, "auto", activity.autographText.getText().toString()); }
	}

	static class MyPersonalLabelClickListener extends MyPersonalClickListener
	{
		MyPersonalLabelClickListener(MyPersonalLnformationActivity activity) { super(activity); }

		@Override
		public void onClick(View v)
		{
			List<PersonalLnformationBean.DataBean> info = activity.userInfoList;
			// Before a profile has loaded, or after an empty one, the "tag" extra is null.
			activity.edit(UpdateLableActivity.class, "tag", info == null || info.isEmpty() ? null : info.get(0).getTag());
		}
	}

	/** Loads the profile again after an edit. */
	static class MyPersonalResultRunnable implements Runnable
	{
		private final MyPersonalLnformationActivity activity;

		MyPersonalResultRunnable(MyPersonalLnformationActivity activity) { this.activity = activity; }

		@Override
		public void run() { activity.requestUserInfo(); }
	}

	static class MyPersonalHandler extends Handler
	{
		/**
		 * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
		 * posts them.
		 */
		MyPersonalHandler(MyPersonalLnformationActivity activity) { super(Looper.getMainLooper()); }
	}

	static class MyPersonalInfoCallback extends Callback<PersonalLnformationBean>
	{
		private final MyPersonalLnformationActivity activity;

		MyPersonalInfoCallback(Activity context, MyPersonalLnformationActivity activity) { this.activity = activity; }

		@Override
		public void onResponse(PersonalLnformationBean bean, int id)
		{
			// Dismissed first so that the loading dialog closes even when the data is empty.
			activity.dismissLoadingDialog();
			// userInfoList is replaced before the check, so an empty reply also clears the list
			// that setupTagFlow and the label row read.
			activity.userInfoList = bean.getData();
			if (activity.userInfoList == null || activity.userInfoList.isEmpty())
			{
				MyApplication.showToast(bean.getMsg());
				return;
			}
			// The text fields are written before the tag flow is rebuilt; both methods read entry
			// 0, which the check above guarantees.
			activity.showUserInfo();
			activity.setupTagFlow();
		}

		@Override
		public void onError(Call call, Exception e, int id)
		{
			super.onError(call, e, id);
			activity.dismissLoadingDialog();
		}
	}

	static class MyPersonalUploadCallback extends Callback<Base>
	{
		private final String imagePath;

		MyPersonalUploadCallback(Activity context, MyPersonalLnformationActivity activity, String imagePath)
		{
			super(context);
			this.imagePath = imagePath;
		}

		@Override
		public void onResponse(Base bean, int id)
		{
			Log.e(TAG, imagePath);
			// Code "1" is success; any other code shows the server message and leaves the local
			// preview in place.
			if ("1".equals(bean.getCode()))
			{
				// the new avatar is a path on the server, no more a third-party URL
				SpUtils.putString(MyApplication.getContext(), IntentKeys.AVATAR_TYPE, "2");
				MyApplication.showToast("头像修改成功");
			} else
			{
				MyApplication.showToast(bean.getMsg());
			}
		}
	}

	static class MyPersonalPhotoResultCallback implements GalleryFinal.OnHanlderResultCallback
	{
		private final MyPersonalLnformationActivity activity;

		MyPersonalPhotoResultCallback(MyPersonalLnformationActivity activity) { this.activity = activity; }

		@Override
		public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList)
		{
			// Only the first photo is used, and only when the request code is the camera or
			// gallery code and the list is non-empty.
			if ((requestCode == activity.requestCodeCamera || requestCode == activity.requestCodeGallery) && resultList.size() > 0)
			{
				String path = resultList.get(0).getPhotoPath();
				Picasso.with(activity).load("file://" + path).into(activity.avatarImage);
				activity.uploadAvatar(path);
			}
		}

		@Override
		public void onHanlderFailure(int requestCode, String errorMsg)
		{
			MyApplication.showToast(errorMsg);
		}
	}

	static class MyPersonalPhotoDialogListener implements OnOperItemClickL
	{
		private final MyPersonalLnformationActivity activity;
		private final FunctionConfig config;

		MyPersonalPhotoDialogListener(MyPersonalLnformationActivity activity, FunctionConfig config)
		{
			this.activity = activity;
			this.config = config;
		}

		@Override
		public void onOperItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Position 0 is the camera item and 1 the gallery item, matching the order of
			// stringItems; any other position only closes the dialog.
			if (position == 0)
			{
				GalleryFinal.openCamera(activity.requestCodeCamera, config, activity.photoCallback);
			} else if (position == 1)
			{
				GalleryFinal.openGallerySingle(activity.requestCodeGallery, config, activity.photoCallback);
			}
			activity.actionDialog.dismiss();
		}
	}

	/** The user's tags, one TextView each. */
	static class MyPersonalTagAdapter extends TextTagAdapter
	{
		// the layout is the one that shows the tags, the parent they are inflated against
		MyPersonalTagAdapter(MyPersonalLnformationActivity activity, String[] tags, LayoutInflater inflater, TagFlowLayout layout)
		{
			super(tags, inflater, R.layout.tv);
		}
	}
}

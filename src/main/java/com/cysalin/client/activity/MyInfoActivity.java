/*
 * Shows and edits the user's profile: avatar, nickname, sex, age and, for clientType 1, school
 * details. Field values are re-read from UserSession in onResume, so the screen reflects the
 * session each time it returns to the front. Tapping the avatar row registers this activity with
 * the shared AndroidImagePicker and opens ImagesGridActivity. A taken picture goes to
 * ImageCropActivity, and the cropped bitmap arrives in onImageCropComplete, which uploads it as
 * base64 PNG. handleAvatarResponse then stores the returned avatar URL in UserSession and reloads
 * the image. The crop listener stays registered until onDestroy.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pizidea.imagepicker.AndroidImagePicker;
import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.ImageCompressUtil;
import com.cysalin.client.widge.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 我\我的信息 
 */
public class MyInfoActivity extends BaseActivity implements AndroidImagePicker.OnImageCropCompleteListener, AndroidImagePicker.OnPictureTakeCompleteListener{
	private final static String TAG = MyInfoActivity.class.getSimpleName();
	private Context context;
	private TextView nickNameText;	// 昵称
	private TextView sexText;	// 性别
	private TextView ageText;	// 年龄
	private TextView areaText;	// 区域
	private TextView schoolInfoText;	// 学校信息
	private CircleImageView headImage;	// 头像
	private LinearLayout schoolInfoLayout;
	private RelativeLayout schoolAreaLayout;
	private ImageView schoolAreaIcon;
	private AndroidImagePicker imagePicker;
	private RelativeLayout headLayout;
	private RelativeLayout schoolInfoRl;
	private RelativeLayout modifyNickNameLayout;
	
	/**
	 * Callback for the avatar upload; it is handed to HttpUtil.init each time an upload is sent.
	 */
	HttpCallback responseListener = new AvatarUploadCallback(this);
	
	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		context = this;
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not only at creation, so session fields are shown fresh each
		// time the activity becomes visible.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(UserSession.avatar, headImage, DisplayOptionsUtil.defaultOptions());
		nickNameText.setText(UserSession.userNickName);
		sexText.setText(UserSession.sex);
		ageText.setText(UserSession.age);
		// With no school recorded, both school rows read "未认证"; once a school exists, the area row
		// is disabled so it cannot be tapped again.
		if(CommonUtil.isEmpty(UserSession.school)) {
			schoolInfoText.setText("未认证");
			areaText.setText("未认证");
		} else {
			schoolInfoText.setText(UserSession.school);
			areaText.setText(UserSession.schoolArea);
			schoolAreaLayout.setEnabled(false);
		}
	}

	@Override
	public void initView() {
		setTitle("个人信息");
		enableLeftTitleClick();
		nickNameText = (TextView) findViewById(R.id.my_info_nick_name_tv);
		sexText = (TextView) findViewById(R.id.my_info_sex_tv);
		ageText = (TextView) findViewById(R.id.my_info_age_tv);
		areaText = (TextView) findViewById(R.id.my_info_area_tv);
		schoolInfoText = (TextView) findViewById(R.id.my_info_school_info_tv);
		schoolInfoRl = (RelativeLayout) findViewById(R.id.my_info_school_info_ll);
		schoolAreaLayout = (RelativeLayout) findViewById(R.id.school_area_rl);
		headLayout = (RelativeLayout) findViewById(R.id.rl_head);
		headLayout.setOnClickListener(this);
		modifyNickNameLayout = (RelativeLayout) findViewById(R.id.modify_nick_name_ll);
		modifyNickNameLayout.setOnClickListener(this);
		headImage = (CircleImageView) findViewById(R.id.circleImageView_head);
		// The picker comes from getInstance and is shared, which is why listeners added to it must
		// be removed later.
		imagePicker = AndroidImagePicker.getInstance();
		// Registers this activity with imagePicker as its picture-take listener; it is removed again
		// in onPictureTakeComplete.
		imagePicker.setOnPictureTakeCompleteListener(this);
		schoolInfoLayout = (LinearLayout) findViewById(R.id.school_info_ll);
		schoolAreaIcon = (ImageView) findViewById(R.id.school_area_iv);
		// Only clientType 1 shows the school section; any other value hides it entirely.
		if(MyApplication.getInstance().clientType == 1) {
			schoolInfoLayout.setVisibility(View.VISIBLE);
		} else {
			schoolInfoLayout.setVisibility(View.GONE);
		}
		// The area row gets a click listener only while no school is recorded.
		if(CommonUtil.isEmpty(UserSession.school)) {
			schoolAreaLayout.setOnClickListener(this);
			schoolAreaLayout.setEnabled(true);
		}
	}

	@Override
	public void initData() {}
	
	/***处理上传头像返回的JSON数据
	 * @param result 返回的JSON数据*/
	void handleAvatarResponse(String result) {
		try {
			JSONObject root = new JSONObject(result);
			String code = root.optString("code");
			String msg = root.optString("msg");
			// The code is compared as a string with HttpUtil.ResultCode.OK. On success, the data
			// field holds the new avatar URL, which replaces UserSession.avatar and is displayed
			// at once. Parse failures are only logged.
			if(HttpUtil.ResultCode.OK.code.equals(code)/*上传头像成功*/) {
				UserSession.avatar = root.optString("data");
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(UserSession.avatar, headImage, DisplayOptionsUtil.defaultOptions());
			} else {
				showToastMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent jumpIntent = new Intent();
		switch (v.getId()) {
			case R.id.rl_head:
				// Registers the crop listener on each tap, which onDestroy removes, and the picture-take
				// listener again.
				imagePicker.addOnImageCropCompleteListener(this);
				imagePicker.setOnPictureTakeCompleteListener(this);
				// These picker settings are written to the shared instance rather than passed in
				// the intent; only isCrop travels as an extra.
				AndroidImagePicker.getInstance().setSelectMode(0);
				AndroidImagePicker.getInstance().setShouldShowCamera(true);
				jumpIntent.setClass(this, ImagesGridActivity.class);
				jumpIntent.putExtra("isCrop", true);
				startActivity(jumpIntent);
				break;
			case R.id.modify_nick_name_ll:	// 修改昵称
				jumpIntent.setClass(this, ModifyNickNameActivity.class);
				startActivity(jumpIntent);
				break;
			// Taps on the school rows are consumed here and never reach BaseActivity.onClick.
			case R.id.school_area_rl:
			case R.id.my_info_school_info_ll:
				break;
			// Any other id is passed on to BaseActivity.onClick.
			default:
				super.onClick(v);
				break;
		}
	}

	/**
	 * Builds a dialog from attestation_dialog that closes on an outside touch; both text views get
	 * listeners built with this activity and the dialog.
	 */
	@Override
	public void showCallDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.attestation_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		TextView callTv = (TextView) view.findViewById(R.id.call_of_textview);
		TextView attestationTv = (TextView) view.findViewById(R.id.attestation_textview);
		callTv.setOnClickListener(new DialogCancelClickListener(this, dialog));
		attestationTv.setOnClickListener(new OpenRollDialogListener(this, dialog));
		dialog.show();
	}
	
	@Override
	public void onPictureTakeComplete(String imagePath) {
		Intent intent = new Intent();
		intent.setClass(this, ImageCropActivity.class);
		intent.putExtra("key_pic_path", imagePath);
		// The crop screen receives the picture path and a size of 128; request code 1431 marks its
		// result.
		intent.putExtra("size", 128);
		startActivityForResult(intent, 1431);
		// Drop the picture-take listener after the first path arrives, so later picks do not reopen
		// the crop screen.
		imagePicker.deleteOnPictureTakeCompleteListener(this);
	}

	@Override
	public void onImageCropComplete(Bitmap imagePath, float outputSize) {
		// The cropped bitmap is encoded as base64 PNG and sent with userId under the UserInfoVO
		// name. If building the JSON fails, the error is logged and the request is still sent with
		// whatever was added.
		String image = ImageCompressUtil.bitmapToPngBase64(imagePath);
		JSONObject root = new JSONObject();
		try {
			root.put("avatarBase64", image);
			root.put("userId", UserSession.userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showLoading();
		HttpUtil.init(responseListener).sendWithToken(0, Constants.URL_UPDATE_AVATAR, 
				"UserInfoVO", root);
	}
	
	@Override
	protected void onDestroy() {
		// This removal matches the add in onClick; without it the shared picker would keep a
		// reference to this finished activity.
		imagePicker.removeOnImageCropCompleteListener(this);
		super.onDestroy();
	}
}

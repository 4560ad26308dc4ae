/*
 * Sets the password for a phone number that the previous screen has already verified, either to
 * register or to reset. findViews reads the mode from the "state" extra, initView renames the
 * title and button for "找回密码", and initData fills the phone and identifyCode and shows the
 * password in plain text. The done button validates the password. Then "找回密码" posts to the
 * update-password endpoint with request id 1, and "注册用户" posts a full JSON envelope to the
 * register endpoint with id 0. A successful reset opens the login screen; a successful
 * registration stores the new session and opens MainNewActivity.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.AppInfo;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.JsonUtil;
import com.cysalin.client.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** 填写注册信息 */
public class RegisterInfoActivity extends BaseActivity {
	private static final String TAG = "RegisterInfoActivity";
	/** 状态 */
	private String mode;
	private TextView phoneText;
	private EditText passwordInput;
	private ImageView eyeIcon;
	private Button doneButton;
	private String phone;
	/** 默认密码显示 */
	private boolean passwordVisible = true;
	/** 验证码 */
	private String identifyCode;

	/**
	 * Built with this activity; request id 1 is the password update and id 0 the registration.
	 */
	HttpCallback responseListener = new RegisterInfoCallback(this);

	private void findViews() {
		Bundle bundle = getIntent().getExtras();
		// Extras must be present and hold "state", or the mode checks in initView and onClick
		// fail; the views are looked up here because initView already uses eyeIcon and mode.
		mode = bundle.getString("state");
		phoneText = (TextView) findViewById(R.id.textView_phone);
		passwordInput = (EditText) findViewById(R.id.editText_password);
		eyeIcon = (ImageView) findViewById(R.id.image_view);
		doneButton = (Button) findViewById(R.id.button_done);
	}

	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_info);
		findViews();
		initView();
		initData();
	}

	@Override
	public void initView() {
		setTitle("填写注册信息");
		findViewById(R.id.title_left).setOnClickListener(this);
		eyeIcon.setOnClickListener(this);
		// Both branches set the same listener; the mode changes only the button text and the
		// title.
		if (mode.equals("找回密码")) {
			doneButton.setText("确定");
			setTitle("找回密码");
			doneButton.setOnClickListener(this);
		} else {
			doneButton.setOnClickListener(this);
		}

	}

	@Override
	public void initData() {
		// The phone defaults to "" when the extra is missing; spaces are stripped only when it is
		// sent or saved, so the text shown keeps them.
		phone = getIntent().getExtras().getString("phone", "");
		identifyCode = getIntent().getExtras().getString("identifyCode");
		phoneText.setText(phone);
		passwordInput.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_view: // 查看密码
			if (passwordVisible) {
				passwordVisible = passwordVisible ? false : true;
				eyeIcon.setImageResource(R.mipmap.btn_eye_close);
				passwordInput.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			} else {
				passwordVisible = passwordVisible ? false : true;
				eyeIcon.setImageResource(R.mipmap.btn_eye_open);
				passwordInput.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			}
			// Puts the caret back at the end of the input after the transformation changes.
			passwordInput.setSelection(passwordInput.getText().length());
			break;
		case R.id.button_done: // 完成
			// Emptiness and format are checked on the untrimmed text, but the value sent is
			// trimmed.
			if (CommonUtil.isEmpty(passwordInput.getText().toString())) {
				showToastMessage("密码不能为空");
				break;
			} else if (!CommonUtil.isValidPassword(passwordInput.getText()
					.toString())) {
				showToastMessage("密码格式有误，我只识别6~16位数字和字母组合");
				break;
			}
			String pwd = passwordInput.getText().toString().trim();
			// Any mode other than the two handled here sends nothing.
			if (mode.equals("找回密码")) {
				String userId = UserSession.userId;
				JSONObject params = new JSONObject();
				try {
					params.put("pwd", pwd);
					params.put("phone", phone.replaceAll(" ", ""));
					params.put("identifyCode", identifyCode);
					params.put("userId", userId);
					params.put("pwdType", 2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				showLoading();
				HttpUtil.init(responseListener).sendWithToken(1,
						Constants.URL_UPDATE_PWD,"UserInfoVO", params);
			} else if (mode.equals("注册用户")) {
				// Registration builds its own envelope (system, empty token, app version, objId,
				// data) and uses sendJson. The reset path instead uses sendWithToken with objId
				// passed separately.
				JSONObject data = new JSONObject();
				JSONObject params = new JSONObject();
				try {
					data.put("phone", phone.replaceAll(" ", ""));
					data.put("pwd", pwd);
					params.put("system", "android");
					params.put("token", "");
					params.put("version", AppInfo.appVersion);
					params.put("objId", "UserInfoVO");
					params.put("data", data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				showLoading();
				HttpUtil.init(responseListener).sendJson(0, Constants.URL_REGISTER,params);
			}
			break;
		default:
			super.onClick(v);
		}
	}

	/**
	 * 重置密码结果
	 */
	void handleResetPasswordResponse(String response) {
		try {
			JSONObject jsonMain = new JSONObject(response);
			// getString throws if "msg" or "code" is missing, which ends in the catch with no
			// toast and no navigation.
			String msg = jsonMain.getString("msg");
			String code = jsonMain.getString("code");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				startActivity(new Intent(RegisterInfoActivity.this,
						LoginActivity.class));
				finish();
			} else {
				showToastMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/** 注册结果 */
	void handleRegisterResponse(String response) {
		try {
			JSONObject jsonMain = new JSONObject(response);
			String code = jsonMain.optString("code");
			String msg = jsonMain.optString("msg");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				// The session is cleared before the reply's data is saved. The token comes from
				// the reply's top level, not from "data", and is kept both in memory and in prefs;
				// CURRENT_FRAGMENT 1 picks MainNewActivity's tab.
				UserSession.clear();
				JsonUtil.saveUserInfo(this, jsonMain.optJSONObject("data"));
				UserSession.token = jsonMain.optString("token");
				UserSession.phone = phone.replaceAll(" ", "");
				PrefsHelper.putString(RegisterInfoActivity.this, "token", 
						jsonMain.optString("token"));
				Intent i = new Intent(RegisterInfoActivity.this,
						MainNewActivity.class);
				i.putExtra("CURRENT_FRAGMENT", 1);
				startActivity(i);
				finish();
			} else {
				showToastMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

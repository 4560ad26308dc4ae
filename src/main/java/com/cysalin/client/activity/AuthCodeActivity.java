/*
 * Lets the user type a mobile number and request a verification code for it. onCreate sets the
 * layout, then initViews picks the title and request type from the launching intent, and initView
 * wires the title, clear and submit clicks plus a text watcher. A submit tap checks the typed
 * number with spaces removed. Only a valid number leads to posting phone, session user id and type
 * to the code endpoint through HttpUtil, with responseListener taking the reply. Leaving by the
 * title or the back key finishes the screen and, when a tag extra was given, plays a slide
 * animation.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthCodeActivity extends BaseActivity{

	private static final String TAG = "AuthCodeActivity";
	
	EditText numberInput;
	Button authCodeButton;
	
	ImageView clearIcon;
	private RelativeLayout clearLayout;
	
	private LinearLayout titleLeftLayout;
	private TextView titleLeftText;
	/**
	 * phone and phoneNumber are package-private and start empty; requestAuthCode sends phoneNumber
	 * as it stands, and nothing in this class assigns it.
	 */
	String phone = "";
	String phoneNumber = "";
	private String tag = "";
	String state = "注册用户";
	int authType;
	
	HttpCallback responseListener = new AuthCodeCallback(this);
	
	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_code);
		initViews();
		initView();
		initData();
	}
	
	private void initViews() {
		// With a "state" extra the title comes from it and the type from the "type" int extra (0
		// when that key is absent); without it the title is fixed and authType defaults to 1.
		if(getIntent().hasExtra("state")){
			Intent intent = getIntent();
			state = intent.getExtras().getString("state", "");
			authType = intent.getExtras().getInt("type");
			setTitle(state);
		}else{
			setTitle("新用户");
			authType = 1;
		}
		
		numberInput = (EditText) findViewById(R.id.et_input_number);
		authCodeButton = (Button) findViewById(R.id.but_auth_code);
		clearIcon = (ImageView) findViewById(R.id.iv_clear);
		clearLayout = (RelativeLayout) findViewById(R.id.rl_clear);
		
		titleLeftLayout = (LinearLayout) findViewById(R.id.title_left);
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
	}

	@Override
	public void initView() {
		if(getIntent().hasExtra("tag")){
			tag = getIntent().getExtras().getString("tag", "");
			
			// A non-empty tag replaces the left title text and removes its compound drawables; the
			// same tag later switches on the slide animation when leaving.
			if(!CommonUtil.isEmpty(tag)){
				setLeftTitle(tag);
				titleLeftText.setCompoundDrawables(null, null, null, null);
			}
		}
		titleLeftLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		authCodeButton.setOnClickListener(this);
		
		TextWatcher watcher = new PhoneNumberTextWatcher(this);
		numberInput.addTextChangedListener(watcher);
	}
	
	@Override
	public void initData() {
		
	}
	/**请求验证码*/
	private void requestAuthCode(){
		showLoading();
		JSONObject jsons = new JSONObject();
		try {
			jsons.put("phone", phoneNumber);
			jsons.put("userId", UserSession.userId);
			jsons.put("type", authType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The body goes out with request id 0 and type name "IdentifyCodeVO"; a JSONException
		// while building it is only printed, so a partly filled body would still be sent.
		HttpUtil.init(responseListener).sendWithoutToken(0, Constants.URL_GET_IDENTIFY_CODE, "IdentifyCodeVO", jsons);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v){
		super.onClick(v);
		// Build.VERSION.SDK is the API level as a string; it is parsed here so
		// overridePendingTransition is used only above level 5.
		final int currentapiVersion = Integer.valueOf(android.os.Build.VERSION.SDK);	
		switch(v.getId()){
		case R.id.title_left:
			finish();
			if(!CommonUtil.isEmpty(tag)){
				if(currentapiVersion > 5){
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}
			}
			break;
		case R.id.rl_clear:
			numberInput.setText("");
			authCodeButton.setEnabled(false);
			break;
		case R.id.but_auth_code:
			// Spaces are stripped before validation, so a number typed in spaced groups is checked
			// as one run of digits; an invalid number only shows a toast and sends nothing.
			if(CommonUtil.isMobileNumber(numberInput.getText().toString().replace(" ", ""))){
				requestAuthCode();
			}else{
				showToastMessage("手机号格式不正确");
			}
			
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final int currentapiVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			if(!CommonUtil.isEmpty(tag)){
				if(currentapiVersion > 5){
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}
			}
		}
		// Returning false leaves the key event unconsumed, after finish has already been
		// requested.
		return false;
	}
	
}

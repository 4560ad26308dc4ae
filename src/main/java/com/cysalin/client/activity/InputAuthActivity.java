/*
 * Runs the verification-code step: it reads the phone number, display number, state and type from
 * the launching intent, starts a 60-second resend cooldown, and lets the user either ask for a new
 * code or submit the typed one. Both actions build a small JSON body and send it without a token
 * through HttpUtil, using the shared requestCallback. The intent's "tag" extra and the type field
 * choose the URL, the request id and the code type. The handle methods parse JSON replies and
 * either toast the server message or move on to the next screen.
 */
package com.cysalin.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.JsonUtil;
import com.cysalin.client.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入验证码页面
 */
public class InputAuthActivity extends BaseActivity {

    private static final String TAG="InputAuthActivity";
	private TextView phoneView;
    EditText authCodeEdit;
	private Button sendCodeButton;
	Button nextButton;
	private ResendTimer resendTimer;
	private Context activityContext;
	
	private String phone;
	private String showPhone;
	private String state;
	private int type;
    String pendingCode = "";

    /** 后台请求回调 */
    HttpCallback requestCallback = new InputAuthCallback(this);

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_authcode);
		activityContext = this;
		
    	// getExtras() returns null when the intent carries no extras, so this screen must be
    	// started with a bundle; phone is what goes to the server, while showPhone is only
    	// displayed and forwarded.
    	phone = getIntent().getExtras().getString("phone","");
    	showPhone = getIntent().getExtras().getString("showPhone","");
    	state = getIntent().getExtras().getString("state");
		type = getIntent().getExtras().getInt("type");
		// findViews binds the views that initView and initData then use, and it needs
		// showPhone already read, so this order must stay.
		findViews();
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		if (resendTimer != null) {
			resendTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 发送验证码
	 */
	private void sendIdentifyCode(int type) {
		showLoading();
		JSONObject json = new JSONObject();
		try {
			json.put("phone", phone);
			json.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The leading 0 is the request id for a send-code request; the submit path uses 1, 2 or 3.
		// The type argument is 1 by default, 8 when this screen's type is 8, and 5 when tag is 2.
		HttpUtil.init(requestCallback).sendWithoutToken(0, Constants.URL_GET_IDENTIFY_CODE, "IdentifyCodeVO", json);
	}

    private void findViews() {
		findViewById(R.id.title_left).setOnClickListener(this);
		phoneView = (TextView) findViewById(R.id.tv_cell_phone);
		phoneView.setText(showPhone);
		authCodeEdit = (EditText) findViewById(R.id.editText_auth_code);
		sendCodeButton = (Button) findViewById(R.id.btn_sendCheckCode);
		nextButton = (Button) findViewById(R.id.but_next_step);
		setTitle("填写验证码");
	}

	@Override
	public void initView() {
		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// 60 000 ms in total with a 1 000 ms tick, so onTick fires about once a second and
		// onFinish after one minute.
		resendTimer = new ResendTimer(1000 * 60,1000);
		authCodeEdit.addTextChangedListener(new InputAuthTextWatcher(this));
	}

	@Override
	public void initData() {
		findViewById(R.id.title_left).setOnClickListener(this);
		// The page opens in cooldown: the resend button is made unclickable and gray, and only
		// ResendTimer.onFinish makes it clickable again.
		sendCodeButton.setClickable(false);
		sendCodeButton.setEnabled(false);
		sendCodeButton.setTextColor(getResources().getColor(R.color.font_color_gray));
		resendTimer.start();
		sendCodeButton.setEnabled(true);
	}

	/**
	 * 重新获取验证码计时器
	 */
	class ResendTimer extends CountDownTimer{

		/**
		 * @param millisInFuture 时间单位(毫秒)
		 * @param countDownInterval 倒计时间隔
		 */
		public ResendTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			sendCodeButton.setText("重新获取");
			sendCodeButton.setTextColor(getResources().getColor(R.color.back_color_red));
			sendCodeButton.setClickable(true);
			sendCodeButton.setEnabled(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59 400 ms left shows as "(59s)".
			sendCodeButton.setText("重新获取" + " (" + millisUntilFinished/1000 + "s)");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.title_left:
				finish();
				break;
			case R.id.but_next_step:
				JSONObject json1=new JSONObject();
				try {
					// Spaces are stripped only here, so "123 4567" is sent as "1234567"; the
					// send-code request puts phone in unchanged.
					json1.put("phone", phone.replaceAll(" ", ""));
					if(type==8){
						json1.put("type",8);
					}
					json1.put("identifyCode", authCodeEdit.getText().toString().trim());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// With a "tag" extra, only tag 2 sends anything, to the user-info validation URL
				// with request id 2; any other tag sends no request. Without it, type 8 uses
				// request id 3 and everything else id 1, on the same validation URL.
				if(getIntent().hasExtra("tag")){
					int tag=getIntent().getExtras().getInt("tag",1);
					if(tag==2){

						HttpUtil.init(requestCallback).sendWithoutToken(2, Constants.URL_VALIDATE_IDENTIFY_CODE_USER_INFO,"IdentifyCodeVO", json1);
					}
				}else{
					if(type==8){
						HttpUtil.init(requestCallback).sendWithoutToken(3, Constants.URL_VALIDATE_IDENTIFY_CODE, "IdentifyCodeVO", json1);
					}else{
						HttpUtil.init(requestCallback).sendWithoutToken(1, Constants.URL_VALIDATE_IDENTIFY_CODE, "IdentifyCodeVO", json1);
					}
				}
				break;
			case R.id.btn_sendCheckCode:
				// The same cooldown as on opening restarts before the request goes out, so the
				// button cannot fire again until the timer finishes.
				sendCodeButton.setClickable(false);
				sendCodeButton.setEnabled(false);
				sendCodeButton.setTextColor(getResources().getColor(R.color.font_color_gray));
				resendTimer.start();
				// Same branching as the submit path: tag 2 gives code type 5, type 8 gives 8,
				// otherwise 1; a tag other than 2 starts the timer but sends nothing.
				if(getIntent().hasExtra("tag")){
					int tag=getIntent().getExtras().getInt("tag",1);
					if(tag==2){
						sendIdentifyCode(5);
					}
				}else{
					if(type==8){
						sendIdentifyCode(8);
					}else{
						sendIdentifyCode(1);
					}
				}
				break;

		}
	}


	/**
	 * 响应发送验证码请求
	 */
	void handleSendCodeResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Only a reply whose code matches HttpUtil.ResultCode.OK shows its msg; any other
			// reply is dropped without feedback.
			if (HttpUtil.ResultCode.OK.code.equals(jsonObject.optString("code"))) {
				showToastMessage(jsonObject.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 验证码提交响应处理
	 */
	void handleVerifyResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String data = jsonObject.optString("data");
			String code = jsonObject.optString("code");
			String msg = jsonObject.optString("msg");
			// Moving on needs both the OK code and data equal to the string "true"; in every
			// other case msg is toasted and the user stays here.
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				if ("true".equals(data)) {
					Intent intent = new Intent(this, RegisterInfoActivity.class);
					// The display form of the number, the state extra and the trimmed code go to
					// RegisterInfoActivity; this screen is not finished, so going back returns to
					// it.
					intent.putExtra("phone", showPhone);
					intent.putExtra("state", state);
					intent.putExtra("identifyCode", authCodeEdit.getText().toString().trim());
					startActivity(intent);
				} else {
					showToastMessage(msg);
				}
			} else {
				showToastMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    /**
     * 处理登录回调
     */
    void handleLoginResponse(String response) {
        try {
			JSONObject json = new JSONObject(response);
			String code = json.optString("code");
			String msg = json.optString("msg");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {

				// The old session is cleared before the new user's data is saved, so no field from
				// a previous login survives.
				UserSession.clear(); // 清除旧用户会话数据
				JsonUtil.saveUserInfo(this, json.optJSONObject("data")); // 保存新用户会话数据
				// The token is kept both in UserSession for this run and in preferences under
				// "token"; the avatar URL is saved with the raw phone as its key.
				UserSession.token = json.optString("token");// 更新用户登录
				PrefsHelper.putString(activityContext, "token",json.optString("token"));
                PrefsHelper.putString(activityContext, phone, json.optJSONObject("data").optString("avatar"));
				startActivity(new Intent(activityContext, MainNewActivity.class));
				// finish removes this screen, so going back from MainNewActivity does not land on
				// code entry again.
				finish();
            } else {
				showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On an OK code this opens UPriceNewActivity and closes this screen; otherwise the server msg
     * is toasted.
     */
    final void handleResetResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString("code");
            String msg = json.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
	            startActivity(new Intent(activityContext, UPriceNewActivity.class));
	            finish();
            } else {
				showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

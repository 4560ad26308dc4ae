/*
 * Presents the phone-and-password login screen: initView restores the last saved phone number and
 * its cached avatar, and wires click, focus and text listeners. A tap on the login button runs the
 * input checks in order and, if all pass, sends a JSON envelope through HttpUtil with
 * requestCallback. handleLoginResult parses the server reply, fills UserSession and preferences on
 * success, and posts one of the MSG_* codes to handler. onLayoutChange watches the root layout's
 * bottom edge to tell when the soft keyboard opens or closes. That layout listener is added in
 * onResume and removed in onDestroy.
 */
package com.cysalin.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.cysalin.client.R;
import com.cysalin.client.model.AppInfo;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.JsonUtil;
import com.cysalin.client.util.PrefsHelper;
import com.cysalin.client.widge.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnLayoutChangeListener {
	private static final String TAG = "LoginActivity";

	private TextView backTextView;
	CircleImageView headImage;
	EditText phoneEdit;
	private EditText passwordEdit;
	TextView loginButton;
	private TextView createUserTextView;
	private TextView forgetPasswordTextView;

	RelativeLayout clearPhoneLayout;

	RelativeLayout clearPasswordLayout;

	LinearLayout loadingLayout;

	Context context;

	/**
	 * Reset to false at the start of every login tap; once a check sets it, the later checks are
	 * skipped, so at most one toast is shown per tap.
	 */
	private boolean hasError;//输入手机号或密码出错

	private static final int MSG_FAILED = 0;
	private static final int MSG_SUCCESS = 1;
	private static final int MSG_USER_ILLEGAL = 2;
	
	/**
	 * Filled by initData; layoutThreshold is a third of screenHeight and is the least change in
	 * the root layout's bottom edge that onLayoutChange counts as the keyboard opening or closing.
	 */
	private int screenHeight;
	private int layoutThreshold;
	
	private RelativeLayout rootLayout;
	
	private RelativeLayout bottomTextLayout;

	/**
	 * savedPhone is the number restored from preferences in initView; phone is what the login
	 * request sends and the key under which handleLoginResult caches the avatar URL.
	 */
	String savedPhone = "";
	String phone = "";

	/**
	 * Non-empty only when the launching intent carried a "state" extra; it decides whether leaving
	 * via back uses the push_right_in/push_left_out transition.
	 */
	private String state = "";

	/**
	 * handleLoginResult reports every outcome to this handler as MSG_SUCCESS, MSG_USER_ILLEGAL or
	 * MSG_FAILED.
	 */
	private Handler handler = new LoginMessageHandler(this);

	HttpCallback requestCallback = new LoginResponseHandler(this);

	private void findViews() {
		headImage = (CircleImageView) this.findViewById(R.id.circleImageView_head);
		phoneEdit = (EditText) this.findViewById(R.id.editText_phone);
		passwordEdit = (EditText) this.findViewById(R.id.editText_password);
		loginButton = (TextView) this.findViewById(R.id.button_login);
		createUserTextView = (TextView) this.findViewById(R.id.textView_create_new_user);
		forgetPasswordTextView = (TextView) this.findViewById(R.id.textView_forget_password);
		clearPhoneLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout_clear_phone);
		clearPasswordLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout_clear_password);
		loadingLayout = (LinearLayout) this.findViewById(R.id.linearLayout_loading);
		rootLayout = (RelativeLayout) this.findViewById(R.id.rl_root);
		bottomTextLayout = (RelativeLayout) this.findViewById(R.id.rl_bottom_text);
		backTextView = (TextView) this.findViewById(R.id.textView_back);
	}
	
	
	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		// Views must be bound before initView, which attaches listeners to them and may fill
		// phoneEdit; initData only reads the display size.
		findViews();
		initView();
		initData();
	}
	@Override
	public void initView() {
		if (getIntent().hasExtra("state")) {
			state = getIntent().getExtras().getString("state", "");
		}
		loginButton.setOnClickListener(this);
		// The button starts disabled; a restored saved phone enables it below.
		loginButton.setEnabled(false);
		createUserTextView.setOnClickListener(this);
		forgetPasswordTextView.setOnClickListener(this);
		clearPhoneLayout.setOnClickListener(this);
		clearPasswordLayout.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		phoneEdit.setOnFocusChangeListener(this);
		passwordEdit.setOnFocusChangeListener(this);

		phoneEdit.addTextChangedListener(new LoginPhoneWatcher(this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

		// 添加用户头像
		savedPhone = PrefsHelper.getString(this, "user_phone", "");
		if (!CommonUtil.isEmpty(savedPhone)) {
			loginButton.setEnabled(true);
			phoneEdit.setText(savedPhone);
			phoneEdit.setSelection(savedPhone.length());
			// The avatar URL is looked up under the saved number with spaces removed, defaulting
			// to an empty string, and loaded into headImage.
			String userUrl = PrefsHelper.getString(this.context, savedPhone.replace(" ", ""), "");
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(userUrl,headImage,DisplayOptionsUtil.defaultOptions());
		}
	}
	
	@Override
	public void initData() {
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// For a 1920-pixel-high display the threshold is 640, so the bottom edge must move by more
		// than 640 pixels to count as a keyboard change.
		layoutThreshold = screenHeight/3;
	}
	
	@Override
	public void onClick(View v) {
		Intent in = null;
		String waywards = null;
		// The API level string is parsed so the slide transition below runs only on levels above
		// 5.
		int sdk = Integer.valueOf(android.os.Build.VERSION.SDK);
		switch (v.getId()) {
		case R.id.textView_back:
			finish();
			if(!CommonUtil.isEmpty(state) && sdk > 5){
	    		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
			break;
		case R.id.relativeLayout_clear_phone:
			phoneEdit.setText("");
			// Clearing the number also resets the restored avatar to the default head image.
			headImage.setImageResource(R.mipmap.head_bg);
			break;
			
		case R.id.relativeLayout_clear_password:
			passwordEdit.setText("");
			break;
			
		case R.id.button_login://登陆输入校验
			// Checks run in a fixed order: empty phone, malformed phone, empty password, invalid
			// password; with an empty phone only "手机号不可以为空" is shown.
			hasError = false;
			String pwd = passwordEdit.getText().toString().trim();
			
			//a.输入的手机号码为空
			if(CommonUtil.isEmpty(phone)){
				waywards = "手机号不可以为空";
				Toast.makeText(context, waywards, Toast.LENGTH_SHORT).show();
				hasError = true;
			}
			
			//b.输入的电话号码不正确
			if(! hasError && !CommonUtil.isMobileNumber(phone)){
				waywards = "需要输入正确的手机号";
				Toast.makeText(context, waywards, Toast.LENGTH_SHORT).show();
				hasError = true;
			}
			
			//c.输入的密码为空
			if(! hasError && CommonUtil.isEmpty(pwd)){
				waywards = "密码不可以为空";
				Toast.makeText(context, waywards, Toast.LENGTH_SHORT).show();
				hasError = true;
			}
			
			//d.输入的密码不合规则
			if(! hasError && ! CommonUtil.isValidPassword(pwd)){
				waywards = "密码格式有误，我只识别6~16位数字和字母组合";
				Toast.makeText(context, waywards, Toast.LENGTH_SHORT).show();
				hasError = true;
			}
			
			//输入校验合格，则发送请求
			if(! hasError){

				// The label is blanked and clicks are disabled so a second tap cannot send another
				// login while the loading view is up.
				loginButton.setText("");
				loginButton.setClickable(false);
				loadingLayout.setVisibility(View.VISIBLE);
				// Slides loadingLayout in from 34 dp to the left to its place while fading it from
				// 0 to 1, with a duration of 480.
				animateLoading(new AnimatorSet(),-CommonUtil.dp2px(34f, context),0,0,1,480);
				JSONObject query = new JSONObject();
				JSONObject rootObj = new JSONObject();
				
				try {
					// Spaces are stripped from the number before sending, since the field text may
					// hold them.
					query.put("phone",phone.replaceAll(" ", ""));
					query.put("pwd",pwd);

					rootObj.put("system", "android");
					rootObj.put("token","");
					rootObj.put("version", AppInfo.appVersion);
					rootObj.put("objId", "UserInfoVO");
					rootObj.put("data",query);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpUtil.init(requestCallback).sendJson(0, Constants.URL_LOGIN, rootObj);
			}			
			break;
			
		case R.id.textView_forget_password:
			in = new Intent(context, AuthCodeActivity.class);
			in.putExtra("state","找回密码");
			in.putExtra("type",2);
			startActivity(in);
			break;
			
		case R.id.textView_create_new_user://跳转至注册界面
			in = new Intent(context, AuthCodeActivity.class);
			startActivity(in);
			break;
		}
	}
	
	/**
	 * Moves the loading layout along x and fades it at once.
	 */
	private void animateLoading(AnimatorSet animatorSet,
			float xFrom, float xTo, float alphaFrom,
			float alphaTo, long duration) {
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(loadingLayout,"translationX",new float[]{xFrom,xTo}),
				ObjectAnimator.ofFloat(loadingLayout,"alpha",new float[]{alphaFrom,alphaTo}));
		animatorSet.setDuration(duration);
		animatorSet.setInterpolator(new DecelerateInterpolator());
		animatorSet.start();
	}
	
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Both bottoms must be non-zero so a first layout with empty old bounds is not taken for a
		// keyboard change; a shrink larger than the threshold means the keyboard opened, a growth
		// means it closed.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > layoutThreshold)) {
			// 软键盘弹出，上移布局
			ViewHelper.setTranslationY(rootLayout, -30);
			bottomTextLayout.setVisibility(View.GONE);
		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom > layoutThreshold)) {
			// 软键盘收起，布局恢复原样
			ViewHelper.setTranslationY(rootLayout, 0);
			bottomTextLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the removal in onDestroy.
		rootLayout.addOnLayoutChangeListener(this);
	}
	
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.editText_phone:
			// The clear button shows only for the focused field with non-blank text; losing focus
			// always hides it.
			if (hasFocus
					&& !CommonUtil.isEmpty(phoneEdit.getText().toString().trim())) {
				clearPhoneLayout.setVisibility(View.VISIBLE);
			} else {
				clearPhoneLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.editText_password:
			if (hasFocus
					&& !CommonUtil.isEmpty(passwordEdit.getText().toString().trim())) {
				clearPasswordLayout.setVisibility(View.VISIBLE);
			} else {
				clearPasswordLayout.setVisibility(View.GONE);
			}
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		rootLayout.removeOnLayoutChangeListener(this);
		super.onDestroy();
	}
	
	/**
	 * 处理登陆请求后的用户信息
	 * @param result
	 */
	void handleLoginResult(String result){
		try {
			JSONObject root = new JSONObject(result);
			
			String code = root.optString("code");
			String msg = root.optString("msg");
			
			//登陆成功
			if(HttpUtil.ResultCode.OK.code.equals(code)){
				//封装登陆用户信息
				UserSession.clear();
				JsonUtil.saveUserInfo(this, root.optJSONObject("data"));
				UserSession.token = root.optString("token");
				// The token is kept both in the in-memory UserSession and in preferences.
				PrefsHelper.putString(this.context, "token",root.optString("token"));
				//缓存用户上传的头像链接
				PrefsHelper.putString(this.context, phone, root.optJSONObject("data").optString("avatar"));
				
				handler.sendEmptyMessage(MSG_SUCCESS);
			//用户不合法
			}else if(HttpUtil.ResultCode.USER_ILLEGAL.code.equals(code)){
				// No toast is shown here; the reaction to an illegal user is left to the handler.
				handler.sendEmptyMessage(MSG_USER_ILLEGAL);
			}else{//登陆失败
				handler.sendEmptyMessage(MSG_FAILED);
				showToastMessage(msg);
			}
		} catch (JSONException e) {
			// A reply that is not valid JSON posts no message to handler; only the stack trace is
			// printed.
			e.printStackTrace();
		}
	}

	/**
	 * 登陆界面的返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int sdk = Integer.valueOf(android.os.Build.VERSION.SDK);
		// Back finishes the screen, and with a state extra it also plays the slide transition;
		// every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			if(!CommonUtil.isEmpty(state) && sdk > 5){
	    		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		}
		return false;
	}

}

/*
 * Real-name verification screen: the user enters a name and an ID number, the number is checked
 * locally with IdCardUtils, and the pair is sent with the user id as request 0. initView binds
 * views and reads the stage and price values from the intent. initData reads the flow type and
 * the stage again, shows the step indicator for type 100, and for stage 3 requests the
 * already-passed info as request 1. handleUserInfo fills the form from that info, and
 * handleAttestResult saves the returned user data and then shows a reward panel, returns to the
 * caller or moves on to the school-roll step.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cysalin.client.R;
import com.cysalin.client.model.ApproveInfo;
import com.cysalin.client.model.RequestContent;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.IdCardValidator;
import com.cysalin.client.util.InputState;
import com.cysalin.client.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*实名认证*/
public class NameAttestationActivity extends AttestationBaseActivity {

	private static final String TAG = "NameAttestationActivity";

	EditText realNameEdit;
	EditText idNumberEdit;
	Button confirmButton;
	String blankText = "";
	/**
	 * -1 means there was no "type" extra; 100 turns on the step indicator and the follow-up
	 * school-roll screen.
	 */
	private int attestType = -1;
	String realName;
	String identityCard;
	private RelativeLayout indicatorLayout;

	HttpCallback responseListener = new NameAttestRequestCallback(NameAttestationActivity.this);

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_autonym_attestation);
		initView();
		initData();
	}

	@Override
	public void initView() {
		realNameEdit = (EditText) findViewById(R.id.et_real_name);
		idNumberEdit = (EditText) findViewById(R.id.et_id_number);
		confirmButton = (Button) findViewById(R.id.but_confirm);
		// Starts disabled. Both text watchers attached in initData share one InputState object.
		confirmButton.setEnabled(false);

		setTitle("实名认证");
		enableLeftTitleClick();
		
		indicatorLayout = (RelativeLayout) findViewById(R.id.rl_indicator);
		
		if(getIntent()!=null){
			// Defaults to 0 here, but initData reads the same extra again with default -1, so a
			// missing extra ends up as -1.
			stage = getIntent().getIntExtra("status",0);
			Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
			phone = extras.getString("raisedPrice","");
			maskedPhone = extras.getString("raisedContent","");
		}
		
		// Stage 0 shows the panel only after a successful submission, and stage 3 is the
		// resubmission path. Any other stage, for example 1, shows the panel at once with the
		// intent's price values.
		if(stage!=0 && stage!=3){
			ApproveInfo approveInfo = new ApproveInfo();
			approveInfo.setApproveName("实名认证");
			approveInfo.setApproveDate(phone);
			approveInfo.setApproveToken(maskedPhone);
			approveInfo.setApproveMessage("恭喜您，完成实名认证");
			approveInfo.setApproveIconRes(R.mipmap.u_real_name);
			showPrice(approveInfo);
		}
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if(intent!=null){
			attestType = intent.getIntExtra("type",-1);
			stage = intent.getIntExtra("status",-1);
		}
		
		//type为100时显示步骤指示
		if(attestType == 100){
			hideTitleBottomLine();
			indicatorLayout.setVisibility(View.VISIBLE);
		}else{
			indicatorLayout.setVisibility(View.GONE);
		}
		
		// Stage 3 loads the previously verified record to pre-fill the form. The body asks with
		// type 1, and handleUserInfo fills the form only when the reply's type is 1.
		if(stage == 3){
			JSONObject requestBody = new JSONObject();
			try {
				requestBody.put("userId",UserSession.userId);
				requestBody.put("type",1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showLoading();
			HttpUtil.init(responseListener).sendWithToken(1, RequestContent.PASSED_INFO, "PassedVo", requestBody);
		}
		
		InputState inputState = new InputState();
		confirmButton.setOnClickListener(this);
		realNameEdit.addTextChangedListener(new NameTextWatcher(NameAttestationActivity.this, inputState));
		idNumberEdit.addTextChangedListener(new IdCardTextWatcher(NameAttestationActivity.this, inputState));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.but_confirm:
				closeBoard(idNumberEdit);
				// Only the ID number is validated locally; the name is sent trimmed without any
				// check here.
				boolean isEligible = new IdCardValidator().isValid(idNumberEdit.getText().toString());
				if(isEligible){
					showLoading();
					JSONObject requestBody = new JSONObject();
					try {
						requestBody.put("userName",realNameEdit.getText().toString().trim());
						requestBody.put("identifyCode",idNumberEdit.getText().toString().trim());
						requestBody.put("userId",UserSession.userId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					HttpUtil.init(responseListener).sendWithToken(0, RequestContent.REAL_NAME_AUTH, "UserInfoVO", requestBody);
				}else{
					showToastMessage("身份错误");
				}

				break;
			case R.id.title_left:
				// Hands result code 120 back to the caller before closing with a fade.
				setResult(120);
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
		}
	}

	void handleUserInfo(String response) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);
			String code = jsonObject.optString("code");
			String msg = jsonObject.optString("msg");
			if(HttpUtil.ResultCode.OK.code.equals(code)){
				JSONObject object = jsonObject.optJSONObject("data");
				
				int type = object.optInt("type");
				// Replies with any other type leave the form untouched.
				if(type==1){
					realName = object.optString("realName","");
					identityCard = object.optString("identityCard","");
					realNameEdit.setText(realName);
					idNumberEdit.setText(identityCard);
					// setText fires the text watchers, so disabling afterwards keeps the button
					// off for the pre-filled form whatever the watchers did.
					confirmButton.setEnabled(false);
				}
				
			}else{
				showToastMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void handleAttestResult(String response) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);
			String responseCode = jsonObject.optString("code");
			String message = jsonObject.optString("msg");
			if(HttpUtil.ResultCode.OK.code.equals(responseCode)){
				// Runs only on a success code, before the stage branches.
				hideLeftTitle();
				
				JSONObject object = jsonObject.optJSONObject("data");
				JsonUtil.saveUserInfo(NameAttestationActivity.this,object);
				
				// With stage 0 the reward values come from the response, whereas initView takes
				// them from the intent.
				if(stage == 0){
					ApproveInfo approveInfo = new ApproveInfo();
					approveInfo.setApproveName("实名认证");
					approveInfo.setApproveDate(object.optString("addBodyPrice",""));
					approveInfo.setApproveToken(object.optString("addBodyPricecontent",""));
					approveInfo.setApproveMessage("恭喜您，完成实名认证");
					approveInfo.setApproveIconRes(R.mipmap.u_real_name);
					showPriceWithAnimation(approveInfo);
				}else if(stage == 3){
					// Stage 3 hands result 128 back to the caller and closes instead of showing
					// the panel.
					setResult(128);
					finish();
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
				
				// In the type-100 flow with schoolRollStatus 0, the next step opens with the same
				// type 100 and this screen closes.
				if(attestType == 100 && UserSession.schoolAuthentication == 0){
					Intent intent = new Intent(NameAttestationActivity.this,SchoolRollNewActivity.class);
					intent.putExtra("type",100);
					startActivity(intent);
					finish();
				}
			}else{
				showToastMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Form for a user's family contact: a region picked in a popup, detailed address, contact name,
 * identity card number and phone. When launched with status 3, initData first fetches the saved
 * record and handleUserInfoResponse fills the fields and the picker selection. Tapping submit runs
 * validateInput, which stops at the first bad field by setting hasError; otherwise submitInfo
 * posts the form and handleSubmitResponse saves the returned user info and closes the screen. Both
 * requests share responseCallback and differ in the first argument to sendWithToken: 1 for the
 * fetch, 0 for the submit.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.IdCardValidator;
import com.cysalin.client.util.JsonUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.widge.OptionsPopupWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyInfoActivity extends BaseActivity implements OptionsPopupWindow.OnOptionsSelectedListener {
	private static final String TAG = "FamilyInfoActivity";
	private TextView addressView;
	private EditText detailAddressEdit;
	private EditText parentNameEdit;
	EditText identityEdit;
	EditText phoneEdit;
	private TextView serviceView;
	private RelativeLayout citySelectLayout;
	Button submitButton;
	private IdCardValidator validator;
	/**
	 * Set by validateInput and cleared by submitInfo; validateInput never clears it, so it must be
	 * false before each round of checks.
	 */
	private boolean hasError = false;
	String areaText = "";
	/**
	 * The phone value that is validated and sent; submitInfo uses this field, not phoneEdit's
	 * current text.
	 */
	String linkPhone = "";
	String noteText = "";
	private String provinceCode;
	private String cityCode;
	private String countyCode;
	private OptionsPopupWindow cityPicker;
	/**
	 * Stays 0 when there is no intent, and a missing "status" extra gives -1; only 3 triggers the
	 * prefill request.
	 */
	private int status = 0;

	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_info);
		initView();
		initData();
	}

	@Override
	public void initView() {
		setTitle("家庭信息");
		findViewById(R.id.title_left).setOnClickListener(this);
		validator = new IdCardValidator();
		cityPicker = new OptionsPopupWindow(this);
		cityPicker.setOnOptionsSelectedListener(this);
		// Brings the window back to full alpha whenever the picker closes, undoing the dimming
		// done in onClick.
		cityPicker.setOnDismissListener(new DismissListener());
		addressView = (TextView) findViewById(R.id.provice_tv);
		detailAddressEdit = (EditText) findViewById(R.id.detail_adress_et);
		parentNameEdit = (EditText) findViewById(R.id.parent_name_et);
		// The watcher fields are set by field initializers, which run before onCreate, so they are
		// non-null here although declared lower in the class.
		parentNameEdit.addTextChangedListener(parentNameWatcher);
		identityEdit = (EditText) findViewById(R.id.identity_et);
		identityEdit.addTextChangedListener(identityWatcher);
		phoneEdit = (EditText) findViewById(R.id.phone_et);
		phoneEdit.addTextChangedListener(phoneWatcher);
		serviceView = (TextView) findViewById(R.id.service_tv);
		citySelectLayout = (RelativeLayout) findViewById(R.id.city_select);
		citySelectLayout.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.sure);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			status = intent.getIntExtra("status", -1);
		}
		if (status == 3) {
			showLoading();
			JSONObject json = new JSONObject();
			try {
				json.put("userId", UserSession.userId);
				// Asks for type 4, the only record type handleUserInfoResponse applies to the
				// form.
				json.put("type", 4);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpUtil.init(responseCallback).sendWithToken(1, Constants.URL_PERFECT_PASS,
					"PassedVo", json);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_select:
			Logger.e("FamilyInfoActivity", "city_select");

			// Dims the window to half alpha while the picker is shown; DismissListener sets it
			// back to 1.
			setWindowAlpha(0.5f);
			cityPicker.showAtLocation(citySelectLayout, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.sure:
			submitInfo();
			break;
		default:
			// Other ids, including title_left registered in initView, are handled by BaseActivity.
			super.onClick(v);
			break;
		}
	}

	private void submitInfo() {
		validateInput();
		// validateInput sets hasError on failure; it is reset here so the next tap validates
		// again.
		if (hasError) {
			hasError = false;
		} else {
			showLoading();
			JSONObject json = new JSONObject();
			try {
				json.put("userId", UserSession.userId);
				// Only countyCode is checked before sending; the picker callback and the fetch
				// always set all three codes together.
				json.put("provinceCode", provinceCode);
				json.put("cityCode", cityCode);
				json.put("countyCode", countyCode);
				json.put("linkAddress", detailAddressEdit.getText().toString());
				json.put("linkName", parentNameEdit.getText().toString());
				json.put("linkIdentityCard", identityEdit.getText().toString());
				json.put("linkPhone", linkPhone);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpUtil.init(responseCallback).sendWithToken(0, Constants.URL_PARENT_PASS,
					"UserInfoVO", json);
		}
	}

	TextWatcher parentNameWatcher = new ParentNameWatcher(this);

	TextWatcher phoneWatcher = new FamilyCertNumberWatcher(this);

	TextWatcher identityWatcher = new FamilyNameWatcher(this);

	HttpCallback responseCallback = new FamilyInfoCallback(this);

	void handleUserInfoResponse(String response){
		try {
			JSONObject jsonObject = new JSONObject(response);
			String code = jsonObject.optString("code");
			String msg = jsonObject.optString("msg");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				JSONObject data = jsonObject.optJSONObject("data");
				int type = data.optInt("type");
				// A record of any other type leaves the form unchanged.
				if (type == 4) {
					String parentName = data.optString("address");
					addressView.setText(parentName);
					String linkAddressDetail = data.optString("linkAddressDetail");
					detailAddressEdit.setText(linkAddressDetail);
					String linkname = data.optString("linkname");
					parentNameEdit.setText(linkname);
					String linkIdentityCard = data.optString("linkIdentityCard");
					identityEdit.setText(linkIdentityCard);
					String linkPhone = data.optString("linkPhone");
					// Setting text here fires the registered TextWatchers just as typing would.
					phoneEdit.setText(linkPhone);
					provinceCode = data.optString("provinceCode");
					cityCode = data.optString("cityCode");
					countyCode = data.optString("countyCode");
					cityPicker.setSelection(provinceCode, cityCode, countyCode);

				}
			} else {
				showToastMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void handleSubmitResponse(String response){
		try {
			JSONObject jsonObject = new JSONObject(response);
			String code = jsonObject.optString("code");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				JSONObject json = jsonObject.optJSONObject("data");
				// The returned data is stored through JsonUtil before the screen closes; on an
				// error code the form stays open and the message is shown.
				JsonUtil.saveUserInfo(this, json);
				finish();
			} else {
				showToastMessage(jsonObject.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onOptionsSelected(String provinceAndCity, String provinceCode, String cityCode, String countyCode) {
		addressView.setText(provinceAndCity);
		this.provinceCode = provinceCode;
		this.cityCode = cityCode;
		this.countyCode = countyCode;
		Logger.e("FamilyInfoActivity", provinceCode + "..." + cityCode + "..." + countyCode);

	}

	/**
	 * Checks run in form order: county code, detailed address, contact name, identity card through
	 * IdCardValidator, then linkPhone through CommonUtil.isMobileNumber. Each check runs only
	 * while hasError is false, so at most one toast appears, for the first failing field; for
	 * example, an empty address with a region already picked shows only the address toast.
	 */
	public void validateInput() {
		if (CommonUtil.isEmpty(countyCode)) {
			Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
			hasError = true;
		}
		if (!hasError) {
			if (CommonUtil.isEmpty(detailAddressEdit.getText().toString())) {
				Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
				hasError = true;
			}
		}
		if (!hasError) {
			if (CommonUtil.isEmpty(parentNameEdit.getText().toString())) {
				Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
				hasError = true;
			}
		}
		if (!hasError) {
			boolean valid = validator.isValid(identityEdit.getText().toString());
			if (!valid) {
				Toast.makeText(this, "请填写正确的身份证号", Toast.LENGTH_SHORT).show();
				hasError = true;
			}
		}
		if (!hasError) {
			boolean isMobileNumber = CommonUtil.isMobileNumber(linkPhone);
			if (!isMobileNumber) {
				Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
				hasError = true;
			}
		}
	}

	class DismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			setWindowAlpha(1f);
		}
	}

	/**
	 * Changed attributes take effect only once passed back with setAttributes; 0.5f dims the whole
	 * window, 1f restores it.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.alpha = alpha;
		getWindow().setAttributes(attributes);
	}
}

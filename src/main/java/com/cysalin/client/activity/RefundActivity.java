/*
 * Collects a repayment amount and a payment method, then sends the user to the matching payment
 * step. onCreate binds the views, and initData reads the refund type ("y" or "t") and the full
 * amount from the intent. initData then either asks the server for a default bank card or draws
 * the bind-card state straight away. Tapping the method row opens PayTypeActivity (request 20),
 * whose result updates payType and the card fields. The confirm button forwards to a card
 * auth-code, pay-password or bind-card screen according to payType. Only balance payment ("a")
 * comes back here with a password (request 10), which submitRefund posts with request id 1.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.format.MoneyFormatTextWatcher;
import com.cysalin.client.model.BankModel;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 还款
 */
public class RefundActivity extends BaseActivity {
	private static final String TAG = "RefundActivity";
	/**
	 * 支付方式：账户余额（a）/绑卡并支付（bk）/银行卡（k）
	 */
	private String payType = "";
	/**
	 * 还款类型（y/t）
	 */
	private String refundType = "";
	/**
	 * 还款金额
	 */
	private String money = "";
	/**
	 * Stays empty unless the intent carries "msgId"; it is passed unchanged to the card and
	 * bind-card screens and to the recharge request.
	 */
	private String msgId = "";
	/** 输入金额左布局 */
	private RelativeLayout inputMoneyLayout;
	/** 准备存放金额小图标的容器 */
	private TextView moneySignView;
	/** 输入框 */
	private EditText moneyInput;
	/** 输入金额判断 */
	private LinearLayout judgeMoneyLayout;
	/** 显示金额 */
	private TextView showMoneyText;
	/** 全部购买 */
	private TextView allBuyText;
	/** 请输入金额判断 */
	private TextView judgeMoneyText;
	/** 钱包/银行卡支付布局 */
	private RelativeLayout accountPayLayout;
	/** 支付方式名称 */
	private TextView refundMoneyText;
	/** 支付方式图标 */
	private ImageView refundTypeIcon;
	/** 确认 */
	private Button nextSureButton;
	/** 支付方式附加信息 */
	private TextView refundInfoText;
	/** 银行卡id,还款时付款接口需要 */
	private String bankId;
	/** 电话 */
	private String phone;
	/** 金额符号的宽度（像素） */
	private int moneySignWidth;
	/**
	 * One params object shared by both watcher callbacks; each call overwrites its margins before
	 * reapplying it to the input.
	 */
	private RelativeLayout.LayoutParams inputLayoutParams = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * A single callback built with this activity serves both requests: id 0 for the default-card
	 * lookup and id 1 for the recharge.
	 */
	HttpCallback responseListener = new RefundCallback(this);

	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		initView();
		initData();
	}

	@Override
	public void initView() {
		setTitle("请输入还款金额");
		enableLeftTitleClick();
		moneySignView = (TextView) findViewById(R.id.money_sign);
		inputMoneyLayout = (RelativeLayout) findViewById(R.id.rl_input_money);
		inputMoneyLayout.setOnClickListener(this);
		moneySignView = (TextView) findViewById(R.id.money_sign);
		moneyInput = (EditText) findViewById(R.id.edittext_input_money_et);
		moneyInput.addTextChangedListener(new AmountTextWatcher(moneyInput));
		judgeMoneyLayout = (LinearLayout) findViewById(R.id.ll_judge_money);
		showMoneyText = (TextView) findViewById(R.id.textview_show_money_tv);
		allBuyText = (TextView) findViewById(R.id.textview_all_buy);
		allBuyText.setOnClickListener(this);
		judgeMoneyText = (TextView) findViewById(R.id.textview_judge_money);
		accountPayLayout = (RelativeLayout) findViewById(R.id.rl_account_pay);
		accountPayLayout.setOnClickListener(this);
		refundMoneyText = (TextView) findViewById(R.id.refund_money_tv);
		refundInfoText = (TextView) findViewById(R.id.refund_info_tv);
		refundTypeIcon = (ImageView) findViewById(R.id.refund_type_iv);
		nextSureButton = (Button) findViewById(R.id.next_sure);
		nextSureButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		if (getIntent() == null) {
			finish();
		}
		refundType = getIntent().getStringExtra("refundType");
		money = getIntent().getStringExtra("money");
		if (getIntent().hasExtra("msgId")) {
			msgId = getIntent().getStringExtra("msgId");
		}
		Logger.e(TAG, "refundType === " + refundType);
		// Stores 8 for "y" and 501 for "t" under "moneyTradeSuccess"; any other refund type leaves
		// the stored value as it was.
		if ("y".equals(refundType)) {
			PrefsHelper.putInt(RefundActivity.this, "moneyTradeSuccess", 8);
		} else if ("t".equals(refundType)) {
			PrefsHelper.putInt(RefundActivity.this,
					"moneyTradeSuccess", 501);
		}
		showMoneyText.setText(money);
		// Starting at "bk" means showPayType draws "绑卡并支付" unless a later card lookup or
		// PayTypeActivity result replaces it.
		payType = "bk";
		
		// Only a session with bankAuthentication 2 asks the server for a default card; the status area is
		// drawn once that reply arrives, and for every other login type it is drawn right away.
		if (UserSession.bankAuthentication == 2) {
			showLoading();
			HttpUtil.init(responseListener).sendStringData(0, Constants.URL_FIND_DEFAULT_BANK_CARD,"String", 
					UserSession.userId);
		} else {
			showPayType();
		}
	}

	/**
	 * 初始化状态
	 */
	private void showPayType() {
		// Only "a" and "bk" redraw the row; for "k" the bank name, tail number and icon already
		// set by the caller are left as they are.
		if ("a".equals(payType)) {
			refundMoneyText.setText("账户余额支付");
			refundTypeIcon.setImageResource(R.mipmap.loan_money);
			refundInfoText.setText("(" + UserSession.accountBalance + "元)");
			refundInfoText.setVisibility(View.VISIBLE);
		} else if ("bk".equals(payType)) {
			refundMoneyText.setText("绑卡并支付");
			refundTypeIcon.setImageResource(R.mipmap.loan_bank_card);
			refundInfoText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_input_money: // 输入框布局
			moneyInput.setFocusable(true);
			toggleKeyboard();
			break;
		case R.id.textview_all_buy: // 全部支付
			// Setting the text fires AmountTextWatcher, so the confirm button becomes enabled and
			// the input switches to the large font.
			moneyInput.setText(money);
			break;
		case R.id.rl_account_pay: // 钱包/银行卡支付布局
			Intent intent = new Intent(this, PayTypeActivity.class);
			// The current card id is sent only when card payment is selected.
			if (payType.equals("k")) {
				intent.putExtra("cardId", bankId);
			}
			intent.putExtra("state", payType);
			startActivityForResult(intent, 20);
			break;
		case R.id.next_sure: // 确认，按支付方式进入下一步
			// The "payType" extra is "1" for "y" and "2" for "t", the same mapping submitRefund
			// uses for "type"; any other refund type leaves the extra out.
			if (payType.equals("k")) {

				Intent intent1 = new Intent(this,
						MoneyTradeCardAuthCodeActivity.class);
				intent1.putExtra("bankId", bankId);
				if ("y".equals(refundType)) {
					intent1.putExtra("payType", "1");
				} else if ("t".equals(refundType)) {
					intent1.putExtra("payType", "2");
				}
				intent1.putExtra("rechargeType", "k");
				intent1.putExtra("msgId", msgId);
				intent1.putExtra("money", moneyInput.getText().toString().trim());
				intent1.putExtra("phone", phone);
				startActivity(intent1);
			} else if (payType.equals("a")) {
				Intent intent2 = new Intent(this,
						PayPasswordInputNewActivity.class);
				intent2.putExtra("money", moneyInput.getText().toString().trim());
				intent2.putExtra("tradeTypeText", "还款金额（元）");
				startActivityForResult(intent2, 10);
				overrideZoomAnim();
			} else if (payType.equals("bk")) {

				Intent inte = new Intent(this,
						RechargeAndBindingBankCardActivity.class);
				inte.putExtra("money", moneyInput.getText().toString().trim());
				inte.putExtra("msgId", msgId);
				if ("y".equals(refundType)) {
					inte.putExtra("payType", "1");
				} else if ("t".equals(refundType)) {
					inte.putExtra("payType", "2");
				}
				startActivity(inte);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; any returned intent submits whatever "pwd" it holds, and a
		// null intent submits nothing.
		if (requestCode == 10) { // 支付密码
			if (data != null) {
				String pwd = data.getStringExtra("pwd");
				submitRefund(pwd);
			}
		} else if (requestCode == 20) { // 支付方式
			if (data != null) {
				payType = data.getStringExtra("state");
				// When a card comes back, its name, tail number and icon are set before
				// showPayType. For "a" or "bk", showPayType then overwrites the text and icon
				// again.
				if (data.hasExtra("bankModle")) {
					BankModel entity = (BankModel) data
							.getSerializableExtra("bankModle");
					bankId = entity.getBankCode();
					phone = entity.getPhone();
					refundMoneyText.setText(entity.getBankName());
					refundInfoText.setText("(尾号 " + entity.getCardNum() + ")");
					refundInfoText.setVisibility(View.VISIBLE);
					ImageLoader
							.getInstance()
							.displayImage(entity.getIconUrl(), refundTypeIcon,
									DisplayOptionsUtil
											.buildOptionsWithCache(R.mipmap.default_gray));
				}
				showPayType();
			}
		}
	}

	/**
	 * Reached only from the balance path, so the card-related fields go out as empty strings. If
	 * refundType is neither "y" nor "t", no "type" key is sent. Any exception is logged and no
	 * request is made; the loading view is shown only just before sending.
	 */
	private void submitRefund(String payPwd) {
		try {
			JSONObject params = new JSONObject();
			if ("y".equals(refundType)) {
				params.put("type", 1);
			} else if ("t".equals(refundType)) {
				params.put("type", 2);
			}
			params.put("payType", payType);
			params.put("rechargeMoney", moneyInput.getText().toString().trim());
			params.put("bankId", "");
			params.put("tradeId", "");
			params.put("tradeCode", "");
			params.put("bankCardNum", "");
			params.put("payPwd", payPwd);
			params.put("msgId", msgId);
			params.put("userId", UserSession.userId);
			params.put("phone", "");
			showLoading();
			HttpUtil.init(responseListener).sendWithToken(1,
					Constants.URL_RECHARGE,"PayRequestVO", params);
		} catch (Exception e) {
			Logger.e(TAG, e.toString());
		}
	}

	/** 支付结果 */
	void handleRefundResponse(String response) {
		try {
			JSONObject jsonMain = new JSONObject(response);
			String code = jsonMain.optString("code");
			// On success, the home screen is refreshed if MainNewActivity.instance exists. When
			// "main_loan_skip" is 0 or unset, "y" closes this screen, and "t" opens
			// RechargeSuccessActivity with the entered amount and then closes. Any other stored
			// value just closes.
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				/* 刷新首页数据 */
				if (MainNewActivity.instance != null) {
					MainNewActivity.instance.refreshHome();
				}
				
				if (PrefsHelper.getInt(RefundActivity.this, "main_loan_skip", 0) == 0) {
					if (refundType.equals("y")) {
						finish();
					} else if (refundType.equals("t")) {
						Intent intent = new Intent(RefundActivity.this,
								RechargeSuccessActivity.class);
						intent.putExtra("money", moneyInput.getText().toString().trim());
						startActivity(intent);
						finish();
					}
				} else {
					finish();
				}
			} else {
				showToastMessage(jsonMain.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 默认银行卡结果 */
	final void handleDefaultBankResponse(String response) {
		try {
			JSONObject jsonMain = new JSONObject(response);
			String code = jsonMain.optString("code");
			String msg = jsonMain.optString("msg");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				JSONObject data = jsonMain.optJSONObject("data");
				// A reply without a data object leaves the screen on "bk", as a failed lookup does.
				if (data == null) {
					return;
				}
				// optString yields "" for missing fields, so bankId and phone can be empty while
				// payType still switches to "k".
				bankId = data.optString("defaultBankId");
				phone = data.optString("phone");
				refundMoneyText.setText(data.optString("defaultBankName"));
				refundInfoText.setText("(尾号 "+data.optString("defaultBankCardNum")+")");
				ImageLoader.getInstance().displayImage(data.optString("iconUrl"), refundTypeIcon,
					DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.default_gray));
				// Only a successful lookup switches to card payment; on failure the screen keeps
				// "bk", and showPayType is not called again.
				payType = "k";
				showPayType();
			} else {
				showToastMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 输入金额变化时调整输入框字号和左边距，并按是否有输入启用确认按钮
	 */
	class AmountTextWatcher extends MoneyFormatTextWatcher {

		public AmountTextWatcher(EditText editText) {
			super(editText);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			super.onTextChanged(s, start, before, count);
			// The confirm button is enabled exactly when the field holds at least one character,
			// so an emptied field disables it again.
			if (s.length() != 0) {
				nextSureButton.setEnabled(true);
			} else {
				nextSureButton.setEnabled(false);
			}
			editText.setTextSize(35);
			// The sign width is read on each change until it is nonzero, then cached. A read of 0
			// before layout is retried on the next keystroke.
			if (moneySignWidth == 0)
				moneySignWidth = moneySignView.getWidth();
			// While text is present, the input uses size 35 with a -14 top margin.
			// afterTextChanged restores size 15 and a 0 margin once the trimmed text is empty.
			inputLayoutParams.setMargins(moneySignWidth, -14, 0, 0);
			editText.setLayoutParams(inputLayoutParams);
		}

		@Override
		public void afterTextChanged(Editable s) {
			super.afterTextChanged(s);
			if (CommonUtil.isEmpty(editText.getText().toString().trim())) {
				editText.setTextSize(15);
				inputLayoutParams.setMargins(moneySignWidth, 0, 0, 0);
				editText.setLayoutParams(inputLayoutParams);
			}
		}
	}
}

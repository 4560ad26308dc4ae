/*
 * Shows one loan's repayment plan. initView reads the loan id from the intent and binds the views.
 * initData sends userid and loansid to the loan-detail endpoint with request id 0.
 * handlePlanResponse turns the reply's totals into formatted text and its contractPlan array into
 * RefundPlanBean rows shown through RefundPlanAdapter.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.RefundPlanAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.RefundPlanBean;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 还款计划
 */
public class RefundPlanActivity extends BaseActivity {
	private static final String TAG = "RefundPlanActivity";
	/** 头布局 */
	private TextView titleLeftText;
	/** 头布局 */
	private TextView titleText;
	/** first time */
	private TextView firstTimeText;
	private TextView extraText;
	/** first money */
	private TextView firstMoneyText;
	private TextView spareText;
	/** 分期金额列表 */
	private ListView messageListView;
	/** 分期还款额金额 */
	private ArrayList<RefundPlanBean> planItems;
	/** 剩余待还 */
	private TextView surplusRepaymentText;
	/** 借款总额 */
	private TextView loanTotalText;
	/** 柜台费 */
	private TextView counterFeeText;
	private String loanId;
	private String money;
	/**
	 * The callback is built with this activity and is the listener for the single plan request.
	 */
	HttpCallback responseListener = new RefundPlanCallback(this);

	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_plan);
		initView();
		initData();
	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		// initView must run before initData because the request sends loanId read here.
		loanId = intent.getStringExtra("id");
		money = intent.getStringExtra("money");
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleText = (TextView) findViewById(R.id.title);
		firstTimeText = (TextView) findViewById(R.id.textView_time_one);
		firstMoneyText = (TextView) findViewById(R.id.textView_one_money);
		messageListView = (ListView) findViewById(R.id.listView_message);
		surplusRepaymentText = (TextView) findViewById(R.id.surplus_repayment_money_tv);
		loanTotalText = (TextView) findViewById(R.id.loan_total_tv);
		counterFeeText = (TextView) findViewById(R.id.counter_fee_tv);
	}

	@Override
	public void initData() {
		titleLeftText.setText("返回");
		titleLeftText.setOnClickListener(new RefundPlanBackClickListener(this));
		titleText.setText("还款计划");
		JSONObject params = new JSONObject();
		// If building params throws, the trace is printed and the request is still sent with
		// whatever fields were added.
		try {
			params.put("userid", UserSession.userId);
			params.put("loansid", loanId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showLoading();
		HttpUtil.init(responseListener).sendWithToken(0,
				Constants.URL_ACCOUNT_LOANS_DETAIL,"ContractPlanVo", params);
	}

	/** 请求结果 */
	void handlePlanResponse(String response) {
		try {
			// The list is rebuilt on every reply; a failed reply leaves it empty but does not
			// touch the adapter already on the ListView.
			planItems = new ArrayList<RefundPlanBean>();
			JSONObject jsonMain = new JSONObject(response);
			String code = jsonMain.optString("code");
			String msg = jsonMain.optString("msg");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				// getJSONObject throws when "data" is missing, which ends in the catch with no
				// totals or list shown.
				JSONObject jsonObj = jsonMain.getJSONObject("data");
				String interestAll = jsonObj.optString("interestAll");
				// This local shadows the field of the same name, so the loan total comes from the
				// reply, not the intent.
				String money = jsonObj.optString("money"); // 借款人借款额度
				String leftAmount = jsonObj.optString("leftAmount");
				JSONArray jsonArr = jsonObj.optJSONArray("contractPlan");
				// If contractPlan is missing, this loop runs no times and the list stays
				// empty.
				for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
					JSONObject jsonObject = jsonArr.optJSONObject(i);
					String repaymentDate = jsonObject.optString("repaymentDate");
					String payAmount = jsonObject.optString("payAmount");
					String interest = jsonObject.optString("interest");
					
					RefundPlanBean bean = new RefundPlanBean();
					// Each row stores payAmount as planStatus, interest as refundAmount and
					// repaymentDate as planDate, which is how RefundPlanAdapter receives them.
					bean.setPlanStatus(payAmount);
					bean.setRefundAmount(interest);
					bean.setPlanDate(repaymentDate);
					planItems.add(bean);
				}
				
				// Each total is passed through CommonUtil.formatPrice before display; missing
				// fields arrive as "" from optString.
				surplusRepaymentText.setText(CommonUtil.formatPrice(leftAmount)); // 剩余待还
				loanTotalText.setText(CommonUtil.formatPrice(money)); // 借款总额
				counterFeeText.setText(CommonUtil.formatPrice(interestAll)); // 柜台费
				RefundPlanAdapter mAdapter = new RefundPlanAdapter(
						RefundPlanActivity.this, planItems);
				messageListView.setAdapter(mAdapter);
			} else {
				showToastMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Shows the signed-in user's loan records, or a simpler fallback screen when the launching intent
 * carries a "state" extra. In the normal path onCreate sends the loan-list request through
 * responseListener, then initView binds every view and initData wires the listeners. initData
 * dereferences views found in initView, so that order must hold. parseLoanList turns a loan-list
 * response into MyLoanBean objects, maps each server status to a display text and a status code,
 * sorts them, and switches between the empty layout and the list.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.MyLoanAdapter;
import com.cysalin.client.model.MyLoanBean;
import com.cysalin.client.model.RequestContent;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*我的贷款*/
public class MyLoanActivity extends BaseActivity{

	private static final String TAG = "MyLoanActivity";
	private RelativeLayout uxueLayout;
	private RelativeLayout upinLayout;
	private RelativeLayout uchuangLayout;
	private RelativeLayout noLoanLayout;
	private LinearLayout beLoanLayout;
	private Button goLoanButton;
	/**
	 * Rebuilt from scratch by every parseLoanList call and handed to a new MyLoanAdapter, so each
	 * response replaces the list shown.
	 */
	ArrayList<MyLoanBean> loans;
	private TextView titleLeftView;
	private TextView titleView;
	private ListView recordListView;
	private TextView xuedaiLogView;
	private TextView pindaiLogView;
	private TextView chuangdaiLogView;
	private TextView xuedaiMoneyView;
	private TextView pindaiMoneyView;
	private TextView chuangdaiMoneyView;
	private TextView xuedaiTimeView;
	private TextView pindaiTimeView;
	private TextView chuangdaiTimeView;
	/**
	 * Set only in the "state" path of onCreate, with the empty string as the fallback when the
	 * extra has no value.
	 */
	private String state = "";

	/**
	 * Built in the field initializer with this activity, so it already exists when onCreate sends
	 * the request.
	 */
	HttpCallback responseListener = new LoanRequestCallback(MyLoanActivity.this);

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The mere presence of the "state" extra chooses the simpler layout. In that path no
		// request is sent and none of the list views are bound.
		if(getIntent().hasExtra("state")){
			setContentView(R.layout.activity_my_loan_no_approve);
			state = getIntent().getExtras().getString("state", "");
			TextView titleView = (TextView) findViewById(R.id.title);
			titleView.setText("我的贷款");
			enableLeftTitleClick();
			
			Button button = (Button) findViewById(R.id.textview_go_loan);
			// Only the go-loan button gets a listener here, because this path never calls initView
			// or initData.
			button.setOnClickListener(new LoanCloseClickListener(MyLoanActivity.this));
		}else{
			setContentView(R.layout.activity_my_loan);
			requestLoans();
			initView();
			initData();
		}
	}

	private void requestLoans() {
		String userId = UserSession.userId;
		showLoading();
		// The body is the bare static user id with content type "String", sent as request number
		// 0.
		HttpUtil.init(responseListener).sendStringData(0, RequestContent.MY_LOAN_LIST, "String", userId);
	}

	@Override
	public void initView() {
		titleLeftView = (TextView) findViewById(R.id.title_left_tv);

		titleView = (TextView) findViewById(R.id.title);
		recordListView = (ListView) findViewById(R.id.listView_record);
		xuedaiLogView = (TextView) findViewById(R.id.textView_xuedai_log);
		pindaiLogView = (TextView) findViewById(R.id.textView_pindai_log);
		chuangdaiLogView = (TextView) findViewById(R.id.textView_chuangdai_log);

		xuedaiMoneyView = (TextView) findViewById(R.id.tv_xuedai_money);
		pindaiMoneyView = (TextView) findViewById(R.id.tv_pindai_money);
		chuangdaiMoneyView = (TextView) findViewById(R.id.tv_chaungdai_money);

		xuedaiTimeView = (TextView) findViewById(R.id.tv_xuedai_time);
		pindaiTimeView = (TextView) findViewById(R.id.tv_pindai_time);
		chuangdaiTimeView = (TextView) findViewById(R.id.tv_chaungdai_time);

		uxueLayout = (RelativeLayout) findViewById(R.id.rl_uxue);
		upinLayout = (RelativeLayout) findViewById(R.id.rl_upin);
		uchuangLayout = (RelativeLayout) findViewById(R.id.rl_uchuang);
		noLoanLayout = (RelativeLayout) findViewById(R.id.no_loan_record_ll);
		beLoanLayout = (LinearLayout) findViewById(R.id.be_loan_record_ll);
		goLoanButton = (Button) findViewById(R.id.textview_go_loan);
	}

	@Override
	public void initData() {
		// Requires initView to have run first; otherwise titleView and the other view fields are
		// still null.
		titleView.setText("我的贷款");
		enableLeftTitleClick();
		recordListView.setOnItemClickListener(new LoanItemClickListener(MyLoanActivity.this));
		uxueLayout.setOnClickListener(this);
		upinLayout.setOnClickListener(this);
		uchuangLayout.setOnClickListener(this);
		
		goLoanButton.setOnClickListener(new LoanBackListener(MyLoanActivity.this));
	}

	void parseLoanList(String response) {
		// Created before parsing, so a JSONException or a non-matching code still leaves an empty
		// list, and that empty list later selects the no-loan layout.
		loans = new ArrayList<MyLoanBean>();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);
			String code = jsonObject.optString("code");
			String msg = jsonObject.optString("msg");
			// Loans are read only when the response code equals this literal; any other code shows
			// the server message as a toast instead.
			if(HttpUtil.ResultCode.OK.code.equals(code)){
				JSONArray dataArray = jsonObject.getJSONArray("data");
				for(int i=0;i<dataArray.length();i++){
					JSONObject object = dataArray.optJSONObject(i);
					String id = object.optString("id");
					// optInt yields 0 when money is missing or not numeric, so such a loan
					// displays "0"; a value of 5000 is stored as the string "5000".
					int money = object.optInt("money");
					String date = object.optString("date");
					String status = object.optString("status");
					String payAmount = object.optString("payAmount");
					String enddate = object.optString("enddate");
					String nonapproveReason = object.optString("nonapproveReason");
					String sourceType = object.optString("title");
					MyLoanBean loan = new MyLoanBean();
					loan.setTitle(sourceType);
					loan.setEndDate(enddate);
					loan.setPayAmount(payAmount);
					loan.setMoney(money+"");
					// Server status and stored status code differ: "0" becomes code "1", "1"
					// becomes "2", and "2" becomes "0", while "3" and "4" keep their value. Any
					// other status leaves both text and code unset. For example, a loan with
					// status "2" is shown as 审批不通过 with code "0".
					if(status.equals("0")){
						loan.setStatusText("审批中");
						loan.setStatusCode("1");
					}else if(status.equals("1")){
						loan.setStatusText("还款中");
						loan.setStatusCode("2");
					}
                    else if(status.equals("2")){
                        loan.setStatusText("审批不通过");
                        loan.setStatusCode("0");
                    }
                    else if(status.equals("3")){
                        loan.setStatusText("还款结束");
                        loan.setStatusCode("3");
                    }
                    else if(status.equals("4")){
                        loan.setStatusText("已取消");
                        loan.setStatusCode("4");
                    }
					loan.setId(id);
					loan.setDate(date);
					loan.setNonapproveReason(nonapproveReason);

					loans.add(loan);
				}
                // Sorting happens once, after all items are added, and the adapter shows the loans
                // in this order.
                Collections.sort(loans, new LoanComparator(MyLoanActivity.this));

            }else{
				showToastMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showToastMessage("数据解析失败");
		}

		// Reached after success, an error code or a parse failure alike; only a non-empty list
		// shows the record layout.
		if(loans.size()<=0){
			noLoanLayout.setVisibility(View.VISIBLE);
			beLoanLayout.setVisibility(View.GONE);
		}else{
			noLoanLayout.setVisibility(View.GONE);
			beLoanLayout.setVisibility(View.VISIBLE);
			MyLoanAdapter loanAdapter = new MyLoanAdapter(MyLoanActivity.this,loans);
			recordListView.setAdapter(loanAdapter);
		}
	}

	/** The U学贷 header opens its loan calculator (UCridetActivity, type 0). */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_uxue) {
			startActivity(new Intent(this, UCridetActivity.class).putExtra("type", 0));
		} else {
			super.onClick(v);
		}
	}
}

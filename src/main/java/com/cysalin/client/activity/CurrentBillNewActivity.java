/*
 * Shows the current bill as a flat list of bill records. onCreate binds the views and runs
 * initView, which reads the optional "type" extra and sets up an empty adapter. onResume then
 * either shows the empty view at once, when no type was passed and the cached UserSession bill is
 * "0.00", or calls initData. initData sends the account-information request under
 * REQUEST_BILL_LIST. parseBalance stores the results in UserSession and, when the bill is above
 * zero, requests the details under REQUEST_BILL_INFO; parseBillList turns an array response into
 * rows. The refresh view reruns initData.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.BillListAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.CurrentBillModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DateUtils;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentBillNewActivity extends BaseActivity {
    private static final String TAG = "CurrentBillNewActivity";
    /**
     * Request codes passed with each send to the shared callback.
     */
    private static final int REQUEST_BILL_LIST = 100;
    private static final int REQUEST_BILL_INFO = 101;

    private TextView billTextView; // 当期账单金额
    private TextView dateLineView; // 距还款日
    private TextView repaymentView; // 立即还款

    private ListView billListView;// 账单列表
    private BillListAdapter billAdapter;
    private ArrayList<CurrentBillModel> billRecords;

    View emptyBillView; // 账单为空界面
    View billScrollView;
    View refreshView;

    /**
     * Set from the "type" extra in initView. Any value other than -1 changes the back label and
     * makes onResume fetch every time.
     */
    private int entryType = -1; // -1无特殊操作

    HttpCallback requestCallback = new CurrentBillNewCallback(this);

    private void findViews() {
        billTextView = (TextView) findViewById(R.id.textView_bill);
        dateLineView = (TextView) findViewById(R.id.textView_date_line);
        repaymentView = (TextView) findViewById(R.id.textView_repayment);
        billListView = (ListView) findViewById(R.id.listView_bill);
        emptyBillView = findViewById(R.id.relativeLayout_null_bill);
        billScrollView = findViewById(R.id.scrollView_bill);
        refreshView = findViewById(R.id.ll_click_refresh);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_bill_new);
        findViews();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Compares the cached session string exactly, so only "0.00" skips the request; "0" or
        // "12.50" still fetch.
        if (entryType == -1 && UserSession.accountBill.equals("0.00")) {
            emptyBillView.setVisibility(View.VISIBLE);
            billScrollView.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
        } else {
            emptyBillView.setVisibility(View.GONE);
            billScrollView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
            initData();
        }
    }

    @Override
    public void initView() {
        setTitle("本期账单");
        enableLeftTitleClick();
        setLeftTitle("我的");

        if (getIntent() != null) {
            // getIntExtra falls back to -1 when the extra is absent, which keeps the default
            // behaviour.
            entryType = getIntent().getIntExtra("type", -1);
            if (entryType != -1) {
                setLeftTitle("返回");
            }
        }

        repaymentView.setOnClickListener(this);
        refreshView.setOnClickListener(this);

        // parseBillList clears and refills this same list before notifying the adapter.
        billRecords = new ArrayList<>();
        billAdapter = new BillListAdapter(this, billRecords);
        billListView.setAdapter(billAdapter);

        // 消除列表默认获取焦点
        billTextView.setFocusable(true);
        billTextView.setFocusableInTouchMode(true);
        billTextView.requestFocus();
        billTextView.requestFocusFromTouch();
    }

    @Override
    public void initData() {
        showLoading();
        HttpUtil.init(requestCallback).sendStringData(REQUEST_BILL_LIST, Constants.URL_ACCOUNT_INFORMATION, "String", UserSession.userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_repayment:
                PrefsHelper.putInt(this, "main_loan_skip", 0);
                startActivity(new Intent(this, RefundActivity.class).putExtra("refundType", "t").putExtra("money", UserSession.accountBill));
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.ll_click_refresh:
                initData();
                break;
        }
    }

    /**
     * Parses the account-information response. A missing "data" object or a non-OK code only shows
     * msg. Otherwise it updates UserSession and either shows the empty view, when the bill is zero
     * or less, or fills the header and requests the bill details.
     */
    void parseBalance(String msgString) {
        try {
            JSONObject object = new JSONObject(msgString);
            String msg = object.optString("msg");
            String code = object.optString("code");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                JSONObject dataObject = object.optJSONObject("data");

                if (dataObject == null) {
                    showToastMessage(msg);
                } else {
                    UserSession.accountBalance = dataObject.optString("accountBalance"); // 账户余额
                    UserSession.accountBill = dataObject.optString("accountBill"); // 账单金额
                    UserSession.remainderDay = dataObject.optInt("remainderDay"); // 距还款天数

                    // For example, "0.00" hides the bill and refresh views; "35.20" leads to the
                    // REQUEST_BILL_INFO request. A non-numeric bill throws NumberFormatException,
                    // which the handler below catches and logs.
                    if (Double.parseDouble(UserSession.accountBill) <= 0) { // 显示账单的前提是账单总额大于零
                        emptyBillView.setVisibility(View.VISIBLE);
                        billScrollView.setVisibility(View.GONE);
                        refreshView.setVisibility(View.GONE);
                    } else {
                        billTextView.setText(UserSession.accountBill);
                        dateLineView.setText("还剩" + UserSession.remainderDay + "天");
                        HttpUtil.init(requestCallback).sendStringData(REQUEST_BILL_INFO, Constants.URL_ACCOUNT_BILL_DETAIL, "String", UserSession.userId);
                    }
                }
            } else showToastMessage(msg);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one CurrentBillModel per element of the "data" array. An OK code with a missing or
     * empty array, or any non-OK code, shows the empty view instead.
     */
    void parseBillList(String msgString) {
        try {
            JSONObject object = new JSONObject(msgString);
            String code = object.optString("code");
            object.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                emptyBillView.setVisibility(View.GONE);
                billScrollView.setVisibility(View.VISIBLE);
                billRecords.clear();
                JSONArray data = object.optJSONArray("data");
                if (data == null || data.length() <= 0) {
                    emptyBillView.setVisibility(View.VISIBLE);
                    billScrollView.setVisibility(View.GONE);
                    dismissLoading();
                } else {
                    for (int i=0; i<data.length(); i++) {
                        CurrentBillModel current = new CurrentBillModel();
                        String type, order, remark, date, status, amount;
                        // The model's setters carry other fields than their names say: type gets
                        // the bill label, orderNo the repaid label, remark the formatted
                        // applyDate, date the billName, status blockedOverdue and amount the id.
                        type = "本期账单：" + data.getJSONObject(i).optString("accountBill", "");
                        order = "已还款：" + data.getJSONObject(i).optString("finishAccountBill", "");
                        // applyDate must hold a whole number. An empty or missing value leaves
                        // the remark empty.
                        String applyDate = data.getJSONObject(i).optString("applyDate", "");
                        remark = applyDate.isEmpty() ? "" : DateUtils.formatDate(Long.parseLong(applyDate), "yyyy/MM/dd HH:mm");
                        date = data.getJSONObject(i).optString("billName", "");
                        status = data.getJSONObject(i).optString("blockedOverdue", "");
                        amount = data.getJSONObject(i).optString("id", "");

                        current.setType(type);
                        current.setOrderNo(order);
                        current.setRemark(remark);
                        current.setDate(date);
                        current.setStatus(status);
                        current.setAmount(amount);

                        billRecords.add(current);
                    }
                    billAdapter.notifyDataSetChanged();
                    // Runs after notifyDataSetChanged so the height is computed from the new rows.
                    CommonUtil.setListViewHeightBasedOnChildren(billListView);
                }
            } else {
                dismissLoading();
                emptyBillView.setVisibility(View.VISIBLE);
                billScrollView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            dismissLoading();
            e.printStackTrace();
        }
    }
}

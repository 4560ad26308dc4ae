/*
 * Shows the current bill in two steps: an account-information request fills the amount and
 * days-left header, and only when the billed amount is above zero does a second, bill-detail
 * request fill three fixed groups in an expandable list. onCreate must bind the views before
 * initView and initData use them. initData builds the groups and the adapter once, while
 * onResume sends the first request every time the screen comes back. Both requests go through one
 * shared callback, with request code 1 for account information and 0 for details. Parsed values
 * are written into UserSession, and the repay button passes that bill amount on to RefundActivity.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.BillExpandableAdapter;
import com.cysalin.client.model.BillModel;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.EachBillModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.util.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentBillActivity extends BaseActivity {
    private static final String TAG = "CurrentBillActivity";

    private TextView billTextView; // 当期账单金额
    private TextView dateLineView; // 距还款日
    private TextView repaymentView; // 立即还款

    ExpandableListView billListView;// 账单更多列表
    BillExpandableAdapter billAdapter;
    /**
     * Always three groups in fixed order. parseBillDetails writes their amounts by index 0, 1 and
     * 2, and each group was built on one of the detail lists below.
     */
    private ArrayList<BillModel> billGroups;
    private ArrayList<EachBillModel> uxDetails, upDetails, ucDetails;

    private View emptyBillView, billScrollView;

    /**
     * One callback instance serves every request of this screen; each send passes its own request
     * code.
     */
    HttpCallback requestCallback = new CurrentBillCallback(this);

    private void findViews() {
        billTextView = (TextView) findViewById(R.id.textView_bill);
        dateLineView = (TextView) findViewById(R.id.textView_date_line);
        repaymentView = (TextView) findViewById(R.id.textView_repayment);
        billListView = (ExpandableListView) findViewById(R.id.expandableListView_bill);
        emptyBillView = findViewById(R.id.relativeLayout_null_bill);
        billScrollView = findViewById(R.id.scrollView_bill);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_bill);
        // Must come before initView and initData, which dereference repaymentView and
        // billListView.
        findViews();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from RefundActivity fetches the account information
        // again under request code 1, sending the user id as a plain string.
        showLoading();
        HttpUtil.init(requestCallback).sendStringData(1, Constants.URL_ACCOUNT_INFORMATION, "String", UserSession.userId);
    }

    @Override
    public void initView() {
        setTitle("本期账单");
        enableLeftTitleClick();
        repaymentView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Groups start at "0.00" with empty detail lists. parseBillDetails later clears and
        // refills these same list objects instead of creating new ones.
        uxDetails = new ArrayList<>();
        upDetails = new ArrayList<>();
        ucDetails = new ArrayList<>();
        billGroups = new ArrayList<>();
        billGroups.add(new BillModel("U学贷", "0.00", uxDetails));
        billGroups.add(new BillModel("U品贷", "0.00", upDetails));
        billGroups.add(new BillModel("U创贷", "0.00", ucDetails));

        billAdapter = new BillExpandableAdapter(this, billGroups);
        billListView.setAdapter(billAdapter);
        billListView.setOnGroupExpandListener(new CurrentBillGroupExpandListener(this));
        billListView.setOnGroupCollapseListener(new CurrentBillGroupCollapseListener(this));
        // Group 0 starts expanded, which is why parseBillDetails sizes the list for group 0.
        billListView.expandGroup(0);

        // 消除列表默认获取焦点
        billTextView.setFocusable(true);
        billTextView.setFocusableInTouchMode(true);
        billTextView.requestFocus();
        billTextView.requestFocusFromTouch();
    }

    /**
     * Parses the account-information response. On the OK code it stores balance, bill and days
     * left in UserSession. A bill of zero or less shows the empty view and stops there; otherwise
     * it fills the header and requests the details with code 0. Any other code only shows the
     * server's msg as a toast.
     */
    void parseBillInfo(String msgString) {
        try {
            JSONObject object = new JSONObject(msgString);
            String code = object.optString("code");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                JSONObject dataObject = object.optJSONObject("data");

                // optString yields "" and optInt yields 0 for a missing key, so absent fields
                // overwrite the session values with those defaults.
                UserSession.accountBalance = dataObject.optString("accountBalance"); // 账户余额
                UserSession.accountBill = dataObject.optString("accountBill"); // 账单金额
                UserSession.remainderDay = dataObject.optInt("remainderDay"); // 距还款天数

                // For example, "0.00" parses to 0 and shows the empty view, while "12.50" goes on
                // to the detail request. A non-numeric string throws NumberFormatException, which
                // the handler below catches and logs.
                if (Double.parseDouble(UserSession.accountBill) <= 0) { // 显示账单的前提是账单总额大于零
                    emptyBillView.setVisibility(View.VISIBLE);
                    billScrollView.setVisibility(View.GONE);
                } else {
                    // 账单详情 request code: 0
                    showLoading();
                    billTextView.setText(UserSession.accountBill);
                    dateLineView.setText("还剩" + UserSession.remainderDay + "天");
                    HttpUtil.init(requestCallback).sendStringData(0, Constants.URL_ACCOUNT_BILL_DETAIL, "String", UserSession.userId);
                }
            } else showToastMessage(object.optString("msg"));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the bill-detail response. On the OK code it shows the bill area, writes the three
     * group amounts by fixed index, rebuilds each detail list from its optional array, then
     * refreshes the adapter and resizes the list for group 0. Code "4000" switches to the empty
     * view; every outcome is logged with its code and msg.
     */
    void parseBillDetails(String msgString) {
        try {
            JSONObject object = new JSONObject(msgString);
            String code = object.optString("code");
            String msg = object.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                emptyBillView.setVisibility(View.GONE);
                billScrollView.setVisibility(View.VISIBLE);
                JSONObject data = object.optJSONObject("data");
                billGroups.get(0).setBillNumber(data.optString("ux_bill_account"));
                billGroups.get(1).setBillNumber(data.optString("up_bill_account"));
                billGroups.get(2).setBillNumber(data.optString("uc_bill_account"));

                // Cleared before refilling, so a repeated response replaces the rows instead of
                // adding to them.
                uxDetails.clear();
                upDetails.clear();
                ucDetails.clear();

                // A missing array key leaves that group with no rows.
                if (data.has("ux_bill_detail")) {
                    JSONArray ux = data.optJSONArray("ux_bill_detail");
                    for (int i=0; i<ux.length(); i++) {
                        String period = ux.getJSONObject(i).optString("currentPeriod");
                        // Keeps the first ten characters and swaps hyphens for dots, so
                        // "yyyy-MM-dd HH:mm" becomes "yyyy.MM.dd". A value shorter than ten
                        // characters throws StringIndexOutOfBoundsException.
                        String date = ux.getJSONObject(i).optString("repaymentDate").substring(0, 10).replace("-", ".");
                        String principal = ux.getJSONObject(i).optString("principal");
                        String accrual = ux.getJSONObject(i).optString("accrual");
                        // The period number is zero-padded to three digits: period "3" gives the
                        // label "003期".
                        uxDetails.add(new EachBillModel(String.format("%3s", period).replace(' ', '0')+"期", date, principal, accrual));
                    }
                }

                if (data.has("up_bill_detail")) {
                    JSONArray up = data.optJSONArray("up_bill_detail");
                    for (int i=0; i<up.length(); i++) {
                        String period = up.getJSONObject(i).optString("currentPeriod");
                        String date = up.getJSONObject(i).optString("repaymentDate").substring(0, 10).replace("-", ".");
                        String principal = up.getJSONObject(i).optString("principal");
                        String accrual = up.getJSONObject(i).optString("accrual");
                        upDetails.add(new EachBillModel(String.format("%3s", period).replace(' ', '0')+"期", date, principal, accrual));
                    }
                }

                if (data.has("uc_bill_detail")) {
                    JSONArray uc = data.optJSONArray("uc_bill_detail");
                    for (int i=0; i<uc.length(); i++) {
                        String period = uc.getJSONObject(i).optString("currentPeriod");
                        String date = uc.getJSONObject(i).optString("repaymentDate").substring(0, 10).replace("-", ".");
                        String principal = uc.getJSONObject(i).optString("principal");
                        String accrual = uc.getJSONObject(i).optString("accrual");
                        ucDetails.add(new EachBillModel(String.format("%3s", period).replace(' ', '0')+"期", date, principal, accrual));
                    }
                }

                // Notifying first makes the adapter report the new child counts that
                // adjustListHeight measures.
                billAdapter.notifyDataSetChanged();
                adjustListHeight(0);

            } else if (HttpUtil.ResultCode.ERROR.code.equals(code)) {
                emptyBillView.setVisibility(View.VISIBLE);
                billScrollView.setVisibility(View.GONE);
            }
            // Logged for every parsed response, whether it succeeded or not.
            Logger.e(TAG, code+"..."+msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the list an explicit height: the measured heights of all group rows, plus the children
     * of the single group passed in, plus the dividers between them. It does nothing before the
     * adapter exists.
     */
    final void adjustListHeight(int groupPosition) {
        if (billAdapter == null)  return;

        int totalHeight = 0;
        for (int groupPosition2=0; groupPosition2<billAdapter.getGroupCount(); groupPosition2++) {
            // Views are built fresh with no convertView and no parent, only to be measured.
            View groupItem = billAdapter.getGroupView(groupPosition2, true, null, null);
            // Both specs are 0, which is MeasureSpec.UNSPECIFIED with size 0, so each row reports
            // its natural height.
            groupItem.measure(0, 0);
            totalHeight += groupItem.getMeasuredHeight();
        }

        for (int childPosition=0; childPosition<billAdapter.getChildrenCount(groupPosition); childPosition++) {
            View childItem;
            // The last child is asked for with isLastChild set to true, so it is measured in the
            // form the adapter draws at the end of a group.
            if (childPosition == billAdapter.getChildrenCount(groupPosition)-1) {
                childItem = billAdapter.getChildView(groupPosition, childPosition, true, null, null);
            } else {
                childItem = billAdapter.getChildView(groupPosition, childPosition, false, null, null);
            }
            childItem.measure(0, 0);
            totalHeight += childItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = billListView.getLayoutParams();
        // Dividers sit between rows. With 3 groups and 2 children there are 5 rows, so height =
        // row total + 4 × divider height. With no children it is 3 rows and 2 dividers.
        layoutParams.height = totalHeight + billListView.getDividerHeight() * (billAdapter.getGroupCount()+billAdapter.getChildrenCount(groupPosition) - 1);
        billListView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_repayment:
                // Stores 0 under "main_loan_skip" before opening the refund screen with refundType
                // "t" and the session bill as "money".
                PrefsHelper.putInt(this, "main_loan_skip", 0);
                startActivity(new Intent(this, RefundActivity.class).putExtra("refundType", "t").putExtra("money", UserSession.accountBill));
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }
}

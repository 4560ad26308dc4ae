/*
 * Turns a message's action code into navigation: handleMessageAction parses the code and starts
 * the matching screen, putting the message's extra values into the intent. Subclasses call it with
 * the action string and the values that go with it. The codes decide which extras are sent and how
 * many data values must be supplied. Codes with no case are silently ignored.
 */
package com.cysalin.client.activity;

import android.content.Intent;

import com.cysalin.client.util.PrefsHelper;

public class MessageListBaseActivity extends BaseActivity {
    private static final String TAG = "BaseMsgListActivity";

    public static final int TYPE_11 = 11;

    /**
     * Action codes carried by messages. Codes 6 to 10 all open the same deal-detail screen, and 21
     * to 23 all open the job-detail screen.
     */
    private static final int TYPE_REFUND = 1;  // 退款
    private static final int TYPE_BALANCE = 2;  // 可用金额
    private static final int TYPE_UPRICE = 3;  // 提额
    private static final int TYPE_CURRENT_BILL = 4;  // 我的账单
    private static final int TYPE_LOAN_DETAIL = 5; // 借款详情
    private static final int TYPE_DEAL_6 = 6;  // 交易详情
    private static final int TYPE_DEAL_7 = 7;  // 交易详情
    private static final int TYPE_DEAL_8 = 8;  // 交易详情
    private static final int TYPE_DEAL_9 = 9;  // 交易详情
    private static final int TYPE_DEAL_10 = 10;  // 交易详情
    private static final int TYPE_MY_JOB_APPLY = 21;
    private static final int TYPE_MY_JOB_POST = 22;
    private static final int TYPE_MY_JOB_NO = 23;

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    /**
     * The action must be a decimal integer, or Integer.parseInt throws NumberFormatException. The
     * data array must be long enough for the chosen case: refund needs 2 values, loan and deal
     * details need 1, job details need 3. Fewer values throw ArrayIndexOutOfBoundsException.
     */
    public void handleMessageAction(String action, String... data) {
        switch (Integer.parseInt(action)) {
            case TYPE_REFUND:
                // Before opening the refund screen, the stored "main_loan_skip" preference is
                // reset to 0. data[0] is passed as the money and data[1] as the message id.
                PrefsHelper.putInt(this, "main_loan_skip", 0);
                Intent refund = new Intent(this, RefundActivity.class);
                refund.putExtra("refundType", "y");
                refund.putExtra("money", data[0]);
                refund.putExtra("msgId", data[1]);
                startActivity(refund);
                break;
            case TYPE_BALANCE:
                Intent balance = new Intent(this, AccountBalanceActivity.class);
                // The balance screen receives the fixed type 10 and no data values.
                balance.putExtra("type", 10);
                startActivity(balance);
                break;
            case TYPE_UPRICE:
                startActivity(new Intent(this, UPriceNewActivity.class));
                break;
            case TYPE_CURRENT_BILL:
                startActivity(new Intent(this, CurrentBillNewActivity.class));
                break;
            case TYPE_LOAN_DETAIL:
                Intent loanDetails = new Intent(this, LoanDetails2Activity.class);
                loanDetails.putExtra("id", data[0]);
                startActivity(loanDetails);
                break;
            case TYPE_DEAL_6:
            case TYPE_DEAL_7:
            case TYPE_DEAL_8:
            case TYPE_DEAL_9:
            case TYPE_DEAL_10:
                Intent messageDetail = new Intent(this, DealDetailActivity.class);
                messageDetail.putExtra("id", data[0]);
                startActivity(messageDetail);
                break;
            case TYPE_MY_JOB_APPLY:
            case TYPE_MY_JOB_POST:
            case TYPE_MY_JOB_NO:
                Intent jobDetail = new Intent(this, MyJobDetailActivity.class);
                jobDetail.putExtra("applyJobId", data[0]);
                jobDetail.putExtra("jobId", data[1]);
                jobDetail.putExtra("jobNo", data[2]);
                startActivity(jobDetail);
                break;
        }
    }
}

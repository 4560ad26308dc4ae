/*
 * Shows one loan that has already been applied for. onCreate takes the loan id from the intent,
 * posts the detail request and looks up the views. LoanDetailsResponseHandler passes the reply to
 * onDetailsResponse, which stores formatted amounts and dates in fields and then calls initData.
 * initData chooses one of five layouts from the status string and attaches the click listeners.
 * onClick then opens the contract page or the repayment plan using the stored contractUrl, loanId
 * and payAmount.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DateUtils;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贷款详情(已申请贷款)
 */
public class LoanDetails2Activity extends BaseActivity {
    private static final String TAG = "LoanDetails2Activity";

    private RelativeLayout bargainLayout;//合同
    private TextView timeTv;//期限
    private String loanId;
    private TextView surplusMoneyTv;//通过金额
    private TextView surplusMoneyTv1;//申请时间
    /**
     * 进度
     */
    private ImageView progressImage;

    private TextView stateTv;//状态
    private TextView moneyTv;//金额
    private TextView operateTimeTv;//提交时间
    private TextView beingTimeTv;//审核中时间
    private TextView resultTimeTv;//结果时间
    private TextView successOrFailTv;//审核结果
    private TextView bargainTv;//合同
    private TextView refundPlanTv;//还款计划
    /**
     * 审核信息
     */
    private TextView defeatCauseTv;//失败原因
    private TextView foundTimeTv;//发现时间
    private LinearLayout timePlanLayout;//时间安排
    private LinearLayout auditPassLayout;//审核通过
    private LinearLayout auditDefeatLayout;//审核失败

    private TextView withholdMoneyTv;//金额标题

    /**
     * Starts empty, so initData matches no status case until a response sets it.
     */
    private String status = "";
    private String period;//期数
    private String money;//金额
    /**
     * Holds the formatted approve time; it stays null when the response has no approveTime key.
     */
    private String approveTime;//审核通过/失败时间
    private String nonapproveReason;//失败展示原因
    private String applyDate;//申请时间
    /**
     * Formatted by CommonUtil.formatPrice; it is shown with a 元 suffix and passed on to the
     * repayment plan screen.
     */
    private String payAmount;//应扣
    private String payDate;//应扣时间
    private String contractUrl;//合同地址
    private String endDate;//结束时间


    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_details2);
        if (getIntent() == null) {
            finish();
        }
        loanId = getIntent().getStringExtra("id");
        requestDetail();
        initView();
    }

    /**
     * As a field initializer, this handler exists before onCreate calls requestDetail.
     */
    HttpCallback responseListener = new LoanDetailsResponseHandler(this);

    /**
     * Sends the loan detail request. Its keys are lower-case ("userid",
     * "loansid"), unlike the other requests.
     */
    private void requestDetail() {
        showLoading();
        JSONObject info = new JSONObject();
        try {
            info.put("userid", UserSession.userId);
            info.put("loansid", loanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.init(responseListener).sendWithToken(0,
                Constants.URL_LOANS_INFOS_ALT, "ContractPlanVo", info);
    }

    /**
     * Only a reply whose code matches the OK code updates anything; other codes change nothing,
     * and msg is read but never shown. initData runs for an OK reply even without a data object,
     * in which case status keeps its earlier value and only the listeners get attached.
     */
    void onDetailsResponse(String resData) {
        try {
            JSONObject res = new JSONObject(resData);
            String code = res.optString("code");
            res.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                if (res.has("data")) {
                    JSONObject data = res.optJSONObject("data");
                    data.optString("id");
                    data.optString("accountId");
                    // money is kept in its formatted form, ready for moneyTv.
                    money = CommonUtil.formatPrice(data.optString("money"));
                    data.optString("term");
                    applyDate = data.optString("applyDate");
                    // When non-empty, applyDate and payDate must be numeric strings because they
                    // go through Long.parseLong before formatting to "yyyy-MM-dd HH:mm". The catch
                    // below covers only JSONException.
                    if (!CommonUtil.isEmpty(applyDate)) {
                        applyDate = DateUtils.formatDate(Long.parseLong(applyDate), "yyyy-MM-dd HH:mm");
                    }
                    data.optString("date");
                    data.optString("repayMethodId");
                    status = data.optString("status");
                    period = data.optString("period");
                    nonapproveReason = data.optString("nonapproveReason");
                    payAmount = CommonUtil.formatPrice(data.optString("payAmount"));
                    payDate = data.optString("payDate");
                    if (!CommonUtil.isEmpty(payDate)) {
                        payDate = DateUtils.formatDate(Long.parseLong(payDate), "yyyy-MM-dd HH:mm");
                    }
                    contractUrl = data.optString("contractUrl");
                    endDate = data.optString("enddate");
                    data.optString("interestRate");
                    data.optString("setMoneyFlag");
                    // Unlike applyDate and payDate, approveTime has no empty check: when the key
                    // is present, its value must parse as a long.
                    if (data.has("approveTime")) {
                        approveTime = data.optString("approveTime");
                        approveTime = DateUtils.formatDate(Long.parseLong(approveTime), "yyyy-MM-dd HH:mm");
                    }
                    data.optString("packFlag");
                    // The label joins the server title with a fixed suffix, so a title X gives
                    // "X，贷款金额 (元)", and a missing title leaves only the suffix after an empty
                    // prefix.
                    withholdMoneyTv.setText(data.optString("title") + "，贷款金额 (元)");

                }
                initData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only looks up views and sets the title; all text and listeners come later from initData.
     */
    @Override
    public void initView() {
        setTitle("贷款详情");
        enableLeftTitleClick();

        progressImage = (ImageView) findViewById(R.id.imageView_progress1);
        stateTv = (TextView) findViewById(R.id.state_tv);
        withholdMoneyTv = (TextView) findViewById(R.id.textview_withhold_money);
        moneyTv = (TextView) findViewById(R.id.money_tv);
        operateTimeTv = (TextView) findViewById(R.id.operate_time_tv);
        beingTimeTv = (TextView) findViewById(R.id.being_time_tv);
        resultTimeTv = (TextView) findViewById(R.id.result_time_tv);

        successOrFailTv = (TextView) findViewById(R.id.success_or_fail_tv);

        timePlanLayout = (LinearLayout) findViewById(R.id.ll_time_plan);
        auditPassLayout = (LinearLayout) findViewById(R.id.ll_audit_pass);
        auditDefeatLayout = (LinearLayout) findViewById(R.id.ll_audit_defeat);

        surplusMoneyTv1 = (TextView) findViewById(R.id.textView_surplus_money1);
        surplusMoneyTv = (TextView) findViewById(R.id.textView_surplus_money);
        timeTv = (TextView) findViewById(R.id.textView_time);
        bargainTv = (TextView) findViewById(R.id.textView_bargian);
        refundPlanTv = (TextView) findViewById(R.id.editText_refund_plan);

        defeatCauseTv = (TextView) findViewById(R.id.textView_defeat_cause);
        foundTimeTv = (TextView) findViewById(R.id.textView_found_time);
        bargainLayout = (RelativeLayout) findViewById(R.id.bargian_rl);


    }

    @Override
    public void initData() {

        // All three progress drawables and both colours are loaded on every call, although each
        // case uses at most one drawable and case 3 uses none.
        Drawable faildrawable = getResources().getDrawable(R.mipmap.shenheshibai);
        Drawable passdrawable = getResources().getDrawable(R.mipmap.shenhechenggong);
        Drawable reviewdrawable = getResources().getDrawable(R.mipmap.shenhezhong);
        int grayColor = getResources().getColor(R.color.gray_light_font);
        int backColorRed = getResources().getColor(R.color.back_color_red);


        // Listeners are attached here instead of in initView, so the links respond only after a
        // successful detail response.
        bargainTv.setOnClickListener(this);
        refundPlanTv.setOnClickListener(this);
        bargainLayout.setOnClickListener(this);

        // Status values are the strings "0" to "4". Any other value, including the initial empty
        // string, leaves the inflated layout as it is apart from the listeners above.
        switch (status) {
            // Under review: the result time, the refund-plan link and its divider are hidden, and
            // the result label is gray.
            case "0":
                //审核中

                progressImage.setBackgroundDrawable(reviewdrawable);
                operateTimeTv.setText(applyDate);
                beingTimeTv.setText(applyDate);
                resultTimeTv.setVisibility(View.GONE);
                surplusMoneyTv1.setText(applyDate);
                surplusMoneyTv.setText(payAmount + "元");
                timeTv.setText(period + "期");
                successOrFailTv.setText(getResources().getString(R.string.passed));
                successOrFailTv.setTextColor(grayColor);
                stateTv.setText(getResources().getString(R.string.review));
                moneyTv.setText(money);
                refundPlanTv.setVisibility(View.GONE);
                findViewById(R.id.bargian_view_line).setVisibility(View.GONE);
                break;

            // Approved: the time-plan block is hidden, and the result time shows approveTime.
            case "1":
                //通过
                timePlanLayout.setVisibility(View.GONE);
                progressImage.setBackgroundDrawable(passdrawable);
                operateTimeTv.setText(applyDate);
                beingTimeTv.setText(applyDate);
                resultTimeTv.setText(approveTime);
                surplusMoneyTv1.setText(applyDate);
                surplusMoneyTv.setText(payAmount + "元");
                timeTv.setText(period + "期");
                successOrFailTv.setText(getResources().getString(R.string.passed));
                stateTv.setText(getResources().getString(R.string.refund_in));
                moneyTv.setText(money);

                break;

            // Failed, like cancelled in case 4, swaps the pass block for the defeat block and
            // shows nonapproveReason and approveTime as cause and time. The state and result texts
            // turn red, and the two cases differ only in their strings.
            case "2":
                //失败
                auditPassLayout.setVisibility(View.GONE);
                auditDefeatLayout.setVisibility(View.VISIBLE);
                progressImage.setBackgroundDrawable(faildrawable);
                operateTimeTv.setText(applyDate);
                beingTimeTv.setText(applyDate);
                resultTimeTv.setText(approveTime);
                successOrFailTv.setText(getResources().getString(R.string.passed_fail));
                successOrFailTv.setTextColor(backColorRed);
                stateTv.setText(getResources().getString(R.string.fail));
                stateTv.setTextColor(backColorRed);
                defeatCauseTv.setText(nonapproveReason);
                foundTimeTv.setText(approveTime);
                moneyTv.setText(money);
                break;

            // Repaid: only the summary values and the state text change; the progress image keeps
            // its layout default.
            case "3":
                //还款完成
                timePlanLayout.setVisibility(View.GONE);
                surplusMoneyTv1.setText(applyDate);
                surplusMoneyTv.setText(payAmount + "元");
                timeTv.setText(period + "期");
                stateTv.setText("还款结束");
                moneyTv.setText(money);
                break;

            case "4":
                //取消
                auditPassLayout.setVisibility(View.GONE);
                auditDefeatLayout.setVisibility(View.VISIBLE);
                progressImage.setBackgroundDrawable(faildrawable);
                operateTimeTv.setText(applyDate);
                beingTimeTv.setText(applyDate);
                resultTimeTv.setText(approveTime);
                successOrFailTv.setText(getResources().getString(R.string.loan_cancle));
                successOrFailTv.setTextColor(backColorRed);
                stateTv.setText(getResources().getString(R.string.cancle));
                stateTv.setTextColor(backColorRed);
                defeatCauseTv.setText(nonapproveReason);
                foundTimeTv.setText(approveTime);
                moneyTv.setText(money);

                break;
        }
    }

    /**
     * Only the contract row and the refund-plan text are handled here. bargainTv's own id has no
     * case, so a tap on it goes to the base class onClick, like any other view.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.bargian_rl:
                //合同
                intent.setClass(LoanDetails2Activity.this, WebViewActivity.class);
                // An empty contractUrl falls back to a fixed agreement page.
                if (CommonUtil.isEmpty(contractUrl)) {
                    intent.putExtra("url", "https://www.lender.example/app/XYloan.htm");
                } else {
                    intent.putExtra("url", contractUrl);
                }
                intent.putExtra("showClose", "show");
                startActivity(intent);
                break;

            case R.id.editText_refund_plan:

                intent.setClass(LoanDetails2Activity.this, RefundPlanActivity.class);
                // The plan screen receives the same loan id and the already formatted payAmount.
                intent.putExtra("id", loanId);
                intent.putExtra("money", payAmount);
                startActivity(intent);
                break;

            default:
                super.onClick(v);
                break;
        }
    }
}

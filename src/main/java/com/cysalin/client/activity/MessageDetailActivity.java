/*
 * Shows the details of one trade message: the layout's views are looked up once in initView, and
 * showTradeDetail later copies the fields of a DealDetailsInfo into them. A status code chooses
 * the state text, progress icon and colours, and the trade type is used as the prefix of several
 * labels. onCreate must have run before showTradeDetail is called, because the view fields are
 * only set in initView. initData does nothing, so all content comes from whoever calls
 * showTradeDetail.
 */
package com.cysalin.client.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.DealDetailsInfo;
import com.cysalin.client.util.CommonUtil;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity {

    private static final String TAG = "BaseMessageDetailActivity";

    private TextView withdrawDepositText; // 提现

    private TextView surplusMoneyText; //可用余额
    private TextView withholdMoneyText; // 划扣金额
    protected TextView moneyText;
    protected TextView stateText;   //处理中
    protected ImageView progressImage;
    protected TextView operateTimeText;
    protected TextView beingTimeText;
    protected TextView resultStatusText;

    protected TextView resultTimeText;
    protected LinearLayout auditPassLayout;
    protected TextView dateText;

    protected RelativeLayout formLayout; //表单
    protected RelativeLayout defeatCauseLayout; // 失败原因
    protected RelativeLayout dealWayLayout; //处理方式
    protected RelativeLayout timeLayout; //时间

    protected RelativeLayout dealNumberLayout; // 交易单号
    protected RelativeLayout surplusMoneyLayout; // 可用余额
    protected RelativeLayout phoneLayout; //客服电话

    protected TextView moneyDeficiencyText; // 缺钱
    protected TextView servicePhoneText; // 电话
    protected TextView tradeBankText; //交易银行
    protected TextView timeText; //时间
    protected TextView transactionNumberText; //交易号

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById below looks in
        // it. Otherwise each view field would be null.
        setContentView(R.layout.activity_message_detail);
        initView();
        initData();
    }

    @Override
    public void initView() {
       setTitle("交易详情");
        enableLeftTitleClick();
        // Every field that showTradeDetail writes is bound here. A view id that is missing from
        // the layout leaves its field null, and showTradeDetail would then fail on it.
        withdrawDepositText = (TextView) findViewById(R.id.textView_withdraw_deposit);
        moneyText = (TextView) findViewById(R.id.money_tv);
        stateText = (TextView) findViewById(R.id.state_tv);
        progressImage = (ImageView) findViewById(R.id.imageView_progress1);
        operateTimeText = (TextView) findViewById(R.id.operate_time_tv);
        beingTimeText = (TextView) findViewById(R.id.being_time_tv);
        resultStatusText = (TextView) findViewById(R.id.success_or_fail_tv);
        resultTimeText = (TextView) findViewById(R.id.result_time_tv);
        auditPassLayout = (LinearLayout) findViewById(R.id.ll_audit_pass);
        dateText = (TextView) findViewById(R.id.time_tv);

        formLayout = (RelativeLayout) findViewById(R.id.form_rl);
        defeatCauseLayout = (RelativeLayout) findViewById(R.id.defeat_cause_rl);
        dealWayLayout = (RelativeLayout) findViewById(R.id.deal_way_rl);
        timeLayout = (RelativeLayout) findViewById(R.id.time_rl);
        dealNumberLayout = (RelativeLayout) findViewById(R.id.deal_number_rl);
        surplusMoneyLayout = (RelativeLayout) findViewById(R.id.surplus_money_rl);
        phoneLayout = (RelativeLayout) findViewById(R.id.phone_rl);

        moneyDeficiencyText = (TextView) findViewById(R.id.textView_money_deficiency);
        servicePhoneText = (TextView) findViewById(R.id.textView_service_phone);
        tradeBankText = (TextView) findViewById(R.id.trade_bank_tv);
        timeText = (TextView) findViewById(R.id.textView_time);
        transactionNumberText = (TextView) findViewById(R.id.textView_transaction_number);
        surplusMoneyText = (TextView) findViewById(R.id.textView_surplus_money);
        withholdMoneyText = (TextView) findViewById(R.id.textview_withhold_money);

    }

    /**
     * Left empty: nothing is read from the intent, so the screen stays as laid out until
     * showTradeDetail supplies a model.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 展示交易详情
     */
    public void showTradeDetail(DealDetailsInfo model) {
        // Each local takes the value of the getter on its own line. orderNo holds the status code
        // that drives the switch, dealTime holds the amount, and bankName holds the trade type
        // (for example 提现) that prefixes labels.
        String orderNo = model.getStatus();
        String dealTime = model.getMoney();
        String dealType = model.getCreateDate();
        String quota = model.getDrawDate();
        String dealAmount = model.getUpdateDate();
        String bankName = model.getType();
        String year = model.getPayType();
        String date = model.getTradeDate();
        String time = model.getTransactionNum();
        String amount = model.getAccountBalance();
        String orderId = model.getServicePhone();
        String bankCardNo = model.getReason();

        Resources resources = getResources();
        Drawable failIcon = resources.getDrawable(R.mipmap.shenheshibai);
        Drawable statusIcon = resources.getDrawable(R.mipmap.shenhechenggong);
        Drawable checkingIcon = resources.getDrawable(R.mipmap.shenhezhong);
        int greyColor = resources.getColor(R.color.gray_light_font);
        int failColor = resources.getColor(R.color.back_color_red);

        // 显示交易详情
        withholdMoneyText.setText(bankName+"金额（元）");
        // A switch on a String throws NullPointerException when the status is null. Codes "0" and
        // "1" render the same in-progress state. Any other code leaves the state text, icon and
        // result text as the layout set them.
        switch (orderNo) {
            case "0":
                stateText.setText("处理中");
                progressImage.setBackgroundDrawable(checkingIcon);
                resultStatusText.setText("处理中");
                break;
            case "1":
                stateText.setText("处理中");
                progressImage.setBackgroundDrawable(checkingIcon);
                resultStatusText.setText("处理中");
                break;
            case "2":
                stateText.setText("成功");
                progressImage.setBackgroundDrawable(statusIcon);
                resultStatusText.setText(bankName+"成功");
                break;
            case "3":
                // The fail-reason row is made visible only for 提现 failures. Other failed trades
                // still get the reason text, but its row keeps its layout visibility.
                if (bankName.equals("提现")) {
                    defeatCauseLayout.setVisibility(View.VISIBLE);
                }
                stateText.setText("失败");
                // Both the state text and the result text turn red on failure. The other cases
                // never reset text colours, because a failed status is only ever applied once per
                // call.
                stateText.setTextColor(failColor);
                progressImage.setBackgroundDrawable(failIcon);
                resultStatusText.setText(bankName+"失败");
                resultStatusText.setTextColor(failColor);
                moneyDeficiencyText.setText(bankCardNo);
                break;
        }

        // Only the amount and the balance pass through CommonUtil.formatPrice. The times, bank,
        // trade number and phone are shown exactly as the model holds them.
        moneyText.setText(CommonUtil.formatPrice(dealTime));//支付金额
        operateTimeText.setText(dealType);//时间
        beingTimeText.setText(quota);
        resultTimeText.setText(dealAmount);
        withdrawDepositText.setText(bankName);
        tradeBankText.setText(year);//交易银行
        timeText.setText(date);//时间
        transactionNumberText.setText(time);//交易号
        surplusMoneyText.setText(CommonUtil.formatPrice(amount));//余额
        servicePhoneText.setText(orderId);//客服电话

    }
}

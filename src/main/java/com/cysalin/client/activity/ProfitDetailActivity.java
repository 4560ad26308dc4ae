/*
 * Shows one profit record whose figures come entirely from the intent extras "everyDayMoney",
 * "name", "date" and "capital". The "id" extra is kept as the order id. onCreate sets the layout,
 * then initView binds the text views before initData fills them, so that order must hold.
 * requestDetail builds a userid/orderId body for the revenue-detail endpoint, with
 * ProfitDetailCallback as listener.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfitDetailActivity extends BaseActivity {

    private final static String TAG = "ProfitDetailActivity";

    private RelativeLayout dealLayout;

    private TextView everyDayMoneyText;

    private TextView productNameText;

    private TextView capitalText;

    private TextView dataText;

    private String orderId;

    HttpCallback requestListener = new ProfitDetailCallback(this);

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_detail);
        initView();
        initData();
    }

    @Override
    public void initView() {
        setTitle("收益详情");
        enableLeftTitleClick();
        dealLayout = (RelativeLayout) findViewById(R.id.check_deal_rl);
        everyDayMoneyText = (TextView) findViewById(R.id.profit_every_day_money_tv);
        productNameText = (TextView) findViewById(R.id.profit_product_name_tv);
        capitalText = (TextView) findViewById(R.id.profit_capital_tv);
        dataText = (TextView) findViewById(R.id.profit_data_tv);
    }

    @Override
    public void initData() {
        // With no intent the screen closes; the else branch keeps the fields from being read. A
        // missing extra gives null, which a TextView shows as empty text.
        if (getIntent() == null) {
            finish();
        } else {
            // Kept for requestDetail, which sends it as "orderId".
            orderId = getIntent().getStringExtra("id");
            everyDayMoneyText.setText(getIntent().getStringExtra("everyDayMoney"));
            productNameText.setText(getIntent().getStringExtra("name"));
            dataText.setText(getIntent().getStringExtra("date"));
            capitalText.setText(getIntent().getStringExtra("capital"));
        }
    }

    /**
     * The body uses the key "userid" alongside orderId. Request code 0 is enough because this is
     * the only request this class sends.
     */
    private void requestDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserSession.userId);
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        HttpUtil.init(requestListener).sendWithToken(0, Constants.URL_REVENUE_DETAIL_INFOS, "InvestmentVo", jsonObject);
    }


}

/*
 * Shows the detail of one transaction, reusing MessageDetailActivity's screen and its
 * showTradeDetail. onCreate lets the parent set up first, reads the transaction number from the
 * "id" extra, and then requestDetail sends a token request with code 0 carrying the user id and
 * that number. parseDealDetail turns an OK response into a DealDetailsInfo and hands it to
 * showTradeDetail, also keeping money and status in fields.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cysalin.client.model.Constants;
import com.cysalin.client.model.DealDetailsInfo;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.DateUtils;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DealDetailActivity extends MessageDetailActivity {
    private static final String TAG = "DealDetailActivity";

    private String money;

    private String transactionNum; // 交易流水号

    private DealDetailsInfo dealDetail; // 交易详情

    private String status;

    HttpCallback requestCallback = new DealDetailCallback(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be read before requestDetail, which puts transactionNum into the request
        // body.
        transactionNum = getIntent().getStringExtra("id");
        requestDetail();
    }

    private void requestDetail() {
        showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            // If a put fails, the error is printed and the request is still sent with whatever
            // fields were added.
            jsonObject.put("userId", UserSession.userId);
            jsonObject.put("transactionNum", transactionNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 交易详情 request code: 0
        HttpUtil.init(requestCallback).sendWithToken(0, Constants.URL_TRANSACTION_DETAIL, "BillFlowVo", jsonObject);
    }

    /**
     * Only the OK code does anything. Other codes and malformed JSON leave the screen unchanged.
     */
    void parseDealDetail(String msgString) {
        try {
            JSONObject object = new JSONObject(msgString);
            String code = object.optString("code");
            object.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                // Without "data", dealDetail keeps its earlier value, null on the first response,
                // and is still passed to showTradeDetail.
                if (object.has("data")) {
                    JSONObject data = object.optJSONObject("data");
                    data.optString("id");
                    data.optString("accountId");
                    String num = data.optString("transactionNum");
                    String accountBalance = data.optString("accountBalance");
                    money = data.optString("money");
                    data.optString("cardId");
                    data.optString("cardNum");
                    // A drawDate that is not a whole number gives an empty date. The one formatted
                    // value fills the create, draw and trade dates alike.
                    String drawDate = DateUtils.formatDate(data.optString("drawDate"), "yyyy-MM-dd HH:mm");
                    data.optString("businessMonth");
                    String type = data.optString("type");
                    status = data.optString("status");
                    data.optString("cardName");
                    String updateDate = DateUtils.formatDate(data.optString("updateDate"), "yyyy-MM-dd HH:mm");
                    data.optString("businessDate");
                    String payType = data.optString("payType");
                    // reason falls back to "" when the key is absent.
                    String reason = data.optString("reason", "");

                    dealDetail = new DealDetailsInfo();
                    dealDetail.setStatus(status);
                    dealDetail.setMoney(money);
                    dealDetail.setCreateDate(drawDate);
                    dealDetail.setDrawDate(drawDate);
                    dealDetail.setUpdateDate(updateDate);
                    dealDetail.setType(type);
                    dealDetail.setPayType(payType);
                    dealDetail.setTradeDate(drawDate);
                    dealDetail.setTransactionNum(num);
                    dealDetail.setAccountBalance(accountBalance);
                    // The service phone is a fixed value, not taken from the response.
                    dealDetail.setServicePhone("400-000-0000");
                    dealDetail.setReason(reason);
                }

                showTradeDetail(dealDetail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows the repayment plan of one order. onCreate sets the layout, and initView then sets the
 * title, creates the empty plan list and finds the ListView. initData then reads the order id from
 * the "id" extra and posts it with the session user id, with the reply going to a
 * ReturnedMoneyListener built with this activity. When getIntent returns null, the screen closes
 * without sending any request.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.ReturnedMoneyAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.ReturnedMoneyModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnedMoneyActivity extends BaseActivity {
    private static final String TAG = "ReturnedMoneyActivity";
    ListView returnedMoneyList;
    ReturnedMoneyAdapter returnedMoneyAdapter;
    /**
     * This is null when the "id" extra is absent. JSONObject.put with a null value leaves the
     * "orderId" key out of the request.
     */
    private String orderId;

    /**
     * Created empty in initView, before any request is sent.
     */
    List<ReturnedMoneyModel> repaymentPlans;

    HttpCallback requestCallback = new ReturnedMoneyListener(this);

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returned_money);

        // initView runs first, because it creates the list and finds the ListView before
        // initData sends the request.
        initView();
        initData();
    }

    @Override
    public void initView() {
        setTitle("回款计划");
        enableLeftTitleClick();
        repaymentPlans = new ArrayList<>();
        returnedMoneyList = (ListView) findViewById(R.id.returned_money_lv);
    }

    @Override
    public void initData() {
        if(null == getIntent()){
            // The request is skipped because there is no order id to send.
            finish();
        }else {
            orderId = getIntent().getStringExtra("id");
            requestPlan();
        }
    }

    private void requestPlan() {
        JSONObject o = new JSONObject();
        try {
            o.put("userid", UserSession.userId);
            o.put("orderId", orderId);//请求列表,带上订单号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading indicator is shown before the asynchronous send, so whatever handles the
        // reply can dismiss it.
        showLoading();
        HttpUtil.init(requestCallback).sendWithToken(0, Constants.URL_RETURN_MONEY_PLAN, "InvestmentVo", o);
    }


    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so every click falls through to
        // BaseActivity.onClick.
        switch (v.getId()) {
            default:
                break;
        }
        super.onClick(v);
    }
}

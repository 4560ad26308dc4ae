/*
 * Shows one investment order's details: the launching intent passes type, id, name and time, the
 * name, time and a status label are filled at once, and the rest is requested from the server with
 * the session token. initView must run before initData, because the latter writes into the
 * views the former binds. Tapping the project-type row opens ReturnedMoneyActivity for the same
 * order id; other clicks fall through to BaseActivity.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestDeailActivity extends BaseActivity {
    private static final String TAG= "InvestDeailActivity";

    TextView yearRateView;
    TextView deadlineView;
    TextView moneyView;
    TextView predictProfitView;
    TextView valueDataView;
    private TextView packageNameView;
    private TextView statusView;
    private TextView timeView;
    private TextView predictView;
    private RelativeLayout projectTypeLayout;
    private TextView projectTypeView;
    private TextView bondView;
    private RelativeLayout checkDealLayout;
    /**
     * -1 means no type extra was given; it matches no status case, so the status view keeps its
     * layout text.
     */
    private int type=-1;
    /**
     * Order id from the "id" extra; it goes into the detail request body and is forwarded to
     * ReturnedMoneyActivity.
     */
    private String orderId="";
    /**
     * 包裹名称
     */
    private String projectName;
    /**
     * 时间
     */
    private  String time;

    /** 后台请求回调 */
    HttpCallback requestCallback = new InvestDetailCallback(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_detail);
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView(){
        setTitle("投资详情");
        enableLeftTitleClick();
        packageNameView = (TextView) findViewById(R.id.invest_package_name);
        timeView = (TextView) findViewById(R.id.invest_time_tv);
        statusView = (TextView) findViewById(R.id.invest_status);
        yearRateView = (TextView) findViewById(R.id.invest_detail_year_rate_tv);
        deadlineView = (TextView) findViewById(R.id.invest_detail_deadline_tv);
        moneyView = (TextView) findViewById(R.id.invest_detail_money_tv);
        predictView = (TextView) findViewById(R.id.invest_detail_predict_tv);
        predictProfitView = (TextView) findViewById(R.id.invest_detail_predict_profit_tv);
        projectTypeLayout = (RelativeLayout) findViewById(R.id.invest_detail_project_type_rl);
        projectTypeLayout.setOnClickListener(this);
        projectTypeView = (TextView) findViewById(R.id.invest_detail_project_type_tv);
        valueDataView = (TextView) findViewById(R.id.invest_detail_value_data_tv);
        bondView = (TextView) findViewById(R.id.invest_detail_bond_tv);
        checkDealLayout = (RelativeLayout) findViewById(R.id.check_deal_rl);
        checkDealLayout.setOnClickListener(this);
    }


    /**
     * 加载Intent数据
     */
    @Override
    public void initData() {
        if (getIntent() == null) {
            // do nothing
        } else {
            // getIntExtra falls back to -1, while getStringExtra returns null for a missing key,
            // so orderId, projectName and time may end up null.
            type=getIntent().getIntExtra("type",-1);
            orderId=getIntent().getStringExtra("id");
            projectName=getIntent().getStringExtra("name");
            time=getIntent().getStringExtra("time");
            packageNameView.setText(projectName);
            timeView.setText(time);
            // Status mapping: 0 shows 收益中, 1 shows 投标中, 2 shows 已结清; other values leave the text
            // unchanged.
            switch (type){
                case 0:
                    statusView.setText("收益中");
                    break;
                case 1:
                    statusView.setText("投标中");
                    break;
                case 2:
                    statusView.setText("已结清");
                    break;
            }
            // The detail request is sent only after orderId has been read, since it goes into the
            // body.
            requestDetail();
        }
    }



    /**
     * 请求投资详情
     */
    private void requestDetail() {
        // The session user id and orderId go with the token, under request id 0, after showing
        // the loading indicator.
        showLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("userid", UserSession.userId);
            json.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.init(requestCallback).sendWithToken(0,Constants.URL_FINANCING_DETAIL, "InvestmentVo", json);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invest_detail_project_type_rl:
                // Only the order id is passed on, under the "id" key.
                Intent intent = new Intent(InvestDeailActivity.this, ReturnedMoneyActivity.class);
                intent.putExtra("id",orderId);
                startActivity(intent);
                break;
            case R.id.check_deal_rl:

                break;
           default:
              // Ids not handled above, such as the left title button enabled by
              // enableLeftTitleClick, go to BaseActivity.onClick.
              super.onClick(v);
              break;
        }
    }
}

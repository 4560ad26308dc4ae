/*
 * Shows earnings records: the total comes from the "earnings" extra, and records load a page at a
 * time through pull-up paging. requestRecords posts the user id and page number. parseEarnings
 * appends one MyEarningsBean per returned entry to groups and advances pageNo on an OK code, and
 * EarningsLoadMoreListener, built with this activity, drives later pages. The same groups list
 * backs the adapter, so pages build up in order.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysalin.client.R;
import com.cysalin.client.adapter.EarningsAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.EarningsItemBean;
import com.cysalin.client.model.MyEarningsBean;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收益界面
 */
public class MyEarningsActivity extends BaseActivity {
    private static final String TAG = "MyEarningsActivity";
    private PullToRefreshListView recordList;
    private LinearLayout titleLeft;
    /**
     * Grows with each loaded page and is never cleared, since the adapter reads this same list.
     */
    private ArrayList<MyEarningsBean> groups = new ArrayList<MyEarningsBean>();
    private EarningsAdapter earningsAdapter;
    private TextView totalIncomeText;

    /**
     * The next page to request, starting at 1; it advances only when a reply has an OK code.
     */
    int pageNo = 1;
    private String earnings;

    HttpCallback recordCallback = new EarningsRequestCallback(this);

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earnings);
        initView();
        initData();
    }

    final void requestRecords(int page) {
        showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("userid", UserSession.userId);
            // The page number is sent as a string under "pageNow". If a put fails, the stack trace
            // is printed and the request is still sent with the fields added so far.
            object.put("pageNow", page + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.init(recordCallback).sendWithToken(0, Constants.URL_REVENUE_DETAIL
                , "InvestmentVo", object);
    }

    @Override
    public void initView() {
        if (getIntent().hasExtra("earnings")) {
            earnings = getIntent().getExtras().getString("earnings");
        } else {
            // Without the extra, the header shows "+0.00".
            earnings = "0.00";
        }
        titleLeft = (LinearLayout) findViewById(R.id.title_left);
        recordList = (PullToRefreshListView) findViewById(R.id.record_list);
        totalIncomeText = (TextView) findViewById(R.id.textview_addup_money);
    }

    @Override
    public void initData() {
        setTitle("我的收益");
        enableLeftTitleClick();
        totalIncomeText.setText("+" + earnings);

        recordList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // getLoadingLayoutProxy(false, true) picks the footer labels, matching the PULL_FROM_END
        // mode set above.
        ILoadingLayout startLabels = recordList.getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel("上拉加载更多...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("释放加载更多...");// 下来达到一定距离时，显示的提示
        ((ListView) recordList.getRefreshableView()).setDivider(null);
        ((ListView) recordList.getRefreshableView()).setSelector(android.R.color.transparent);
        recordList.setOnRefreshListener(new EarningsLoadMoreListener(this));
        // The first page is requested once the listener is in place.
        requestRecords(pageNo);
    }

    void parseEarnings(String data) {
        try {
            JSONObject json = new JSONObject(data);
            String result = json.optString("code");
            String msg = json.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(result)) {
                // Advances on any OK reply, even one with a missing or empty "data", so after the
                // first OK reply the next pull asks for page 2.
                pageNo++;
                if (json.optJSONArray("data") != null) {
                    JSONArray array = json.optJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        ArrayList<EarningsItemBean> itemBeans = new ArrayList<EarningsItemBean>();
                        // getJSONObject throws JSONException for an entry that is not an object,
                        // which ends parsing of the rest of this reply.
                        JSONObject object = array.getJSONObject(i);
                        String createDate = object.optString("createDate");
                        String totalIncome = object.optString("totalIncome");
                        // A group with no "investmentVolist" is kept with an empty item list.
                        JSONArray investments = object.optJSONArray("investmentVolist");
                        for (int j = 0; investments != null && j < investments.length(); j++) {
                            JSONObject investmentObject = investments.getJSONObject(j);
                            String money = investmentObject.optString("investment");
                            // "investName" becomes the title, "income" goes into setStatus, and
                            // "investment" goes into setTime.
                            String title = investmentObject.optString("investName");
                            String earnings = investmentObject.optString("income");
                            EarningsItemBean bean = new EarningsItemBean();
                            bean.setAmount(i);
                            bean.setTitle(title);
                            bean.setStatus(earnings);
                            bean.setTime(money);
                            itemBeans.add(bean);
                        }

                        MyEarningsBean groupBean = new MyEarningsBean();
                        // The group's "createDate" is stored through setTotalEarnings, and its
                        // "totalIncome" through setMonthEarnings.
                        groupBean.setTotalEarnings(createDate);
                        groupBean.setMonthEarnings(totalIncome);
                        groupBean.setEarningsItems(itemBeans);

                        groups.add(groupBean);
                    }
                    // The adapter is built once over groups; later pages only notify it, so the
                    // scroll position is kept.
                    if (earningsAdapter == null) {
                        earningsAdapter = new EarningsAdapter(this, groups);
                        ((ListView) recordList.getRefreshableView()).setAdapter(earningsAdapter);
                    } else {
                        earningsAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after success, an error code or bad JSON alike, so the footer spinner always stops.
        recordList.onRefreshComplete();
    }

}

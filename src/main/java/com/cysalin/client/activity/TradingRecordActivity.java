/*
 * Shows a paged list of account transaction records that grows as pages arrive from the server.
 * onCreate runs initView, which reads the mark extra and sets up a list that can be pulled both
 * down and up, and then initData, which binds an adapter to the shared records list and requests
 * the current page. loadPage posts the user id, the page number and a page size of 15.
 * handleResponse parses the reply text, appends one TradingRecord per entry to records, and moves
 * pageNow past the page the server reports.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysalin.client.R;
import com.cysalin.client.adapter.TradingRecordAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.TradingRecord;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradingRecordActivity extends BaseActivity {

	private static final String TAG = "TradingRecordActivity";

	PullToRefreshListView listView;
	TradingRecordAdapter adapter;
	View nullRecordView;
	/**
	 * Shared by reference with the adapter created in initData, so records appended by
	 * handleResponse are the ones the list shows.
	 */
	ArrayList<TradingRecord> records = new ArrayList<TradingRecord>();
	/**
	 * The next page to request; it starts at 1 and is reset from each successful response.
	 */
	int pageNow = 1;
	HttpCallback netCallback = new TradingRecordCallback(this);
	/**
	 * Value of the mark extra, 0 when absent; it is only passed on to the adapter.
	 */
	private int mark = 0;

	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trading_record);

		// 控件初始化
		initView();
		// 数据初始化
		initData();
	}

	/**
	 * Sets up the views; onCreate calls it before initData, so listView
	 * must exist before the adapter is attached.
	 */
	@Override
	public void initView() {
		if(getIntent() != null) {
			Bundle bd = getIntent().getExtras();
			mark = bd.getInt("mark", 0);
		}
		// 标题缺省
		setTitle("账户明细");
		enableLeftTitleClick();

		listView = (PullToRefreshListView) findViewById(R.id.record_list);
		listView.setMode(Mode.BOTH);
		// The (true, false) proxy sets the labels for the pull-down header, and the (false, true)
		// proxy below sets those for the pull-up footer.
		ILoadingLayout proxy = listView.getLoadingLayoutProxy(true, false);
		proxy.setPullLabel("下拉刷新...");
		proxy.setRefreshingLabel("正在刷新...");
		proxy.setReleaseLabel("释放刷新...");
		proxy = listView.getLoadingLayoutProxy(false, true);
		proxy.setPullLabel("上拉加载更多...");
		proxy.setRefreshingLabel("正在加载...");
		proxy.setReleaseLabel("释放加载更多...");
		listView.getRefreshableView().setDivider(null);
		listView.getRefreshableView().setSelector(android.R.color.transparent);
		listView.setOnRefreshListener(new TradingRecordRefreshListener(this));

		listView.getRefreshableView()
				.setOnItemClickListener(new TradingRecordItemClickListener(this));
		nullRecordView = findViewById(R.id.relativeLayout_null_record);
	}

	@Override
	public void initData() {
		adapter = new TradingRecordAdapter(this, records, mark);
		
		listView.getRefreshableView().setAdapter(adapter);
		// 加载第一页数据
		loadPage(pageNow);
	}

	/**
	 * The parameter shadows the pageNow field, so the page sent is whatever the caller passes. A
	 * JSONException while building the body is only printed, and the request is still sent.
	 */
	final void loadPage(int pageNow) {
		JSONObject param = new JSONObject();
		try {
			param.put("userId", UserSession.userId);
			param.put("pageNow", pageNow);
			param.put("pageSize", 15);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showLoading();
		// Sends with request id 0 through netCallback, which is created once per activity
		// instance.
		HttpUtil.init(netCallback).sendWithToken(0,
				Constants.URL_TRANSACTION_INFORMATION, "BillFlowVo", param);
	}

	void handleResponse(String result) {
		try {
			JSONObject data = new JSONObject(result);
			String code = data.optString("code");
			String msg = data.optString("msg");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				JSONObject userInfoJsonObject = data.optJSONObject("data");
				if(userInfoJsonObject == null) {
					// 没有任何账户明细
					if(pageNow == 0) {
						nullRecordView.setVisibility(View.VISIBLE);
					}
					return;
				}
				nullRecordView.setVisibility(View.GONE);
				// The server echoes the page it returned, and storing that plus one makes the next
				// request fetch the following page: a reported pageNow of 2 leaves 3, and a
				// missing field gives optInt's 0 and so 1.
				pageNow = userInfoJsonObject.optInt("pageNow") + 1;
				if (userInfoJsonObject.has("cashFlowLog")) {
					JSONArray jsonArray = userInfoJsonObject.optJSONArray("cashFlowLog");
					// A missing cashFlowLog key skips this block. An entry that is not an object
					// makes getJSONObject throw, which ends the loop at the outer catch with the
					// earlier entries already added.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						// optInt and optString give 0 and an empty string for missing fields
						// instead of throwing.
						int businessMonth = obj.optInt("businessMonth");
						String businessDate = obj.optString("businessDate");
						String money = obj.optString("money");
						int status = obj.optInt("status");
						String type = obj.optString("type");
						String transactionNum = obj.optString("transactionNum");
						String accountBalance = obj.optString("accountBalance");
						String cardName = obj.optString("cardName");
						String cardNum = obj.optString("cardNum");
						int tradingSymbol = obj.optInt("tradingSymbol");
						TradingRecord record = new TradingRecord();
						record.setBusinessMonth(businessMonth);
						record.setBusinessDate(businessDate);
						// Builds the group label from the first four characters of businessDate
						// and the month number, so businessMonth 7 gives those four characters
						// followed by 年7月. businessDate must have at least four characters, or
						// substring throws.
						record.setYearMonth(businessDate.substring(0, 4) + "年"
								+ businessMonth + "月");
						record.setMoney(CommonUtil.formatPrice(money));
						record.setStatus(status);
						record.setType(type);
						record.setTransactionNum(transactionNum);
						record.setAccountBalance(accountBalance);
						record.setCardName(cardName);
						record.setCardNum(cardNum);
						record.setTradingSymbol(tradingSymbol);
						records.add(record);
					}
				}
			} else {
				// A non-OK code shows the server's msg as a toast, and records keeps whatever
				// earlier pages loaded.
				if (pageNow == 0) {
					nullRecordView.setVisibility(View.VISIBLE);
				}
				showToastMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The title-left back control closes the screen.
		case R.id.title_left:
			finish();
			break;
		default:
			break;
		}
	}
}

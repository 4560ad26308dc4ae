/*
 * Paged list of part-time jobs with three filter tabs: position, location and order. onCreate
 * binds the views in findViews, configures the pull list in initView, and then in initData
 * builds the filter lists, requests the app info, which returns the occupation names, and page 1
 * of jobs. Both responses go to the shared responseListener, told apart by REQUEST_APP_INFO and
 * REQUEST_JOB_LIST. parseOccupations fills the position filter and parseJobList appends to jobs,
 * which the adapter shares. One lazily built PopupWindow shows the filter list of whichever tab
 * was tapped.
 */
package com.cysalin.client.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysalin.client.R;
import com.cysalin.client.adapter.FilterAdapter;
import com.cysalin.client.adapter.MoneyJobAdapter;
import com.cysalin.client.model.AppInfo;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.FilterModel;
import com.cysalin.client.model.PartTimeJobModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartTimeListActivity extends BaseActivity {


	private static final String TAG = "PartTimeListActivity";

	TextView positionView;
	TextView locationView;
	TextView orderView;
	PopupWindow filterPopup;

	PullToRefreshListView jobListView;

	/**
	 * Messages to this handler go to PartTimeListMessageCallback.
	 */
	Handler handler = new Handler(new PartTimeListMessageCallback(this));

	/**
	 * Next page to request; parseJobList raises it only after a full page.
	 */
	int pageNo = 1;

	ArrayList<PartTimeJobModel> jobs = new ArrayList<>();
	MoneyJobAdapter jobAdapter;
	/**
	 * Cleared when a page has fewer than 10 items or no "data".
	 */
	boolean hasMore = true;

	private ListView filterListView;

	private View popupView;
	private ArrayList<FilterModel> positionItems;
	private ArrayList<FilterModel> locationItems;
	private ArrayList<FilterModel> orderItems;
	FilterAdapter filterAdapter;

	/**
	 * Current filter choices; all start empty, and every job request sends jobName, sortType and
	 * the region in jobCode (as cityId).
	 */
	String jobName = "";
	String jobCode = "";
	String sortType = "";

	HttpCallback responseListener = new PartTimeListCallback(this);

	/**
	 * These codes come back to the shared callback and tell an app-info response from a job-list
	 * response.
	 */
	private static final int REQUEST_APP_INFO = 111;
	private static final int REQUEST_JOB_LIST = 100;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_part_time_list);

		// Binds the tab and list views before initView adds listeners to them.
		findViews();

		initView();
		initData();
	}

	private void findViews() {
		positionView = (TextView) findViewById(R.id.textView_position);
		locationView = (TextView) findViewById(R.id.textView_location);
		orderView = (TextView) findViewById(R.id.textView_order);
		jobListView = (PullToRefreshListView) findViewById(R.id.job_list);
	}

	@Override
	public void initView() {

		setTitle("全部兼职");
		enableLeftTitleClick();
		setRightIconResource(R.mipmap.search_icon);
		hideTitleBottomLine();

		positionView.setOnClickListener(this);
		locationView.setOnClickListener(this);
		orderView.setOnClickListener(this);

		jobListView = (PullToRefreshListView) findViewById(R.id.job_list);
		jobListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The header proxy gets pull-to-refresh labels and the footer proxy load-more labels,
		// since the list pulls both ways.
		ILoadingLayout headerLoadingLayout = jobListView.getLoadingLayoutProxy(true, false);
		headerLoadingLayout.setPullLabel("下拉刷新...");
		headerLoadingLayout.setRefreshingLabel("正在刷新...");
		headerLoadingLayout.setReleaseLabel("释放刷新...");

		ILoadingLayout footerLoadingLayout = jobListView.getLoadingLayoutProxy(false, true);
		footerLoadingLayout.setPullLabel("上拉加载更多...");
		footerLoadingLayout.setRefreshingLabel("正在加载...");
		footerLoadingLayout.setReleaseLabel("释放加载更多...");

		jobListView.getRefreshableView().setDivider(null);
		// The default divider is removed, leaving a 15 dp gap between rows.
		jobListView.getRefreshableView().setDividerHeight(CommonUtil.dp2px(15, this));
		jobListView.getRefreshableView().setSelector(android.R.color.transparent);
		jobListView.setOnRefreshListener(new PartTimeListRefreshListener(this));
		jobListView.getRefreshableView().setOnItemClickListener(new PartTimeListItemClickListener(this));
	}

	@Override
	public void initData() {

		// initFilterData must come first, because parseOccupations adds to positionItems, which it
		// creates.
		initFilterData();
		requestAppInfo();
		// Page 1 is requested with an empty keyword; jobName goes in the jobCode slot and sortType
		// in the sort slot.
		requestJobs(pageNo, "", jobName, sortType);

		// The adapter wraps the same jobs list that parseJobList appends to, so rows appear once
		// the adapter is notified.
		jobAdapter = new MoneyJobAdapter(this, jobs, 11);
		jobListView.getRefreshableView().setAdapter(jobAdapter);
	}

	private void requestAppInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("system", "Android");
			json.put("version", AppInfo.appVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showLoading();
		// Unlike the job search, this request is sent with sendJson, not sendWithToken.
		HttpUtil.init(responseListener).sendJson(REQUEST_APP_INFO, Constants.URL_JOB_NAME, json);
	}

	void requestJobs(int pageNo, String keyword, String jobCode, String orderString) {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", UserSession.userId);
			json.put("job", keyword);
			json.put("jobCode", jobCode);
			json.put("cityId", this.jobCode);
			json.put("areaId", "");
			json.put("sort", orderString);
			json.put("longitude", "");
			json.put("latitude", "");
			json.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showLoading();
		HttpUtil.init(responseListener).sendWithToken(REQUEST_JOB_LIST, Constants.URL_JOB_SEARCH, "SearchParameterVO", json);
	}

	/**
	 * Appends one position filter per entry in "jOccupations", named by "name" and valued by "id".
	 * The first entry is then marked with type 1, like the first entries of the location and order
	 * lists. If its value is "101", it is cleared to "", matching the empty value those default
	 * entries carry.
	 */
	void parseOccupations(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String code = json.optString("code");
			String msg = json.optString("msg");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				JSONObject data = json.optJSONObject("data");
				if (data.has("jOccupations")) {

					JSONArray jOccupations = data.optJSONArray("jOccupations");
					for (int i = 0; i < jOccupations.length(); i++) {
						JSONObject jobj = jOccupations.optJSONObject(i);
						String name = jobj.optString("name", "");
						String id = jobj.optString("id", "");
						positionItems.add(new FilterModel(name, id, 0));
					}

					if (positionItems.size() > 0) {
						positionItems.get(0).setFilterType(1);
						if (positionItems.get(0).getFilterValue().equals("101")) {
							positionItems.get(0).setFilterValue("");
						}
					}
				}
			} else {
				showToastMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the parsed jobs. The page size is taken as 10: a full page of 10 moves pageNo from 1
	 * to 2, while a page of 7 clears hasMore and leaves pageNo unchanged. A response without
	 * "data" also ends paging and shows a toast.
	 */
	void parseJobList(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String code = json.optString("code");
			String msg = json.optString("msg");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				if (json.optJSONArray("data") != null) {
					JSONArray jsonArray = json.optJSONArray("data");
					jobs.addAll(JsonUtil.parseJobList(jsonArray));
					if (jsonArray.length() < 10) {
						hasMore = false;
					} else {
						this.pageNo += 1;
					}
				} else {
					hasMore = false;
					showToastMessage("暂无更多数据");
				}
			} else {
				showToastMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.title_left: {
				finish();
			}
			break;

			case R.id.textView_location: {
				// Each tab is disabled before its popup opens; the same pattern holds for the
				// other two tabs.
				locationView.setEnabled(false);
				showFilterPopup(R.id.textView_location);
			}
			break;

			case R.id.textView_position: {
				positionView.setEnabled(false);
				showFilterPopup(R.id.textView_position);
			}
			break;

			case R.id.textView_order: {

				orderView.setEnabled(false);
				showFilterPopup(R.id.textView_order);
			}
			break;

			// view_blank is the empty area of the popup layout; tapping it closes the popup.
			case R.id.view_blank: {
				if (filterPopup != null) {
					filterPopup.dismiss();
				}
			}
			break;

			default:
				break;
		}
	}


	/**
	 * The popup and its list view are built once and reused; only the adapter is swapped to the
	 * tapped tab's items. The item-click listener gets viewId so a choice can be applied to the
	 * right filter.
	 */
	private void showFilterPopup(int viewId) {
		if (filterPopup == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = mLayoutInflater.inflate(R.layout.layout_popupwindow_part_time, null);
			filterListView = (ListView) popupView.findViewById(R.id.listView_group);
			popupView.findViewById(R.id.view_blank).setOnClickListener(this);

			filterPopup = new PopupWindow(popupView);
		}

		switch (viewId) {
			case R.id.textView_location:
				filterAdapter = new FilterAdapter(this, locationItems);
				break;
			case R.id.textView_position:
				filterAdapter = new FilterAdapter(this, positionItems);
				break;
			case R.id.textView_order:
				filterAdapter = new FilterAdapter(this, orderItems);
				break;
		}
		filterListView.setAdapter(filterAdapter);

		filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		filterPopup.setFocusable(true);// 设置PopupWindow可获得焦点
		filterPopup.setOutsideTouchable(true);//设置PopupWindow可触摸补充
		// With a background set and outside touch on, a touch outside the popup dismisses it,
		// which then calls PartTimeListDismissListener.
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.showAsDropDown(findViewById(R.id.fl_root), 0, 0);

		filterPopup.setOnDismissListener(new PartTimeListDismissListener(this));

		filterListView.setOnItemClickListener(new PartTimeListFilterClickListener(this, viewId));
	}

	/**
	 * The first entry of the location and order lists is the default choice: an empty value marked
	 * with type 1. positionItems starts empty and is filled from the app-info response.
	 */
	private void initFilterData() {
		positionItems = new ArrayList<>();
		locationItems = new ArrayList<>();
		orderItems = new ArrayList<>();

		locationItems.add(new FilterModel("全国", "", 1));
		locationItems.add(new FilterModel("北京", "10000", 0));
		locationItems.add(new FilterModel("上海", "456", 0));
		locationItems.add(new FilterModel("广东", "645", 0));

		orderItems.add(new FilterModel("智能排序", "", 1));
		orderItems.add(new FilterModel("只看日结", "1", 0));
		orderItems.add(new FilterModel("最近发布", "0", 0));
	}


}

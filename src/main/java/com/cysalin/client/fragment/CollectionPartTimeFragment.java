/*
 * Shows the user's saved part-time jobs in a swipe list placed inside a pull-to-refresh scroll
 * view, with pages of up to ten. initData clears the shared partTimeJobs list, which the adapter
 * also reads, and asks for page 1. onListResponse appends parsed jobs and moves pageNo or hasMore
 * forward. onDeleteResponse drops the row at removePosition and resizes the list. The list's
 * height is set by hand from its rows so that it shows in full inside the scroll view.
 */
package com.cysalin.client.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cysalin.client.R;
import com.cysalin.client.activity.BaseActivity;
import com.cysalin.client.adapter.JobListAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.PartTimeJob;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.widge.SwipeListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionPartTimeFragment extends BaseFragment {
	private static final String TAG = "CollectionPartTimeFragment";
	/**
	 * Next page to request; it only advances after a full page of ten.
	 */
	int pageNo = 1;
	/**
	 * Set false when a page returns fewer than ten items or no data array.
	 */
	boolean hasMore = true;
	JobListAdapter adapter;
	SwipeListView listView;
	PullToRefreshScrollView refreshView;
	RelativeLayout collectionContainer;
	ArrayList<PartTimeJob> partTimeJobs = new ArrayList<PartTimeJob>();
	/**
	 * Index of the row waiting for delete confirmation; -1 means none.
	 */
	int removePosition = -1;
    private ImageView headerImage;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns no view when the fragment is not attached to an activity.
		if(getActivity()==null) return null;
		activity = (BaseActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_my_collection, null);
		initView();
		return rootView;
	}

	@Override
	public void initView() {
		refreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.pullToRefresh_listView_my_collection);
		collectionContainer = (RelativeLayout) rootView.findViewById(R.id.rl_my_collection);
		headerImage = (ImageView) rootView.findViewById(R.id.imageView);



		// BOTH turns on pull-down refresh and pull-up load-more, each with the labels set below.
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = refreshView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("释放刷新...");// 下拉达到一定距离时，显示的提示

		// 设置上拉加载的提示
		ILoadingLayout endLabels = refreshView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载...");// 加载时
		endLabels.setReleaseLabel("释放加载更多...");// 上拉达到一定距离时，显示的提示

		// This local shadows the rootView field; it is the scroll view inside the pull-to-refresh
		// wrapper.
		ScrollView rootView = (ScrollView) refreshView.getRefreshableView();

		refreshView.setOnRefreshListener(new CollectionPartTimeRefreshListener(this));



		listView = new SwipeListView(activity);
		LinearLayout linearLayout = new LinearLayout(activity);
		rootView.addView(linearLayout);

		// The LinearLayout was just added to a ScrollView, a FrameLayout, so its params are
		// FrameLayout.LayoutParams; the same object is reused for the list, with a 15dp top
		// margin.
		FrameLayout.LayoutParams shopCartParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
		shopCartParams.setMargins(0,CommonUtil.dp2px(15.0F,activity),0,0);
		linearLayout.addView(listView, shopCartParams);

		listView.setDivider(null);
		listView.setSelector(android.R.color.transparent);




		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(new CollectionPartTimeItemClickListener(this));

		listView.setOnRightViewStateChangedListener(new CollectionPartTimeSwipeListener(this));
		// The adapter gets partTimeJobs itself, so changes to that list reach it once it is
		// refreshed.
		adapter = new JobListAdapter(activity, partTimeJobs);
		adapter.setItemClickListener(new CollectionPartTimeActionListener(this));
		listView.setAdapter(adapter);

	}

	@Override
	public void initData() {
		// Clearing before the request means the new page 1 replaces the list and is not appended
		// to it.
		partTimeJobs.clear();
		removePosition = -1;
		pageNo = 1;
		requestPage(pageNo);
	}

	/**
	 * On an OK code this removes the pending row, pushes the list to the adapter, closes the open
	 * swipe row and recomputes the height; on any other code it shows the server's msg.
	 */
	void onDeleteResponse(String body) {
		try {
			JSONObject json = new JSONObject(body);
			String code = json.optString("code");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				Logger.e(TAG,"removePosition:......." + removePosition);
				// A list reload in between resets removePosition to -1, so nothing is removed then.
				if (removePosition >= 0 && removePosition < partTimeJobs.size()) {
					partTimeJobs.remove(removePosition);
				}
				adapter.setItems(partTimeJobs);
				listView.closeItemView(listView.getmPreItemView());
				updateListHeight();
			} else {
				activity.showToastMessage(json.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each entry becomes a PartTimeJob, with "" for missing fields. For example, a page of 10 adds
	 * 10 jobs and moves pageNo from 1 to 2, while a page of 7 adds 7 and sets hasMore false with
	 * pageNo unchanged.
	 */
	void onListResponse(String body) {
		try {
			JSONObject json = new JSONObject(body);
			String code = json.optString("code");
			String message = json.optString("msg");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				if (json.optJSONArray("data") != null) {
					JSONArray dataArray = json.optJSONArray("data");
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject dataObject = dataArray.getJSONObject(i);
						PartTimeJob partTimeJob = new PartTimeJob();
						partTimeJob.setJobRecordId(dataObject.optString("jobRecordId", ""));
						partTimeJob.setJobSalaryAmount(dataObject.optString("jobSalaryAmount", ""));
						partTimeJob.setJobSalaryUnit(dataObject.optString("jobSalaryUnit", ""));
						partTimeJob.setJobName(dataObject.optString("jobName", ""));
						partTimeJob.setJobLocation(dataObject.optString("jobLocation", ""));
						partTimeJob.setIcon(dataObject.optString("icon", ""));
						partTimeJobs.add(partTimeJob);
					}
					if (dataArray.length() < 10) {
						hasMore = false;
					} else {
						pageNo++;
					}

				} else {
					hasMore = false;
					activity.showToastMessage("暂无更多数据");
				}

			} else {
				activity.showToastMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}


	}


	/**
	 * Messages sent to this handler are processed by CollectionPartTimeHandler.
	 */
	Handler handler = new Handler(new CollectionPartTimeHandler(this));

	boolean isLoading = false;
	/**
	 * Sends the user id and the page number as pageNow to the collection URL with a token; the
	 * results come back through requestCallback.
	 */
	void requestPage(int pageNo) {

		JSONObject params = new JSONObject();
		try {
			params.put("userId", UserSession.userId);
			params.put("pageNow",pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.init(requestCallback).sendWithToken(0, Constants.URL_PARTTIME_USER_COLLECT, "PartTimeVo", params);
	}
	HttpCallback requestCallback = new CollectionPartTimeCallback(this);


	/**
	 * Each row is measured with no size limits (measure(0, 0)) and the heights are summed. For
	 * example, three rows of 80px give the list a height of 240px. It must run again after any
	 * change to the row count.
	 */
	public void updateListHeight() {
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);

	}
}

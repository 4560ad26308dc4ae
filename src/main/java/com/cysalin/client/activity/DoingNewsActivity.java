/*
 * Shows a paged list of messages of one type, given by the launching intent's "type" extra, in a
 * pull-to-refresh list. initView reads the extras and finds the views, then initData sets the pull
 * mode and requests page 1. The request goes through HttpUtil with requestCallback, and
 * handleNewsResponse parses the reply, adds rows to newsList and creates or refreshes the adapter.
 * pageNow is shared between loading and parsing, and it moves on only after a page of results has
 * arrived.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysalin.client.R;
import com.cysalin.client.adapter.NewsAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.DoingsNewsModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.DateUtils;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoingNewsActivity extends BaseActivity {
	private static final String TAG = "DoingNewsActivity";
	PullToRefreshListView listView;
	private List<DoingsNewsModel> newsList;
	private NewsAdapter adapter;
	private String title;
	private String newsType;
	private RelativeLayout noNewsLayout;
	/**
	 * Next page to request; it starts at 1 and rises by one for each parsed page, so after page 1
	 * arrives it is 2.
	 */
	int pageNow = 1;

	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doings_news);
		newsList = new ArrayList<DoingsNewsModel>();

		// Order matters: initView finds listView, and initData uses it straight away.
		initView();
		initData();
	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		// getExtras() must not be null here: the intent has to carry the "title" and "type" extras
		// or this line throws.
		title = intent.getExtras().getString("title");
		newsType = intent.getExtras().getString("type");
		setTitle(title);
		enableLeftTitleClick();
		noNewsLayout = (RelativeLayout) findViewById(R.id.no_news_rl);
		listView = (PullToRefreshListView) findViewById(R.id.pullToRefresh_listView_my_collection);
	}

	@Override
	public void initData() {
		// PULL_FROM_END means only pulling up at the bottom of the list triggers the refresh
		// listener.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new DoingNewsRefreshListener(this));
		loadNews(pageNow);

	}

	final void loadNews(int index) {
		JSONObject info = new JSONObject();
		try {
			info.put("userid", UserSession.userId);
			info.put("pageNow", index);
			info.put("type", newsType);
		} catch (JSONException e) {
			// A failed put is only logged; the request is still sent with whatever fields went in.
			e.printStackTrace();
		}
		showLoading();
		HttpUtil.init(requestCallback).sendWithToken(0, Constants.URL_MESSAGE_LIST, "MessageVo", info);
	}

	/**
	 * Created by a field initializer, so it already exists when initData calls loadNews during
	 * onCreate.
	 */
	HttpCallback requestCallback = new DoingNewsCallback(this);

	void handleNewsResponse(String response) {
		try {
			int i = 0;
			JSONObject jsonObject = new JSONObject(response);
			String code = jsonObject.optString("code");
			String msg = jsonObject.optString("msg");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				if (jsonObject.has("data")) {
					JSONObject data = jsonObject.optJSONObject("data");
					if (data.has("msg")) {
						// Page 1 replaces the list and later pages append; pageNow advances only
						// when the reply holds data.msg, so a reply without it keeps the same page
						// number.
						if (pageNow == 1) {
							newsList.clear();
						}
						pageNow++;
						JSONArray jsonArray = data.optJSONArray("msg");
						for (; i < jsonArray.length(); i++) {
							JSONObject resObj = jsonArray.optJSONObject(i);
							resObj.optString("messageId");
							resObj.optString("title");
							resObj.optString("content");
							String createDate = resObj.optString("createDate");
							// createDate is expected as numeric text; an empty or non-numeric value
							// shows no date.
							String formatDate = DateUtils.formatDate(createDate, "yyyy-MM-dd");
							resObj.optString("type");
							String status = resObj.optString("status");
							resObj.optString("istop");
							resObj.optString("skipType");
							String skipName = resObj.optString("skipName");
							String businessid = resObj.optString("businessid");
							String imgurl = resObj.optString("imgurl");

							DoingsNewsModel newsModel = new DoingsNewsModel();
							newsModel.setTitle(formatDate);
							newsModel.setContent(imgurl);
							newsModel.setTime(businessid);
							newsModel.setAuthor(skipName);
							newsModel.setUrl(status);

							newsList.add(newsModel);
						}

						// The adapter is built on the first page that arrives, and later pages
						// only notify it; the cast holds because onCreate creates newsList as an
						// ArrayList.
						if (adapter == null) {
							adapter = new NewsAdapter(this, (ArrayList<DoingsNewsModel>) newsList);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					showToastMessage(msg);
				}
			} else {
				showToastMessage(msg);
			}
			// Runs for every parsed reply, error codes included, so an empty list shows
			// noNewsLayout in place of the list.
			if (newsList.size() == 0) {
				listView.setVisibility(View.GONE);
				noNewsLayout.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				noNewsLayout.setVisibility(View.GONE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Outside the try, so the pull indicator is stopped even when the reply is not valid JSON.
		listView.onRefreshComplete();

	}

}

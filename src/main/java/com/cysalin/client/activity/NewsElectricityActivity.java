/*
 * Message list for one message type taken from the intent, loaded page by page and editable for
 * deletion. onCreate binds views in initView, wires listeners in initData and requests page 1.
 * parseMessageList appends each page's items to news, advances pageNow and creates the adapter
 * only once. The right title toggles edit mode, which shows the footer with check-all and delete.
 * The displayed flag on each NewsContentInfo serves as its selection mark: check-all sets it and
 * delete reads it. Delete drops the selected items from news and sends their ids, joined with
 * commas, as request 1; list loads use request 0.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysalin.client.R;
import com.cysalin.client.adapter.NewsElectricityAdapter;
import com.cysalin.client.model.NewsContentInfo;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.DateUtils;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*消息*/
public class NewsElectricityActivity extends BaseActivity {

	private static final String TAG = "NewsElectricityActivity";
	private String title;
	private RelativeLayout hasNewsLayout;
	private RelativeLayout noNewsLayout;
	private String newsType;
	private LinearLayout footLayout;
	private TextView checkAllView;
	private TextView deleteView;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	/**
	 * Shared with the adapter, which is built once on this same list. Items are therefore changed
	 * in place and announced with notifyDataSetChanged.
	 */
	ArrayList<NewsContentInfo> news;
	/**
	 * Passed to the adapter when it is created, and toggled by the right title.
	 */
	private boolean editMode = false;
	NewsElectricityAdapter adapter;
	/**
	 * Rebuilt on every delete click from the items whose displayed flag is set.
	 */
	private List<String> selectedIds;
	/**
	 * The page number for the next load. It starts at 1 and advances by one after each response
	 * that carries a msg array.
	 */
	int pageNow = 1;

	HttpCallback responseListener = new ElectricityRequestCallback(NewsElectricityActivity.this);

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_electricity);
		// Must exist before the first response arrives, since parseMessageList clears it and
		// appends to it.
		news = new ArrayList<NewsContentInfo>();
		initView();
		initData();

		requestPage(pageNow);
	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		// Assumes the intent carries extras; both the title and the message type come from there.
		title = intent.getExtras().getString("title");
		newsType = intent.getExtras().getString("type");

		setTitle(title);
		enableLeftTitleClick();

		hasNewsLayout = (RelativeLayout) findViewById(R.id.yes_news_rl);
		noNewsLayout = (RelativeLayout) findViewById(R.id.no_news_rl);
		footLayout = (LinearLayout) findViewById(R.id.foot_rl);
		checkAllView = (TextView) findViewById(R.id.textview_check_all);
		deleteView = (TextView) findViewById(R.id.textview_delete);

		refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefresh_listView_my_collection);
		listView = refreshListView.getRefreshableView();
	}

	@Override
	public void initData() {
		checkAllView.setOnClickListener(this);
		deleteView.setOnClickListener(this);

		// Only a pull at the list's end triggers a refresh, which matches the append-only paging.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshListView.setOnRefreshListener(new ElectricityRefreshListener(NewsElectricityActivity.this));
		refreshListView.setOnItemClickListener(new ElectricityItemClickListener(NewsElectricityActivity.this));
	}

	void requestPage(int page) {
		JSONObject requestBody = new JSONObject();
		try {
			requestBody.put("userid", UserSession.userId);
			// pageNow and type go into the body; the first call, from onCreate, passes 1.
			requestBody.put("pageNow", page);
			requestBody.put("type", newsType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showLoading();
		HttpUtil.init(responseListener).sendWithToken(0, Constants.URL_MESSAGE_LIST, "MessageVo", requestBody);
	}

	void handleMarkResult(String response) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);
			String code = jsonObject.optString("code");
			String msg = jsonObject.optString("msg");

			// Only a success code refreshes the adapter, and the server message is not shown.
			if(HttpUtil.ResultCode.OK.code.equals(code)){
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	void parseMessageList(String response) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);
			String code = jsonObject.optString("code");
			String msg = jsonObject.optString("msg");
			if(HttpUtil.ResultCode.OK.code.equals(code)){
				if(jsonObject.has("data")){
					JSONObject object = jsonObject.optJSONObject("data");
					if(object.has("messageVo")){
						JSONObject messageVo = object.optJSONObject("messageVo");
						String title = messageVo.optString("title");
						String messageId = messageVo.optString("messageId");
						String createDate = messageVo.optString("createDate");
						String content = messageVo.optString("content");
						String type = messageVo.optString("type");
						String status = messageVo.optString("status");
						String istop = messageVo.optString("istop");
						String skipType = messageVo.optString("skipType");
						String skipName = messageVo.optString("skipName");
						String businessid = messageVo.optString("businessid");
					}

					if(object.has("msg")){
						// Clearing only on page 1 lets later pages append. The first response
						// clears the list and sets pageNow to 2; the next one appends and sets it
						// to 3.
						if(pageNow == 1){
							news.clear();
						}

						pageNow++;

						JSONArray dataArray = object.optJSONArray("msg");
						for(int i=0;i<dataArray.length();i++){
							JSONObject dataObject = dataArray.optJSONObject(i);
							String title = dataObject.optString("title");
							String content = dataObject.optString("content");
							String createDate = dataObject.optString("createDate");
							// Replaces the raw value read just above. createDate is expected as a
							// numeric string for Long.parseLong, and it is formatted with the pattern
							// yyyy-MM-dd; otherwise no date is shown.
							createDate = DateUtils.formatDate(dataObject.optString("createDate"),"yyyy-MM-dd");
							String status = dataObject.optString("status");
							String messageId = dataObject.optString("messageId");

							String imgurl = dataObject.optString("imgurl");
							String businessid = dataObject.optString("businessid");
							String skipName = dataObject.optString("skipName");
							String skipType = dataObject.optString("skipType");
							String istop = dataObject.optString("istop");
							
							NewsContentInfo newsContentInfo = new NewsContentInfo();
							newsContentInfo.setNewsTitle(content);
							newsContentInfo.setNewsSource(createDate);
							newsContentInfo.setNewsImage(status);
							newsContentInfo.setNewsId(title);
							newsContentInfo.setNewsBody(messageId);
							// New items start unselected.
							newsContentInfo.setDisplayed(false);
							
							newsContentInfo.setNewsTag(imgurl);
							newsContentInfo.setNewsKeywords(businessid);
							newsContentInfo.setNewsAuthor(skipName);
							newsContentInfo.setNewsSummary(skipType);
							newsContentInfo.setNewsUrl(istop);

							news.add(newsContentInfo);
						}
						// The adapter is created on the first filled response only, with the
						// current editMode; later pages only notify it.
						if(adapter==null){
							adapter = new NewsElectricityAdapter(NewsElectricityActivity.this,news,editMode);
							listView.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}
					}
				}
			}

			// Runs whatever the response code was, so a failed first load with an empty list shows
			// the no-news layout.
			if(news.size()==0){
				hasNewsLayout.setVisibility(View.GONE);
				noNewsLayout.setVisibility(View.VISIBLE);
			}else{
				if(editMode){
				}
				hasNewsLayout.setVisibility(View.VISIBLE);
				noNewsLayout.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached after success, a non-matching code or a JSONException alike.
		refreshListView.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.textview_check_all:
				// Marks every loaded item, including items on pages the user has not scrolled to.
				for(NewsContentInfo newsContentInfo : news){
					newsContentInfo.setDisplayed(true);
				}
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.textview_delete:
				StringBuilder builder = new StringBuilder();
				selectedIds = new ArrayList<String>();
				for(NewsContentInfo newsContentInfo : news){
					if(newsContentInfo.isDisplayed()){
						// The value from getNewsBody serves as the message id, both for local
						// removal and in the request.
						selectedIds.add(newsContentInfo.getNewsBody());
						builder.append(newsContentInfo.getNewsBody()).append(",");
					}
				}
				// The local list is changed here, before the request is sent and regardless of the
				// server's reply.
				for(int i=0;i<selectedIds.size();i++){
					for(int j=0;j<news.size();j++){
						String theId = news.get(j).getNewsBody();
						if(selectedIds.get(i).equals(theId)){
							news.remove(j);
						}
					}
				}
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				String string = builder.toString();
				// Strips the trailing comma: ids a and b build "a,b," and leave "a,b". With
				// nothing selected the string stays empty and is still sent.
				if(string.length()>0){
					string = string.substring(0, string.length() - 1);
				}

				JSONObject requestBody = new JSONObject();
				try {
					requestBody.put("userid", UserSession.userId);
					requestBody.put("messageId", string);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				showLoading();
				HttpUtil.init(responseListener).sendWithToken(1, Constants.URL_MESSAGE_DELETE, "MessageVo", requestBody);
				break;
			case R.id.title_right_tv:
				// Entering edit mode clears every selection so it starts unchecked. Leaving it
				// keeps the marks but hides the footer.
				editMode = !editMode;
				if(adapter!=null){
					adapter.setShowCheckBox(editMode);
				}

				if(editMode){
					setRightTitle("取消");
					footLayout.setVisibility(View.VISIBLE);
					for(NewsContentInfo newsContentInfo : news){
						newsContentInfo.setDisplayed(false);
					}
				}else{
					setRightTitle("编辑");
					footLayout.setVisibility(View.GONE);
				}
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	void parseMessageDetail(String response) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);
			String code = jsonObject.optString("code");
			String msg = jsonObject.optString("msg");
			if(HttpUtil.ResultCode.OK.code.equals(code)){
				if(jsonObject.has("data")){
					JSONObject data = jsonObject.optJSONObject("data");
					String id = data.optString("id");
					String targetuser = data.optString("targetuser");
					String title = data.optString("title");
					String createDate = data.optString("createDate");
					String updateDate = data.optString("updateDate");
					String type = data.optString("type");
					String status = data.optString("status");
					String content = data.optString("content");
					String istop = data.optString("istop");
					String skipType = data.optString("skipType");
					String skipName = data.optString("skipName");
					String businessId = data.optString("businessId");

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

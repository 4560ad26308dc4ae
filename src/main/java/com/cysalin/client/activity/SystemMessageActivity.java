/*
 * Lists the user's messages of the type passed in the launching intent and lets the user check and
 * delete them. onCreate sends a page-1 list request through HttpUtil with requestCallback.
 * parseMessageList and handleDeleteResult take raw response strings and rebuild or trim the shared
 * messages list that the NewsContentAdapter shows. The title's right button toggles editMode,
 * which shows the adapter's checkboxes and the footer with check-all and delete. A delete click
 * records the checked ids in selectedIds before sending, and handleDeleteResult relies on that
 * list.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.NewsContentAdapter;
import com.cysalin.client.adapter.SystemMessageAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.NewsContentInfo;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageActivity extends BaseActivity {
	@SuppressWarnings("unused")
	private static final String TAG = "SystemMessageActivity";

	private ListView messageListView;

	private TextView titleRightTv;// 顶部导航，编辑按钮
	private String title;
	/**
	 * Toggled by the title's right button; passed to each new NewsContentAdapter and to
	 * setShowCheckBox on the current one.
	 */
	private boolean editMode = false;
	private LinearLayout footRl;
	private TextView checkAllTv;
	private TextView deleteTv;
	private ListView backupListView;
	private NewsContentAdapter messageAdapter;
	private SystemMessageAdapter placeholderAdapter;
	/**
	 * parseMessageList swaps in a new list on success, while handleDeleteResult removes from and
	 * clears the list in place, which is the one the current adapter was built with.
	 */
	private ArrayList<NewsContentInfo> messages = new ArrayList<NewsContentInfo>();
	private String type;

	private RelativeLayout noNewsRl;
	private RelativeLayout yesNewsRl;
	/**
	 * Null until the first delete click; handleDeleteResult reads it, so a delete response must
	 * follow a delete click.
	 */
	private List<String> selectedIds;


	HttpCallback requestCallback = new SystemMessageCallback(this);

	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_message);
		// initData must run first so the list view exists before any response arrives.
		initData();
		initView();
		requestFirstPage();

	}
	@Override
	public void initView() {
		Intent intent = getIntent();
		// The launching intent must carry extras with title and type, since getExtras returns null
		// otherwise and this line throws; type is sent as the list filter in every page request.
		title = intent.getExtras().getString("title");
		type = intent.getExtras().getString("type");
		setTitle(title);
		noNewsRl = (RelativeLayout) findViewById(R.id.no_news_rl);
		titleRightTv = (TextView) findViewById(R.id.title_right_tv);
		footRl = (LinearLayout) findViewById(R.id.foot_rl);
		checkAllTv = (TextView) findViewById(R.id.textview_check_all);
		checkAllTv.setOnClickListener(this);
		deleteTv = (TextView) findViewById(R.id.textview_delete);
		deleteTv.setOnClickListener(this);
		yesNewsRl = (RelativeLayout) findViewById(R.id.yes_news_rl);

		// 编辑按钮
		titleRightTv.setVisibility(View.VISIBLE);
		// The edit button stays disabled and gray until parseMessageList finds at least one
		// message.
		titleRightTv.setEnabled(false);
		setRightTitleGray();
		titleRightTv.setText("编辑");
		titleRightTv.setOnClickListener(this);
		enableLeftTitleClick();
	}

	@Override
	public void initData() {
		messageListView = (ListView) findViewById(R.id.system_list);
		placeholderAdapter = new SystemMessageAdapter(this, null);
	}

	private void requestFirstPage() {
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("userid", UserSession.userId);
			requestObj.put("pageNow", "1");
			requestObj.put("type", type);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		showLoading();
		// Request code 0 is used for list requests; the delete request in onClick sends code 1
		// through the same callback.
		HttpUtil.init(requestCallback).sendWithToken(0, Constants.URL_MESSAGE_LIST, "MessageVo", requestObj);
	}

	/** 解析消息详情 */
	void parseMessageDetail(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			String code = jsonObj.optString("code");
			String message = jsonObj.optString("msg");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				if (jsonObj.has("data")) {
					JSONObject dataObj = jsonObj.optJSONObject("data");

					String id = dataObj.optString("id");
					String targetuser_id = dataObj.optString("targetuser");
					String messageTitle = dataObj.optString("title");

					String content = dataObj.optString("content");
					String createDate = dataObj.optString("createDate");
					String updateDate = dataObj.optString("updateDate");
					String type = dataObj.optString("type");
					String status = dataObj.optString("status");
					String istop = dataObj.optString("istop");
					String skipType = dataObj.optString("skipType");

					String skipName = dataObj.optString("skipName");
					String businessid = dataObj.optString("businessId");

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 删除返回,提交删除，并在点击那里修改数据
	void handleDeleteResult(String result) {
		// On a success code, drops the local messages whose id, held in newsBody, matches a
		// selected id, then refreshes the list; any other code leaves the list untouched.
		try {
			JSONObject jsonObj = new JSONObject(result);
			String code = jsonObj.optString("code");
			String message = jsonObj.optString("msg");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				// 从列表中移除已删除的消息
				for (int i = 0; i < selectedIds.size(); i++) {
					for (int j = 0; j < messages.size(); j++) {
						if (selectedIds.get(i).equals(messages.get(j).getNewsBody())) {
							messages.remove(j);
						}
					}
				}
				
				// Example: 12 messages with 3 deleted leaves 9, so the list is cleared and page 1
				// is fetched again; 15 with 3 deleted leaves 12 and no request is sent.
				if(messages.size() < 10){//拉取第1页数据进行填充
					// Clearing in place also empties the adapter's list, so the notify below shows
					// nothing until the page-1 response builds a new adapter.
					messages.clear();
					requestPage(1);
				}
				
				if(messageAdapter != null){
					messageAdapter.notifyDataSetChanged();
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Sends the same list request as requestFirstPage but for the given page number, with pageNow
	 * as a JSON number.
	 */
	private void requestPage(int currentPage) {
		
		JSONObject requestObj = new JSONObject();
		try {
			requestObj.put("userid", UserSession.userId);
			requestObj.put("pageNow", currentPage);
			requestObj.put("type", type);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		showLoading();
		HttpUtil.init(requestCallback).sendWithToken(0, Constants.URL_MESSAGE_LIST, "MessageVo", requestObj);
		
	}

	void parseMessageList(String result) {

		// Parses a list response: on a success code it builds a new messages list from data.msg
		// and attaches a fresh adapter. It then shows either the list or the empty panel, based on
		// the list size. A response that is not valid JSON is only printed.
		try {
			JSONObject jsonObj = new JSONObject(result);
			String code = jsonObj.optString("code");
			String message = jsonObj.optString("msg");
			if (HttpUtil.ResultCode.OK.code.equals(code)) {
				// Replaced only on a success code; on any other code the previous (initially empty)
				// list stays and the empty-state check below runs on it.
				messages = new ArrayList<NewsContentInfo>();
				if (jsonObj.has("data")) {
					JSONObject dataObj = jsonObj.optJSONObject("data");
					if (dataObj.has("messageVo")) {//置顶信息
						
						JSONObject topObj = dataObj.optJSONObject("messageVo");
						
						String topMessageTitle = topObj.optString("title");
						String topMessageId = topObj.optString("messageId");
						String topCreateDate = topObj.optString("createDate");
						String topContent = topObj.optString("content");
						String topType = topObj.optString("type");
						String topStatus = topObj.optString("status");
						String topIstop = topObj.optString("istop");
						String topSkipType = topObj.optString("skipType");
						String topSkipName = topObj.optString("skipName");
						String topBusinessid = topObj.optString("businessid");
						
						
					}
					
					if (dataObj.has("msg")) {
						JSONArray dataArray = dataObj.optJSONArray("msg");
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject msgInfo = dataArray.optJSONObject(i);
							String messageTitle = msgInfo.optString("title");
							String content = msgInfo.optString("content");
							String createDate = msgInfo.optString("createDate");
							String status = msgInfo.optString("status");
							String skipName = msgInfo.optString("skipName");
							String istop = msgInfo.optString("istop");

							// Fields are stored in unrelated setters (title as id, content as
							// title, the message id as body and so on); the adapter and the
							// delete read them through the same mapping.
							NewsContentInfo info = new NewsContentInfo();
							info.setNewsBody(msgInfo.optString("messageId"));
							info.setNewsId(messageTitle);
							info.setNewsTitle(content);
							info.setNewsSource(createDate);
							info.setNewsImage(status);
							info.setNewsUrl(istop);
							info.setNewsAuthor(skipName);

							messages.add(info);
						}
						// A new adapter is created for each successful response and carries the
						// current editMode, so checkboxes stay visible if edit mode was on.
						messageAdapter = new NewsContentAdapter(this, messages, editMode);
						messageListView.setAdapter(messageAdapter);

					}
				}
			}
			
			// An empty list disables the edit button and shows the no-news panel; one or more
			// entries recolor and re-enable it and show the list panel.
			if (messages.size() == 0) {
				titleRightTv.setEnabled(false);
				yesNewsRl.setVisibility(View.GONE);
				noNewsRl.setVisibility(View.VISIBLE);
			} else {
				setRightTitleColor();
				titleRightTv.setEnabled(true);
				yesNewsRl.setVisibility(View.VISIBLE);
				noNewsRl.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 删除
		case R.id.textview_delete:
			// Checked ids are joined with commas and the trailing comma is cut, so ids 5 and 7
			// give "5,7". With nothing checked the request still goes out with an empty messageId.
			String deleteList = "";
			selectedIds = new ArrayList<String>();
			// 点击后获取选中的id列表,提交服务器.
			for (NewsContentInfo info : messages) {
				// isDisplayed serves as each item's checked flag here; check-all sets it and
				// entering edit mode clears it.
				if (info.isDisplayed()) {
					selectedIds.add(info.getNewsBody());
					deleteList = deleteList + (info.getNewsBody()) + ",";
				}
			}

			if (deleteList.length() > 0) {
				deleteList = deleteList.substring(0, deleteList.length() - 1);
			}

			JSONObject requestObj = new JSONObject();
			try {
				requestObj.put("userid", UserSession.userId);
				requestObj.put("messageId", deleteList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showLoading();
			HttpUtil.init(requestCallback).sendWithToken(1, Constants.URL_MESSAGE_DELETE, "MessageVo", requestObj);
			break;
			//全选
		case R.id.textview_check_all:
			// Check-all only sets flags; clicking it again does not uncheck anything.
			for (NewsContentInfo info : messages) {
				info.setDisplayed(true);
			}
			if(messageAdapter != null){
				messageAdapter.notifyDataSetChanged();
				
			}
			break;
		
			//编辑
		case R.id.title_right_tv:
			// 更新状态,并且编辑按钮点击后，checkBox出现。
			editMode = !editMode;

			// messageAdapter is null until the first successful list response, so these checks
			// cover clicks made before then.
			if (messageAdapter != null) {
				messageAdapter.setShowCheckBox(editMode);
			}
			if (editMode) {//可编辑
				setRightTitle("取消");
				footRl.setVisibility(View.VISIBLE);
				// Entering edit mode clears every flag so selection starts empty; leaving it keeps
				// the flags as they were.
				for (NewsContentInfo info : messages) {
					info.setDisplayed(false);
				}
			} else {//不可编辑
				setRightTitle("编辑");
				footRl.setVisibility(View.GONE);
			}
			
			if(messageAdapter!= null){
				messageAdapter.notifyDataSetChanged();
			}
			
			break;

		// Ids without a case here go to BaseActivity.onClick.
		default:
			super.onClick(v);
			break;
		}
	}

}

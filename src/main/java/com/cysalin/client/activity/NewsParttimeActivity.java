/*
 * Shows a paged, pull-to-refresh list of messages for the category named by the "type" extra. It
 * also shows an optional pinned hint card and offers an edit mode for selecting and deleting
 * messages. onCreate creates messageList, binds views and attaches listeners. Each onResume resets
 * to page 1 and requests it, and handleMessageList merges every page into messageList, the same
 * list the adapter displays. In edit mode an item's isDisplayed flag marks it as selected. Delete
 * sends the selected ids and remembers them in selectedIds so that handleDeleteResult can drop
 * them locally. handleDetail routes a detail response to handleMessageAction by businessType.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysalin.client.R;
import com.cysalin.client.adapter.NewsContentAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.NewsContentInfo;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DateUtils;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贷款、兼职消息列表界面
 */
public class NewsParttimeActivity extends MessageListBaseActivity {
    private TextView titleTv, contentTv;
    private TextView nameTv;
    /**
     * Pull-to-refresh wrapper; listView is the ListView it contains, and both the adapter and item
     * clicks go on that inner view.
     */
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private LinearLayout hintLl;
    private static final String TAG = "NewsParttimeActivity";
    private TextView checkAllTv;
    private TextView deleteTv;
    private LinearLayout footRl;
    private TextView editTv;
    private RelativeLayout yesNewsRl;
    private RelativeLayout noNewsRl;
    private NewsContentAdapter adapter;
    /**
     * Filled by the delete click with the ids it sends. handleDeleteResult reads it, so it must be
     * set before a delete response arrives.
     */
    private List<String> selectedIds;
    // 是否处于可编辑模式
    boolean editMode = false;
    /**
     * The page the next list request should fetch. It is set to 1 on resume and after a delete
     * that leaves fewer than 10 items, and advanced by one after each page that carries "msg".
     */
    int pageNow = 1;
    /**
     * The adapter is built on this same list object, so changes to it show up after
     * notifyDataSetChanged.
     */
    ArrayList<NewsContentInfo> messageList;
    HttpCallback callback = new ParttimeNewsRequestCallback(NewsParttimeActivity.this);
    /**
     * messageId and businessId come from the pinned messageVo card and are used when its name view
     * is tapped.
     */
    private String messageId;
    private String type;
    private String title;
    private String businessId;
    /**
     * handleDetail does nothing while this is empty. Its value selects between the single-id and
     * three-part branches there.
     */
    String businessType = "";
    private Map<Integer, Boolean> checkedMap;
    private boolean loadMore = true;

    NewsContentInfo currentMessage;

    /**
     * initView must run before initData, because it binds the views that initData attaches
     * listeners to. messageList is created first so responses and clicks always find a list.
     */
    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_content);
        messageList = new ArrayList<NewsContentInfo>();
        initView();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting again from page 1 makes handleMessageList clear the old items before it appends
        // the new ones.
        pageNow = 1;
        requestPage(pageNow);
    }

    /**
     * The parameter shadows the pageNow field, so the field changes only in handleMessageList and
     * in the places that reset it. The type from the launching intent keeps the request to this
     * screen's category.
     */
    void requestPage(int pageNow) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", UserSession.userId);
            json.put("pageNow", pageNow);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        HttpUtil.init(callback).sendWithToken(0, Constants.URL_MESSAGE_LIST, "MessageVo", json);
    }

    //处理消息详情，按业务类型跳转
    void handleDetail(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                if (jsonObject.has("data")) {
                    JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                    String id = jsonObject2.optString("id");
                    String targetuser = jsonObject2.optString("targetuser");
                    String title = jsonObject2.optString("title");
                    String content = jsonObject2.optString("content");
                    String createDate = jsonObject2.optString("createDate");
                    String updateDate = jsonObject2.optString("updateDate");
                    String type = jsonObject2.optString("type");
                    String status = jsonObject2.optString("status");
                    String istop = jsonObject2.optString("istop");
                    String skipType = jsonObject2.optString("skipType");
                    String skipName = jsonObject2.optString("skipName");
                    String businessId = jsonObject2.optString("businessId");
                    // Routing uses the businessType field, not the type in the response. The
                    // businessId read above is a local that shadows the field.
                    if (CommonUtil.isEmpty(businessType)) return;

                    if (!businessType.equals("21")
                            && !businessType.equals("22") && !businessType.equals("23")) {
                        // Outside types "21" to "23", an empty businessId does nothing. Any other
                        // value is passed on unchanged as a single id.
                        if (CommonUtil.isEmpty(businessId)) return;
                        handleMessageAction(businessType, businessId);

                    } else {

                        // Types "21" to "23" expect at least three comma-separated parts, for
                        // example "a,b,c". Only the first three are passed on. An id with fewer
                        // parts does nothing.
                        String[] array = businessId.split(",");
                        if (array.length > 2) {
                            handleMessageAction(businessType, array[0], array[1], array[2]);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //处理删除消息结果
    void handleDeleteResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            // Items whose getNewsBody matches a selected id are removed. getNewsBody holds the
            // message id set in handleMessageList. A non-OK code leaves the list as it was.
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    for (int j = 0; j < messageList.size(); j++) {
                        if (selectedIds.get(i).equals(messageList.get(j).getNewsBody())) {
                            messageList.remove(j);
                        }
                    }
                }

                // 当数据量小于10条，就重新从第一页加载一次列表
                if (messageList.size() < 10) {
                    // For example, deleting 3 of 12 items leaves 9, so the list is emptied and
                    // page 1 is requested again to refill it.
                    messageList.clear();
                    pageNow = 1;
                    requestPage(pageNow);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //处理刷新请求
    void handleMessageList(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                if (jsonObject.has("data")) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    // When a messageVo is present, the hint card is shown and only the first
                    // comma-separated part of "businessid" is kept, so "12,34" stores "12". Its
                    // messageId is kept for the name-view click.
                    if (dataObject.has("messageVo")) {
                        JSONObject messageObject = dataObject.optJSONObject("messageVo");
                        String title = messageObject.optString("title");
                        messageId = messageObject.optString("messageId");
                        String createDate = messageObject.optString("createDate");
                        String content = messageObject.optString("content");
                        String type = messageObject.optString("type");
                        String status = messageObject.optString("status");
                        String istop = messageObject.optString("istop");
                        String skipType = messageObject.optString("skipType");
                        String skipName = messageObject.optString("skipName");
                        String businessId = messageObject.optString("businessid");
                        hintLl.setVisibility(View.VISIBLE);
                        String[] array = businessId.split(",");
                        this.businessId = array[0];
                        titleTv.setText(title);
                        contentTv.setText(content);
                    } else {
                        // With no messageVo and the hint still visible, the list slides up by the
                        // hint's measured height over 500 ms. setFillAfter keeps it at the end
                        // position. The hint itself stays VISIBLE.
                        if (hintLl.getVisibility() == View.VISIBLE) {
                            TranslateAnimation ta = new TranslateAnimation(0f, 0f, 0f, -hintLl.getMeasuredHeight());
                            ta.setDuration(500);
                            ta.setFillAfter(true);
                            refreshListView.startAnimation(ta);
                        }
                    }
                    if (dataObject.has("msg")) {
                        // Page 1 replaces the list and later pages append. For example, after
                        // onResume sets pageNow to 1, the response clears the list, adds its items
                        // and moves pageNow to 2 for the next pull-up.
                        if (pageNow == 1) {
                            messageList.clear();
                        }
                        pageNow++;
                        JSONArray newsArray = dataObject.optJSONArray("msg");
                        for (int i = 0; i < newsArray.length(); i++) {
                            JSONObject newsObject = newsArray.optJSONObject(i);

                            // The JSON keys and setter names do not line up; the trailing comments
                            // record which key each setter receives. businessId is read here but
                            // not stored on the item.
                            String newsBody = newsObject.optString("messageId");
                            String newsId = newsObject.optString("title");
                            String newsTitle = newsObject.optString("content");
                            String timeInterval = newsObject.optString("createDate");
                            // createDate is expected as numeric millisecond text. It is shown as
                            // "yyyy-MM-dd"; otherwise no date is shown.
                            String newsSource = DateUtils.formatDate(timeInterval, "yyyy-MM-dd");
                            String newsImage = newsObject.optString("status");


                            String author = newsObject.optString("skipName");
                            String date = newsObject.optString("type");
                            String url = newsObject.optString("istop");
                            String summary = newsObject.optString("skipType");
                            String businessId = newsObject.optString("businessId");

                            NewsContentInfo newsContentInfo = new NewsContentInfo();
                            newsContentInfo.setNewsTitle(newsTitle);// 内容
                            newsContentInfo.setNewsSource(newsSource);// 时间
                            newsContentInfo.setNewsImage(newsImage);// 状态
                            newsContentInfo.setNewsBody(newsBody);// 消息ID
                            newsContentInfo.setDisplayed(false);
                            newsContentInfo.setNewsId(newsId);// 标题
                            newsContentInfo.setNewsAuthor(author);// skipName
                            newsContentInfo.setNewsDate(date);// 类型
                            newsContentInfo.setNewsUrl(url);// istop
                            newsContentInfo.setNewsSummary(summary);// skipType
                            messageList.add(newsContentInfo);
                        }
                        // The adapter is created once, on the first page that carries "msg", with
                        // the current editMode. Later pages only notify it, because it already
                        // holds messageList.
                        if (adapter == null) {
                            adapter = new NewsContentAdapter(NewsParttimeActivity.this, messageList, editMode);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToastMessage(msg);
                    }
                } else {
                    showToastMessage(msg);
                }
            } else {
                showToastMessage(msg);
            }
            // Runs after every parsed response, including failures. An empty list shows the
            // no-news layout and disables the edit button. Otherwise the button label follows
            // editMode.
            if(messageList.size()==0){
                editTv.setText("编辑");
                setRightTitleGray();
                editTv.setEnabled(false);
                yesNewsRl.setVisibility(View.GONE);
                noNewsRl.setVisibility(View.VISIBLE);
            }else {
                if(editMode){
                    editTv.setText("取消");
                }else{
                    editTv.setText("编辑");
                }
                setRightTitleColor();
                editTv.setEnabled(true);
                yesNewsRl.setVisibility(View.VISIBLE);
                noNewsRl.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed outside the try block so the pull indicator stops even when the response is not
        // valid JSON.
        refreshListView.onRefreshComplete();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Both extras are read from getExtras, so the launching intent must supply a bundle with
        // "title" and "type".
        title = intent.getExtras().getString("title");
        type = intent.getExtras().getString("type");
        setTitle(title);
        editTv = (TextView) findViewById(R.id.title_right_tv);
        editTv.setVisibility(View.VISIBLE);
        setRightTitleGray();
        editTv.setText("编辑");
        editTv.setOnClickListener(this);
        enableLeftTitleClick();
        yesNewsRl = (RelativeLayout) findViewById(R.id.yes_news_rl);
        noNewsRl = (RelativeLayout) findViewById(R.id.no_news_rl);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefresh_listView_my_collection);
        // The list itself is taken from the pull-to-refresh view; initData attaches the item
        // listener to it and handleMessageList attaches the adapter.
        listView = refreshListView.getRefreshableView();

        hintLl = (LinearLayout) findViewById(R.id.ll_hint);
        checkAllTv = (TextView) findViewById(R.id.textview_check_all);
        deleteTv = (TextView) findViewById(R.id.textview_delete);
        footRl = (LinearLayout) findViewById(R.id.foot_rl);
        titleTv = (TextView) findViewById(R.id.overdue_title_tv);
        contentTv = (TextView) findViewById(R.id.overdue_content_tv);
        nameTv = (TextView) findViewById(R.id.overdue_name_tv);
    }

    /**
     * Attaches listeners to the views bound in initView. Mode BOTH enables both pull directions on
     * the list.
     */
    @Override
    public void initData() {
        checkAllTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        nameTv.setOnClickListener(this);
        listView.setOnItemClickListener(new ParttimeItemClickListener(this));
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        refreshListView.setOnRefreshListener(new ParttimeRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.overdue_name_tv:
                // Stores 8 under "moneyTradeSuccess", then acts on the businessId and messageId
                // kept from the last messageVo. Both stay null until a response containing
                // messageVo arrives.
                PrefsHelper.putInt(NewsParttimeActivity.this, "moneyTradeSuccess", 8);
                handleMessageAction("1", businessId, messageId);
                break;
            case R.id.textview_check_all:
                // Marks every loaded item as selected; items on pages not yet loaded are
                // unaffected.
                for (NewsContentInfo newsContentInfo : messageList) {
                    newsContentInfo.setDisplayed(true);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.textview_delete:
                StringBuilder builder = new StringBuilder();
                selectedIds = new ArrayList<>();
                for (NewsContentInfo item : messageList) {
                    if (item.isDisplayed()) {
                        selectedIds.add(item.getNewsBody());
                        // Selected ids are joined with commas and the trailing comma is cut off,
                        // so ids "5" and "9" become "5,9". An empty selection sends the empty
                        // string.
                        builder.append(item.getNewsBody()).append(",");
                    }
                }
                String messageIds = builder.toString();
                if (messageIds.length() > 0) {
                    messageIds = messageIds.substring(0, messageIds.length() - 1);
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("userid", UserSession.userId);
                    json.put("messageId", messageIds);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showLoading();
                // Uses 1 as the first argument, where the list requests use 0, and shares the same
                // callback.
                HttpUtil.init(callback).sendWithToken(1, Constants.URL_MESSAGE_DELETE, "MessageVo", json);
                break;
            case R.id.title_right_tv:
                // Toggles edit mode and tells the adapter whether to show checkboxes. Entering
                // edit mode clears every selection, so earlier marks do not carry over. The footer
                // with the check-all and delete actions is shown only while editing.
                editMode = !editMode;
                if (adapter != null) {
                    adapter.setShowCheckBox(editMode);
                }
                if (editMode) {
                    setRightTitle("取消");
                    footRl.setVisibility(View.VISIBLE);
                    for (NewsContentInfo info : messageList) {
                        info.setDisplayed(false);
                    }
                } else {
                    setRightTitle("编辑");
                    footRl.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }


}

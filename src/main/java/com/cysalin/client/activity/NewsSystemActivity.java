/*
 * Shows a paged list of system messages of one type, with an optional pinned message above the
 * list and an edit mode for deleting several messages at once. onCreate calls initView, which
 * reads the intent extras and binds the views, and then initData, which wires the listeners.
 * onResume requests page 1 with request code 0, and a delete sends code 1; both go through
 * responseListener. handleListResult fills the shared messages list and builds the adapter once,
 * notifying it on later pages. The pinned message's ids are kept in fields for the later tap on
 * the name view.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class NewsSystemActivity extends MessageListBaseActivity{

    private static final String TAG = "NewsSystemActivity";

    private PullToRefreshListView refreshListView;
    private ListView listView;

    private LinearLayout footLayout;
    private TextView checkAllView;
    private TextView deleteView;

    private RelativeLayout yesNewsLayout;
    private RelativeLayout noNewsLayout;

    /**
     * Flipped by the right title button; the adapter is created with it and then follows it
     * through setShowCheckBox.
     */
    boolean editMode = false;
    /**
     * Created in onCreate before any request is sent and shared with the adapter; it is cleared
     * only when a page-1 response arrives.
     */
    ArrayList<NewsContentInfo> messages;
    private NewsContentAdapter adapter;
    private Map<Integer, Boolean> checkedStates;

    private String title;
    private String type;
    /**
     * Page number for the next response; handleListResult raises it by one per response that
     * carries "msg", and onResume puts it back to 1.
     */
    int pageNo = 1;

    private LinearLayout hintLayout;
    private TextView titleView;
    private TextView contentView;
    private TextView nameView;

    NewsContentInfo currentItem;
    /**
     * Set from the pinned message; both stay null until a response with "messageVo" arrives, and
     * the name-view tap sends them as they are.
     */
    private String businessId;
    private String messageId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_content);

        messages = new ArrayList<>();

        // initView must run first because initData attaches listeners to the views it looks up.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resetting to 1 makes the next list response clear messages, so returning to the screen
        // replaces the list instead of appending a second copy.
        pageNo = 1;
        loadPage(pageNo);
    }

    /**
     * The parameter hides the field, so this only chooses the page to request; the field changes
     * only in handleListResult and onResume.
     */
    final void loadPage(int pageNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", UserSession.userId);
            json.put("pageNow", pageNo);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        // Request code 0 marks this as a list request, apart from the delete request sent with
        // code 1.
        HttpUtil.init(responseListener).sendWithToken(0, Constants.URL_MESSAGE_LIST, "MessageVo", json);
    }


    /**
     * On an OK response with "data", sets currentItem's image flag to "1", runs the
     * message's action (skipType) with its business id and redraws the list. A
     * non-OK code or a response without data changes nothing, and a JSON error is only printed.
     */
    void handleDeleteResult(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString("code");
            String msg = json.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                if(json.has("data")){

                    JSONObject jsonObject = json.optJSONObject("data");
                    String messageId = jsonObject.optString("id");
                    String targetuser = jsonObject.optString("targetuser");
                    String title = jsonObject.optString("title");
                    String content = jsonObject.optString("content");

                    String createDate = jsonObject.optString("createDate");
                    String updateDate = jsonObject.optString("updateDate");

                    String type = jsonObject.optString("type");
                    String status = jsonObject.optString("status");

                    String istop = jsonObject.optString("istop");
                    String skipType = jsonObject.optString("skipType");
                    String skipName = jsonObject.optString("skipName");
                    String businessId = jsonObject.optString("businessId");

                    currentItem.setNewsImage("1");
                    if(!CommonUtil.isEmpty(this.skipType)){
                        if (this.skipType.equals("21") || this.skipType.equals("22") || this.skipType.equals("23")) {
                            String[] strings = businessId.split(",");
                            if (strings.length > 2) {
                                handleMessageAction(this.skipType, strings);
                            }
                        }else{
                            if(!CommonUtil.isEmpty(businessId)){
                                handleMessageAction(this.skipType, businessId, messageId);
                            } else {
                                handleMessageAction(this.skipType);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a list response in three steps: the optional pinned "messageVo", then the "msg" page,
     * and last the empty or non-empty layout choice. The last step also runs for non-OK codes, so
     * it reflects whatever messages already holds.
     */
    void handleListResult(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString("code");
            String msg = json.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                if(json.has("data")){
                    JSONObject jsonObject = json.optJSONObject("data");
                    if(jsonObject.has("messageVo")){
                        JSONObject messageVo = jsonObject.optJSONObject("messageVo");
                        String title = messageVo.optString("title");
                        this.messageId = messageVo.optString("messageId");
                        String createDate = messageVo.optString("createDate");

                        String content = messageVo.optString("content");
                        String type = messageVo.optString("type");
                        String status = messageVo.optString("status");

                        String istop = messageVo.optString("istop");
                        String skipType = messageVo.optString("skipType");
                        String skipName = messageVo.optString("skipName");
                        String businessId = messageVo.optString("businessid");

                        hintLayout.setVisibility(View.VISIBLE);
                        // Only the first comma-separated id is kept, so "12,34" stores "12"; an
                        // empty value splits to a single "" and is stored as "".
                        this.businessId = businessId.split(",")[0];
                        this.titleView.setText(title);
                        this.contentView.setText(content);
                    }else{
                        // Slide the list up over the hint bar when there is no pinned message
                        if(hintLayout.getVisibility() == View.VISIBLE){
                            TranslateAnimation animation = new TranslateAnimation(0, 0,0,-hintLayout.getMeasuredHeight());
                            animation.setDuration(500);
                            // fillAfter leaves the list drawn at its shifted position. The hint
                            // layout itself stays VISIBLE, so each later response without a pinned
                            // message runs the animation again.
                            animation.setFillAfter(true);
                            refreshListView.startAnimation(animation);
                        }
                    }

                    if(jsonObject.has("msg")){
                        // Only page 1 replaces the list. After it, pageNo is 2, and every later
                        // page is appended.
                        if(pageNo == 1){
                            messages.clear();
                        }
                        pageNo += 1;

                        JSONArray msgArray = jsonObject.optJSONArray("msg");
                        for (int i = 0; i < msgArray.length(); i++) {
                            JSONObject jsonObject1 = msgArray.optJSONObject(i);

                            String messageId = jsonObject1.optString("messageId");
                            String title = jsonObject1.optString("title");
                            String content = jsonObject1.optString("content");

                            // createDate is expected as a numeric string, because it is parsed as
                            // a long before being formatted as year-month-day; otherwise no date
                            // is shown.
                            String cd = DateUtils.formatDate(jsonObject1.optString("createDate"), "yyyy-MM-dd");
                            String status = jsonObject1.optString("status");
                            String skipName = jsonObject1.optString("skipName");
                            String type = jsonObject1.optString("type");
                            String istop = jsonObject1.optString("istop");
                            String skipType = jsonObject1.optString("skipType");
                            String businessId = jsonObject1.optString("businessId");

                            // The fields are stored under other setter names: content goes into
                            // the title slot, the date into source, the message id into body and
                            // the title into id. The delete button reads the id back with
                            // getNewsBody.
                            NewsContentInfo model = new NewsContentInfo();
                            model.setNewsTitle(content);
                            model.setNewsSource(cd);
                            model.setNewsImage(status);
                            model.setNewsBody(messageId);
                            model.setDisplayed(false);
                            model.setNewsId(title);
                            model.setNewsAuthor(skipName);
                            model.setNewsDate(type);
                            model.setNewsUrl(istop);
                            model.setNewsSummary(skipType);
                            messages.add(model);
                        }
                        // The adapter is built once over the shared list; later pages only
                        // notify it, so earlier pages stay visible and the scroll position is kept.
                        if (adapter == null) {
                            adapter = new NewsContentAdapter(this, messages, editMode);
                            adapter.setShowDetails(false);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            if (messages.size() == 0) {
                yesNewsLayout.setVisibility(View.GONE);
                noNewsLayout.setVisibility(View.VISIBLE);
            } else {
                yesNewsLayout.setVisibility(View.VISIBLE);
                noNewsLayout.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after each list response, including one whose JSON could not be parsed.
        refreshListView.onRefreshComplete();
    }


    @Override
    public void initView() {

        Intent intent = getIntent();
        // getExtras must be non-null and carry "title" and "type"; type is sent with every list
        // request.
        title = intent.getExtras().getString("title");
        type = intent.getExtras().getString("type");

        setTitle(title);
        enableLeftTitleClick();

        yesNewsLayout = (RelativeLayout) findViewById(R.id.yes_news_rl);
        noNewsLayout = (RelativeLayout) findViewById(R.id.no_news_rl);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefresh_listView_my_collection);
        listView = refreshListView.getRefreshableView();
        hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
        checkAllView = (TextView) findViewById(R.id.textview_check_all);
        deleteView = (TextView) findViewById(R.id.textview_delete);
        footLayout = (LinearLayout) findViewById(R.id.foot_rl);

        titleView = (TextView) findViewById(R.id.overdue_title_tv);
        contentView = (TextView) findViewById(R.id.overdue_content_tv);
        nameView = (TextView) findViewById(R.id.overdue_name_tv);
    }

    @Override
    public void initData() {
        // Needs the views bound in initView; calling this first would fail on null views.
        checkAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        nameView.setOnClickListener(this);

        listView.setOnItemClickListener(new SystemItemClickListener(this));
        // BOTH turns on pulling from the top and from the bottom; NewsSystemRefreshListener
        // handles both.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new NewsSystemRefreshListener(this));
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()) {

            case R.id.overdue_name_tv:{

                PrefsHelper.putInt(this, "moneyTradeSuccess", 8);
                // Uses the ids saved from the last pinned message, with "1" as the action
                // argument.
                handleMessageAction("1", this.businessId, this.messageId);
            }
            break;

            case R.id.title_right_tv:{

                // The adapter is null until the first list response, hence the checks. Entering
                // edit mode clears every item's read flag, the same flag that check-all sets to
                // true.
                editMode = !editMode;
                if (adapter != null)
                    adapter.setShowCheckBox(editMode);
                if (editMode) {
                    setRightTitle("取消");
                    footLayout.setVisibility(View.VISIBLE);
                    for (NewsContentInfo info : messages) {
                        info.setDisplayed(false);
                    }
                } else {
                    setRightTitle("编辑");
                    footLayout.setVisibility(View.GONE);
                }

                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
            break;

            case R.id.textview_check_all:{

                for (NewsContentInfo info : messages) {
                    info.setDisplayed(true);
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
            break;

            case R.id.textview_delete:{

                // Items whose isDisplayed() is true are collected. Their ids, stored in newsBody,
                // are joined with commas: ids 5 and 7 give "5,7," and then "5,7" after the
                // trailing comma is cut.
                StringBuilder sb = new StringBuilder();
                selectedIds = new ArrayList<>();
                for (NewsContentInfo info : messages) {
                    if (info.isDisplayed()) {
                        selectedIds.add(info.getNewsBody());
                        sb.append(info.getNewsBody()).append(",");
                    }
                }
                String ss = sb.toString();
                // With nothing selected, the string stays empty and is sent as an empty messageId.
                if (ss.length() > 0) {
                    ss = ss.substring(0, ss.length() - 1);
                }

                JSONObject json = new JSONObject();
                try {
                    json.put("userid", UserSession.userId);
                    json.put("messageId", ss);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showLoading();
                // Request code 1 marks this as a delete, apart from list loads.
                HttpUtil.init(responseListener).sendWithToken(1, Constants.URL_MESSAGE_DELETE, "MessageVo", json);
            }
            break;
        }
    }

    private boolean canLoadMore = true;
    /**
     * Created in the field initializer, so it exists before onCreate sends the first request.
     */
    HttpCallback responseListener = new SystemNewsRequestCallback(this);
    /**
     * Read by handleDeleteResult in place of the skipType parsed there; it starts as "".
     */
    String skipType = "";
    private List<String> selectedIds;
}

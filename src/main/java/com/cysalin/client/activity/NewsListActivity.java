/*
 * Shows one summary row for each message category, with its latest title, its date and an unread
 * badge, and opens that category's detail list when the row is tapped. onCreate binds the five
 * rows and registers this activity as their click listener. Every onResume calls initData, which
 * sends the index request with the current user id, so the summaries reload each time the screen
 * returns. handleMessageList parses the response and fills rows by category code "0" to "4".
 * onClick passes the same codes as the "type" extra, so each detail screen lists the category
 * whose summary the row showed.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.MessageModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.DateUtils;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class NewsListActivity extends BaseActivity {

    /**
     * Each of the five categories uses the same four views: a title, a date, an unread badge and a
     * clickable row container.
     */
    private TextView systemNewsTv;
    private TextView systemTimeTv;
    private TextView systemNewsNumberTv;
    private LinearLayout systemListLl;
    private TextView loanNewsTv;
    private TextView loanTimeTv;
    private TextView loanNewsNumberTv;
    private LinearLayout loanListLl;
    private TextView parttimeNewsTv;
    private TextView parttimeTimeTv;
    private TextView parttimeNewsNumberTv;
    private LinearLayout parttimeListLl;
    private TextView electricityNewsTv;
    private TextView electricityTimeTv;
    private TextView electricityNewsNumberTv;
    private LinearLayout electricityListLl;
    private TextView activityNewsTv;
    private TextView activityNewsNumberTv;
    private TextView activityTimeTv;
    private LinearLayout activityListLl;
    private static final String TAG = "NewsListActivity";
    /**
     * Created once per activity instance with this activity as its target, then reused for every
     * index request that initData sends.
     */
    HttpCallback callback = new NewsListRequestCallback(NewsListActivity.this);

    /**
     * Replaced by a new list on each successful response, so it holds only the entries of the
     * latest one.
     */
    private ArrayList<MessageModel> newsList;


    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        initView();

    }

    /**
     * setContentView in onCreate must run before this, because every findViewById here looks up
     * ids in the inflated layout. Each row container registers this activity as its listener, so
     * taps arrive in onClick below.
     */
    @Override
    public void initView() {
        setTitle("消息列表");
        enableLeftTitleClick();

        systemListLl = (LinearLayout) findViewById(R.id.system_list_ll);
        systemNewsTv = (TextView) findViewById(R.id.system_news_tv);
        systemTimeTv = (TextView) findViewById(R.id.system_time_tv);
        systemNewsNumberTv = (TextView) findViewById(R.id.system_news_number_tv);

        loanListLl = (LinearLayout) findViewById(R.id.loan_list_ll);
        loanNewsTv = (TextView) findViewById(R.id.loan_news_tv);
        loanTimeTv = (TextView) findViewById(R.id.loan_time_tv);
        loanNewsNumberTv = (TextView) findViewById(R.id.loan_news_number_tv);

        parttimeListLl = (LinearLayout) findViewById(R.id.parttime_list_ll);
        parttimeNewsTv = (TextView) findViewById(R.id.parttime_news_tv);
        parttimeTimeTv = (TextView) findViewById(R.id.parttime_time_tv1);
        parttimeNewsNumberTv = (TextView) findViewById(R.id.parttime_news_number_tv1);

        electricityListLl = (LinearLayout) findViewById(R.id.electricity_list_ll);
        electricityNewsTv = (TextView) findViewById(R.id.electricity_news_tv);
        electricityTimeTv = (TextView) findViewById(R.id.electricity_time_tv);
        electricityNewsNumberTv = (TextView) findViewById(R.id.electricity_news_number_tv);

        activityListLl = (LinearLayout) findViewById(R.id.activity_list_ll);
        activityNewsTv = (TextView) findViewById(R.id.activity_news_tv);
        activityTimeTv = (TextView) (findViewById(R.id.activity_time_tv));
        activityNewsNumberTv = (TextView) findViewById(R.id.activity_news_number_tv);

        systemListLl.setOnClickListener(this);
        loanListLl.setOnClickListener(this);
        parttimeListLl.setOnClickListener(this);
        electricityListLl.setOnClickListener(this);
        activityListLl.setOnClickListener(this);

    }

    /**
     * Requesting here instead of only in onCreate reloads the summaries whenever the activity
     * returns to the foreground, for example after a detail screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void initData() {
        JSONObject json = new JSONObject();
        try {
            // If put fails, the exception is only printed and the request is still sent with
            // whatever the object already holds.
            json.put("userid", UserSession.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoading();
        // The leading 0 and the "MessageVo" name go to HttpUtil unchanged. The reply is delivered
        // through the shared callback field.
        HttpUtil.init(callback).sendWithToken(0, Constants.URL_MESSAGE_INDEX, "MessageVo", json);
    }


    //处理刷新请求
    void handleMessageList(String json) {
        // Expects a "code" that equals the OK result code and a "data" array with one entry per
        // category. Any other code shows the server's "msg" as a toast. Text that is not valid
        // JSON shows a parse-failure toast instead.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                newsList = new ArrayList<MessageModel>();
                JSONArray newsArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < newsArray.length(); i++) {
                    JSONObject dataObject = newsArray.optJSONObject(i);
                    // countMsg arrives as text and is parsed as an int, so "3" becomes 3.
                    String countMsg = dataObject.optString("countMsg");
                    String content = dataObject.optString("content");
                    String type = dataObject.optString("type");
                    int count = Integer.parseInt(countMsg);

                    MessageModel newsMode = new MessageModel();
                    // The setters are used as they stand: the unread count goes into
                    // setMessageType, content into setMessageTitle and the category code into
                    // setMessageContent. The second loop reads each value back through the
                    // matching getter.
                    newsMode.setMessageType(count);
                    newsMode.setMessageTitle(content);
                    newsMode.setMessageContent(type);

                    // createDate is a millisecond timestamp in text form and is formatted with the
                    // pattern MM-dd. Entries without it get no time set here.
                    if (dataObject.has("createDate")) {
                        String timeInterval = dataObject.optString("createDate");
                        long timeLong = Long.parseLong(timeInterval);
                        String time = DateUtils.formatDate(timeLong, "MM-dd");
                        newsMode.setMessageTime(time);
                    }
                    newsList.add(newsMode);
                }
                // The switch chooses the row by category code. A code outside "0" to "4" matches
                // no case and leaves every row unchanged. A missing type comes back from optString
                // as the empty string, so it also matches nothing.
                for (int i = 0; i < newsList.size(); i++) {
                    int count = newsList.get(i).getMessageType();
                    String title = newsList.get(i).getMessageTitle();
                    String time = newsList.get(i).getMessageTime();

                    switch (newsList.get(i).getMessageContent()) {
                        case "0":
                            systemNewsTv.setText(title);
                            systemTimeTv.setText(time);
                            // A positive count shows the badge with the number, so a count of 3
                            // displays "3". Zero or a negative count hides the badge with GONE, so
                            // it takes no space in the row. The other four cases follow the same
                            // rule.
                            if (count > 0) {
                                systemNewsNumberTv.setVisibility(View.VISIBLE);
                                systemNewsNumberTv.setText("" + count);

                            } else {
                                systemNewsNumberTv.setVisibility(View.GONE);
                            }
                            break;
                        case "1":
                            loanNewsTv.setText(title);
                            loanTimeTv.setText(time);
                            if (count > 0) {
                                loanNewsNumberTv.setVisibility(View.VISIBLE);
                                loanNewsNumberTv.setText("" + count);
                            } else {
                                loanNewsNumberTv.setVisibility(View.GONE);
                            }
                            break;
                        case "2":
                            parttimeNewsTv.setText(title);
                            parttimeTimeTv.setText(time);
                            if (count > 0) {
                                parttimeNewsNumberTv.setVisibility(View.VISIBLE);
                                parttimeNewsNumberTv.setText("" + count);
                            } else {
                                parttimeNewsNumberTv.setVisibility(View.GONE);
                            }
                            break;
                        case "3":
                            electricityNewsTv.setText(title);
                            electricityTimeTv.setText(time);
                            if (count > 0) {
                                electricityNewsNumberTv.setVisibility(View.VISIBLE);
                                electricityNewsNumberTv.setText("" + count);
                            } else {
                                electricityNewsNumberTv.setVisibility(View.GONE);
                            }
                            break;
                        case "4":
                            activityNewsTv.setText(title);
                            activityTimeTv.setText(time);
                            if (count > 0) {
                                activityNewsNumberTv.setVisibility(View.VISIBLE);
                                activityNewsNumberTv.setText("" + count);
                            } else {
                                activityNewsNumberTv.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            } else {
                showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToastMessage("数据解析失败");
        }
    }

    /**
     * Each row opens a detail screen with a title extra and the same type code that
     * handleMessageList switches on. The loan and part-time rows both open NewsParttimeActivity
     * and differ only in these extras.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.system_list_ll:
                intent = new Intent(NewsListActivity.this, NewsSystemActivity.class);
                intent.putExtra("title", "系统消息");
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.loan_list_ll:
                intent = new Intent(NewsListActivity.this, NewsParttimeActivity.class);
                intent.putExtra("title", "贷款消息");
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.parttime_list_ll:
                intent = new Intent(NewsListActivity.this, NewsParttimeActivity.class);
                intent.putExtra("title", "兼职助理");
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.activity_list_ll:
                intent = new Intent(NewsListActivity.this, DoingNewsActivity.class);
                intent.putExtra("title", "活动消息");
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
            case R.id.electricity_list_ll:
                intent = new Intent(NewsListActivity.this, NewsElectricityActivity.class);
                intent.putExtra("title", "代言助手");
                intent.putExtra("type", "3");
                startActivity(intent);
                break;

        }
    }
}

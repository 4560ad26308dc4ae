/*
 * Opens an electricity bill message on tap. It builds a web page URL from the message and the
 * session ids, then starts the shared web view screen. It marks the item read locally and sends a
 * mark-read request.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

import com.cysalin.client.model.Constants;
import com.cysalin.client.model.AppInfo;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpUtil;

/**
 * 电费账单 点击回调
 */
class ElectricityItemClickListener implements AdapterView.OnItemClickListener {

    final NewsElectricityActivity activity;

    ElectricityItemClickListener(NewsElectricityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, WebViewWithShareActivity.class);
        // The tapped position is one past the message's index in news. The URL is the item's
        // newsKeywords plus userId, unionId, openId and a from value made of "And" and the app
        // version.
        intent.putExtra("url", activity.news.get(position - 1).getNewsKeywords()
                + "?userId="
                + UserSession.userId
                + "&unionId="
                + UserSession.unionId + "&openId=" + UserSession.appOpenId
                + "&from=And" + AppInfo.appVersion);
        activity.startActivity(intent);
        // newsImage becomes "1" before the adapter is notified at the end, so the row redraws with
        // the new value.
        activity.news.get(position - 1).setNewsImage("1");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid",
                    UserSession.userId);
            jsonObject.put("messageId",
                    activity.news.get(position - 1).getNewsBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as request id 2 through the activity's responseListener, with the user id and the
        // item's newsBody as messageId.
        HttpUtil.init(activity.responseListener).sendWithToken(
                2, Constants.URL_MESSAGE_LOOK,
                "MessageVo", jsonObject);
        if (activity.adapter != null)
            activity.adapter.notifyDataSetChanged();

    }

}

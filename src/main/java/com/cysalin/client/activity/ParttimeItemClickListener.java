/*
 * Handles taps on part-time message rows outside edit mode. It stores the tapped message and its
 * summary as businessType, then sends a read request for it.
 */
package com.cysalin.client.activity;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpUtil;

/**
 * 兼职新闻 点击回调
 */
class ParttimeItemClickListener implements AdapterView.OnItemClickListener {

    final NewsParttimeActivity activity;

    ParttimeItemClickListener(NewsParttimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // In edit mode a tap is ignored by this listener.
        if (!activity.editMode) {
            // The message index is position - 1. currentMessage and businessType are stored on the
            // activity before the request goes out, so they are already set when the reply
            // arrives.
            activity.currentMessage = activity.messageList.get(position - 1);
            activity.businessType = activity.currentMessage.getNewsSummary();

            // mark as read
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userid", UserSession.userId);
                jsonObject.put("messageId", activity.currentMessage.getNewsBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Request id 2 is the mark-read request; the activity callback routes its reply to
            // handleDetail.
            activity.showLoading();
            HttpUtil.init(activity.callback).sendWithToken(
                    2, Constants.URL_MESSAGE_LOOK,
                    "MessageVo", jsonObject);

        }

    }

}

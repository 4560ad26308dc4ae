/*
 * Handles taps on system message rows outside edit mode. It stores the tapped item and its summary
 * as skipType, and sends a mark-read request only for items whose newsImage is "0".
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
 * 系统消息 点击回调
 */
class SystemItemClickListener implements AdapterView.OnItemClickListener {

    final NewsSystemActivity activity;

    SystemItemClickListener(NewsSystemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (!activity.editMode) {
            // Rows are offset by one, so the message index is position - 1.
            activity.currentItem = activity.messages.get(position - 1);
            activity.skipType = activity.currentItem.getNewsSummary();
            //判断读取状态
            if (activity.currentItem.getNewsImage().equals("0")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userid", UserSession.userId);
                    jsonObject.put("messageId",
                            activity.currentItem.getNewsBody());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent as request id 2 through the activity's responseListener.
                HttpUtil.init(activity.responseListener).sendWithToken(
                        2, Constants.URL_MESSAGE_LOOK,
                        "MessageVo", jsonObject);
            }
        }
    }

}

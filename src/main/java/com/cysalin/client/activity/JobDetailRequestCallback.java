/*
 * Handles replies on the job detail screen. Request 0 carries the detail for parseJobDetail.
 * Request 1 is the submit result, which on success returns position and pager to the caller and
 * closes the screen.
 */
package com.cysalin.client.activity;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;

/**
 * 兼职详情 请求回调
 */
class JobDetailRequestCallback extends HttpCallback {

    final MyJobDetailActivity activity;

    JobDetailRequestCallback(MyJobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        switch (requestId) {
            case 0:
                activity.parseJobDetail(response);
                break;
            case 1:
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    if (HttpUtil.ResultCode.OK.code.equals(code)) {
                        // Success needs both the OK code and a data value whose string is exactly
                        // "true". An OK reply with any other data leaves the screen open and shows
                        // nothing.
                        if ("true".equals(json.optString("data"))) {
                            Intent intent = new Intent();
                            intent.putExtra("position", activity.position);
                            intent.putExtra("pager", activity.pager);
                            Logger.e("MyJobDetailActivity", "position ======= " + activity.position);
                            // The calling screen receives result code 100 with the position and
                            // pager extras in its activity result.
                            activity.setResult(100, intent);
                            activity.finish();
                        }
                    } else {
                        activity.showToastMessage(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onError(int requestId, okhttp3.Request error, Exception exception) {
        activity.dismissLoading();
    }

}

/*
 * Routes replies on the job detail screen by request id: 0 loads the details, 1 applies for the
 * job, 2 marks it collected and 3 unmarks it. Each JSON reply is checked against HttpUtil's
 * success code. A successful apply turns the button into a disabled gray "已申请" (applied) label and
 * moves on to the apply screen. The two collect replies swap the star icon, label and
 * collectState, then show the server message as a toast.
 */
package com.cysalin.client.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;

import okhttp3.Request;

import com.cysalin.client.R;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class JobDetailCallback extends HttpCallback {

    final JobDetailActivity activity;

    JobDetailCallback(JobDetailActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onResponse(int requestId, String data) {
        activity.dismissLoading();
        switch (requestId) {
            case 0:
                activity.handleDetailResponse(data);
                break;
            case 1:
                try {
                    JSONObject object = new JSONObject(data);
                    String code = object.optString("code");
                    if (HttpUtil.ResultCode.OK.code.equals(code)) {
                        String applied = object.optString("data");
                        // Only a data value of exactly "true" counts as applied. Any other value
                        // on a success code leaves the screen unchanged and shows nothing.
                        if ("true".equals(applied)) {
                            activity.applyButton.setText("已申请");
                            activity.applyButton.setBackground(activity.getResources().getDrawable(R.drawable.button_bg_gray));
                            activity.applyButton.setEnabled(false);
                            // The apply screen gets the job name as "info" and the pay text joined
                            // to the day text as "money". Both are read back from the views, not
                            // the reply, so the detail load must have filled those views first.
                            Intent intent = new Intent(activity, JobApplyActivity.class);
                            intent.putExtra("info", activity.jobNameView.getText().toString());
                            intent.putExtra("money", activity.moneyView.getText().toString() + activity.dayView.getText().toString());
                            activity.startActivity(intent);
                            // Finishing after starting the apply screen keeps Back from returning
                            // to this detail page.
                            activity.finish();
                        }
                    } else {
                        String msg = object.optString("msg");
                        activity.showToastMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    JSONObject object = new JSONObject(data);
                    String code = object.optString("code");
                    if (HttpUtil.ResultCode.OK.code.equals(code)) {
                        activity.starIcon.setImageResource(R.mipmap.collection_red);
                        activity.starView.setText("已收藏");
                        activity.collectState = 1;
                    }
                    // Unlike the apply branch, the collect branches show the message whether the
                    // code was success or not.
                    String msg = object.optString("msg");
                    activity.showToastMessage(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    JSONObject object = new JSONObject(data);
                    String code = object.optString("code");
                    if (HttpUtil.ResultCode.OK.code.equals(code)) {
                        activity.starIcon.setImageResource(R.mipmap.collection);
                        activity.starView.setText("收藏");
                        // collectState 0 goes with the plain icon and "收藏" (collect), and 1 with
                        // the red icon and "已收藏" (collected).
                        activity.collectState = 0;
                    }
                    String msg = object.optString("msg");
                    activity.showToastMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(int requestId, Request error, Exception e) {
        // Failures only hide loading and leave the button and star as they were.
        activity.dismissLoading();
    }
}

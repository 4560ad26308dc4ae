/*
 * Handles replies to the job status request from MyPartTimeAdapter. A reply whose code matches
 * HttpUtil.ResultCode.OK and whose data is "true" closes the selected row. Other codes show the
 * reply's msg as a toast through the adapter's BaseActivity.
 */
package com.cysalin.client.adapter;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

import com.cysalin.client.activity.BaseActivity;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

class PartTimeResponseHandler extends HttpCallback
{

    final MyPartTimeAdapter owner;

    PartTimeResponseHandler(MyPartTimeAdapter mypartimeadapter)
    {
        owner = mypartimeadapter;
    }

    @Override
    public void onResponse(int status, String response)
    {
        try
        {
            String statu;
            JSONObject jobject = new JSONObject(response);
            statu = jobject.optString("code");
            // optString returns an empty string for a missing key, so a reply without code goes to
            // the toast branch.
            if (HttpUtil.ResultCode.OK.code.equals(statu))
            {
                statu = jobject.optString("data");
                // If the code is OK but data is anything other than the text "true", nothing
                // changes and nothing is shown.
                if ("true".equals(statu))
                {
                    owner.markSelectedClosed();
                }
            } else
            {
                ((BaseActivity)owner.context).showToastMessage(jobject.optString("msg"));
            }
        }
        catch (JSONException jsonexception)
        {
            // Reply text that is not valid JSON ends here, with a stack trace and no message to
            // the user.
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onError(int status, Request requesterror, Exception exception)
    {
    }
}

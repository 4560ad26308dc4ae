/*
 * Appends a page of the user's part-time job applications to the fragment's list and decides
 * whether more pages remain. A reply is parsed only when its code matches the OK result code;
 * otherwise its msg is shown. A full page of 10 entries advances pageNumber. A shorter page or an
 * absent data array clears the loading flag, which MyPartTimeRefreshListener checks before
 * requesting again.
 */
package com.cysalin.client.fragment;

import android.view.View;

import com.cysalin.client.model.MyPartTimeJobModel;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil.ResultCode;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyPartTimeListCallback extends HttpCallback
  {
    final MyPartTimeFragment fragment;

    MyPartTimeListCallback( MyPartTimeFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public void onResponse( int action , String json )
    {
      try
      {
        JSONObject jsonObj = new JSONObject(json);
        String code = jsonObj.optString("code");
        String msg = jsonObj.optString("msg");
        if(ResultCode.OK.code.equals(code))
        {
          if(jsonObj.optJSONArray("data") != null)
          {
            // Here "data" is read as an array; if it is missing or not an array, nothing is
            // read.
            JSONArray dataArray = jsonObj.optJSONArray("data");
            for(int i=0; i<dataArray.length(); i++)
            {
              JSONObject data = dataArray.getJSONObject(i);
              MyPartTimeJobModel myPartTimeJobModel = new MyPartTimeJobModel();
              // Each reply field goes into the setter paired here. MyPartTimeItemClickListener
              // depends on this pairing, reading jobNo through getJobDate, jobRecordId through
              // getSalary and applyJobId through getCompanyName.
              myPartTimeJobModel.setCompanyName(data.optString("applyJobId"));
              myPartTimeJobModel.setJobName(data.optString("icon"));
              myPartTimeJobModel.setWorkTime(data.optString("jobLocation"));
              myPartTimeJobModel.setWorkAddress(data.optString("jobName"));
              myPartTimeJobModel.setSalary(data.optString("jobRecordId"));
              myPartTimeJobModel.setContactPerson(data.optString("jobSalaryAmount"));
              myPartTimeJobModel.setContactPhone(data.optString("jobSalaryUnit"));
              myPartTimeJobModel.setJobDesc(data.optString("jobRecordDate"));
              // optInt yields 0 when status is absent or not numeric.
              myPartTimeJobModel.setJobCount(data.optInt("status"));
              myPartTimeJobModel.setJobDate(data.optString("jobNo"));
              fragment.items.add(myPartTimeJobModel);
            }
      
            // Ten is treated as the page size. For example, 7 entries leave pageNumber as it is
            // and stop paging, while exactly 10 move to the next page. A last page of exactly 10
            // therefore costs one more request, which ends paging with fewer entries or no array.
            if(dataArray.length() < 10)
            {
              fragment.loading = false;
            }
            else
            {
              fragment.pageNumber++;
            }
          }
          else
          {
            fragment.loading = false;
            fragment.activity.showToastMessage("暂无更多数据");
          }
        }
        else
        {
          fragment.activity.showToastMessage(msg);
        }
      }
      catch( JSONException e )
      {
        e.printStackTrace();
      }
      // Runs after success, a non-OK code and a parse failure alike, so the placeholder, the
      // adapter and the spinner are settled in each of these cases.
      if(fragment.items.size()>0)
      {
        fragment.contentLayout.setVisibility(View.GONE);
      }
      else
      {
        fragment.contentLayout.setVisibility(View.VISIBLE);
      }
      fragment.adapter.notifyDataSetChanged();
      fragment.listView.onRefreshComplete();
    }

    @Override
    public void onError( int action , Request error , Exception ex )
    {
      fragment.activity.showToastMessage("网络连接有问题，请稍后再试...");
      fragment.listView.onRefreshComplete();
    }
  }

/*
 * Parses a page of the user's investments from the server and appends each entry to the fragment's
 * item list. It then updates the empty placeholder, the adapter and the pull-to-refresh state.
 * Only a reply whose code equals the OK result code is parsed; any other reply shows its msg text.
 * The next page number comes from the reply's pageNow, not from a local counter.
 */
package com.cysalin.client.fragment;

import android.view.View;

import com.cysalin.client.model.MyInvestmentModel;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil.ResultCode;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InvestmentListCallback extends HttpCallback
  {
    final MyInvestmentFragment fragment;

    InvestmentListCallback( MyInvestmentFragment fragment )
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
          JSONObject jsonData = jsonObj.optJSONObject("data");
          // The next request asks for the page after the one the server reported, for example
          // pageNow 3 gives pageNumber 4.
          fragment.pageNumber = jsonData.optInt("pageNow")+1;
          if(jsonData.has("investmentVolist"))
          {
      
            JSONArray dataArray = jsonData.optJSONArray("investmentVolist");
            if(dataArray.length()==0)
            {
              // An empty array means the server returned no further entries; the loop below then
              // adds nothing.
              fragment.activity.showToastMessage("没有更多数据了...");
            }
            for(int i=0; i<dataArray.length(); i++)
            {
              JSONObject data = dataArray.getJSONObject(i);
              MyInvestmentModel model = new MyInvestmentModel();
              
              // Reply fields go into the model through the setters as paired here.
              // MyInvestmentItemClickListener reads them back through the matching getters, so
              // both sides must change together.
              model.setProjectCode(data.optString("investName"));
          
              model.setStatus(data.optString("createDate"));
              model.setInvestDate(data.optString("totalIncome"));
              // Each entry takes the fragment's current status value rather than a field from the
              // reply.
              model.setInvestAmount(fragment.status);
              model.setProjectName(data.optString("orderId"));
              fragment.items.add(model);
            }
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
      // Runs after a successful parse, a non-OK code and a JSONException alike, so the view state
      // is settled in each case.
      if(fragment.items.size()>0)
      {
        fragment.contentLayout.setVisibility(View.GONE);
      }
      else
      {
        fragment.contentLayout.setVisibility(View.VISIBLE);
      }
      // For any status other than 1, the empty image is made visible whatever the item count.
      if(fragment.status!=1)
      {
        fragment.emptyImage.setVisibility(View.VISIBLE);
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

/*
 * Handles a tap on a find-list row. It copies four of the row model's values into the fragment's
 * share and link fields, then sends a token-signed request as action 1 with the user id, the model
 * title as pvId and the row's page number.
 */
package com.cysalin.client.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.model.Constants;
import com.cysalin.client.model.FindModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FindItemClickListener implements AdapterView.OnItemClickListener {

  final FindFragment fragment;

  FindItemClickListener(FindFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // Subtracts one because the first list position is not a data row, so position 1 reads index
    // 0.
    FindModel model = fragment.activities.get(position - 1);
    fragment.shareTitle = model.getCover();
    fragment.shareContent = model.getImageUrl();
    fragment.shareImageUrl = model.getAuthor();
    fragment.linkUrl = model.getLinkUrl();
    // Ten rows per page, rounding up: positions 1 to 10 give page 1, and position 11 gives
    // (11+9)/10 = 2.
    int pageNo = (position + 9) / 10;
    // 请求点击项的接口
    JSONObject json = new JSONObject();
    try {
      json.put("userId", UserSession.userId);
      json.put("pvId", model.getTitle());
      json.put("pageNo", pageNo);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpUtil.init(fragment.requestCallback).sendWithToken(1,
            Constants.URL_FX_INDEX_CALLBACK, "ActivityVO", json);
  }
}

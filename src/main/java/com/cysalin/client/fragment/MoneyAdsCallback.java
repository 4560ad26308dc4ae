/*
 * HTTP callback for MoneyFragment's ad request. Only method 0 is handled, and every other method
 * value is ignored. On an OK code it reads data.ads: a non-empty job_carousel array becomes
 * fragment.adItems, is passed to the header widget, and starts auto-play; the first entry of a
 * non-empty job_activity list is bound to the middle widget. A non-OK code shows msg as a toast.
 * JSON errors are only printed, and onError does nothing.
 */
package com.cysalin.client.fragment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cysalin.client.model.AdModel;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.JsonUtil;

class MoneyAdsCallback extends HttpCallback {
    final MoneyFragment fragment;

    MoneyAdsCallback(MoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(int method, String response) {
        switch (method) {
            case 0:
                try {
                    JSONObject jsonData = new JSONObject(response);
                    if (HttpUtil.ResultCode.OK.code.equals(jsonData.optString("code"))) {
                        JSONObject data = jsonData.optJSONObject("data");
                        JSONObject ads = data.optJSONObject("ads");
                        JSONArray slideJson = ads.optJSONArray("job_carousel");
                        // An absent or empty carousel leaves the earlier adItems and header
                        // contents as they were, and auto-play is not restarted.
                        if (slideJson != null && slideJson.length() > 0) {
                            fragment.adItems = JsonUtil.parseNewsList(slideJson);
                            fragment.headerWidget.setItems(fragment.adItems);
                            fragment.headerWidget.startAutoPlay();
                        }
                        // The activity block is checked on its own, so a reply can update the
                        // carousel, the special item, both or neither.
                        JSONArray jsonArray = ads.optJSONArray("job_activity");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<AdModel> arrayList = JsonUtil.parseNewsList(jsonArray);
                            // Only the first parsed entry is shown; e.g. three activity entries
                            // bind just the one at index 0.
                            if (arrayList != null && !arrayList.isEmpty()) {
                                fragment.middleWidget.bindSpecial(arrayList.get(0));
                            }
                        }
                    } else {
                        fragment.mainActivity.showToastMessage(jsonData.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(int method, okhttp3.Request error, Exception ex) {

    }
}

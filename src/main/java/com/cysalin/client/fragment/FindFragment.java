/*
 * Shows a paged feed of activities in a pull-to-refresh list and opens a share page for an item.
 * requestPage sends the shared pageNo, and onListResponse clears the list only while pageNo is
 * still 1, then advances pageNo for the next load. The adapter is made once over the activities
 * list. onShareResponse reads a URL from the server, adds the user-id query and opens
 * WebViewShareActivity with the share text held in the fragment's fields.
 */
package com.cysalin.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysalin.client.R;
import com.cysalin.client.activity.MainNewActivity;
import com.cysalin.client.activity.WebViewShareActivity;
import com.cysalin.client.adapter.FindAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.FindModel;
import com.cysalin.client.model.H5UrlManager;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity feed; initView finds the views and initData loads data and sets listeners, so
 * initView must run first.
 */
public class FindFragment extends BaseFragment {
    private static final String TAG = "FindFragment";

    PullToRefreshListView listView;

    ArrayList<FindModel> activities;
    FindAdapter adapter;

    String shareTitle,shareContent,shareImageUrl,linkUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getActivity()==null) return null;
        // The host must be a MainNewActivity; any other host fails this cast.
        activity = (MainNewActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_find, null);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void initView() {
        // Wires the base retry layout before the list is looked up.
        super.initView();
        activities = new ArrayList<FindModel>();
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefresh_listView_my_collection);
    }

    @Override
    public void initData() {
        super.initData();
        // The first request goes out with pageNo as it stands, which is 1 on a fresh fragment.
        requestPage(pageNo);
        listView.setOnItemClickListener(new FindItemClickListener(this));
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new FindRefreshListener(this));
    }

    /**
     * Next page to request; onListResponse advances it after each page that has an activity array.
     */
    int pageNo = 1;

    void requestPage(int page) {
        // A loading indicator is shown for each page request.
        activity.showLoading();
        JSONObject params = new JSONObject();
        try {
            params.put("pageNo", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.init(requestCallback).sendWithToken(0, Constants.URL_FX_INDEX_DATA, "PageVO", params);
    }

    HttpCallback requestCallback = new FindApiCallback(this);

    /**
     * shareTitle, shareContent and shareImageUrl must hold the chosen item's values before this
     * runs, because they are copied into the intent as they are.
     */
    void onShareResponse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            String code = json.optString("code");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                String url = json.optString("data");
                Intent intent = new Intent(activity, WebViewShareActivity.class);
                intent.putExtra("title", shareTitle);
                intent.putExtra("context", shareContent);
                intent.putExtra("imageViewUrl", shareImageUrl);
                // The server's URL gets the current user's id query added before it is opened.
                intent.putExtra("url", H5UrlManager.appendQuery(url, H5UrlManager.buildUserIdQuery()));
                startActivity(intent);
            } else {
                activity.showToastMessage(json.optString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void onListResponse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            String code = json.optString("code");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                if (json.has("data")) {
                    JSONObject dataObject = json.optJSONObject("data");
                    // A response without an activity array leaves both the list and pageNo
                    // unchanged.
                    if (!dataObject.has("activity"))
                        return;
                    // For example, with pageNo at 1 the old entries are cleared, page 1 is added
                    // and pageNo becomes 2; the next load then appends page 2.
                    if (pageNo == 1) {
                        activities.clear();
                    }
                    // pageNo grows even when the array is empty.
                    pageNo++;
                    JSONArray findArray = dataObject.optJSONArray("activity");
                    for (int i = 0; i < findArray.length(); i++) {
                        JSONObject findObject = findArray.optJSONObject(i);
                        // Each JSON key feeds the setter on the matching line below: for example,
                        // id goes to setTitle, title goes to setCover and context goes to
                        // setImageUrl.
                        String idStr = findObject.optString("id");
                        String coverStr = findObject.optString("title", "");
                        String imageUrlStr = findObject.optString("context");
                        String linkUrlStr = findObject.optString("href");
                        String descStr = findObject.optString("createDate");
                        String timeStr = findObject.optString("updateDate");
                        String authorStr = findObject.optString("url");
                        String viewsStr = findObject.optString("pv");
                        String categoryStr = findObject.optString("pjoin");
                        String tagStr = findObject.optString("retime");
                        String statusStr = findObject.optString("marker");

                        FindModel findModel = new FindModel();
                        findModel.setTitle(idStr);
                        findModel.setCover(coverStr);
                        findModel.setImageUrl(imageUrlStr);
                        findModel.setLinkUrl(linkUrlStr);
                        findModel.setDesc(descStr);
                        findModel.setTime(timeStr);
                        findModel.setAuthor(authorStr);
                        findModel.setViews(viewsStr);
                        findModel.setCategory(categoryStr);
                        findModel.setTag(tagStr);
                        findModel.setStatus(statusStr);
                        activities.add(findModel);
                    }
                    // The adapter is built once over activities; later pages only notify it, so
                    // the scroll position is kept.
                    if (adapter == null) {
                        adapter = new FindAdapter(getActivity(), activities);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

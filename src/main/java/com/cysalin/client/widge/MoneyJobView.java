/*
 * Shows a recommended job list that loads itself over HTTP. loadJobs posts a first-page search
 * carrying the user id through HttpUtil. JobListCallback then calls parseJobs, pushes the result
 * into the adapter and resizes the list. The jobs list is shared with JobListCallback and
 * JobItemClickListener, so item taps read the last parsed list.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.MoneyJobAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.PartTimeJobModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyJobView extends BaseView {
    private final static String TAG = "MoneyFragmentThree";

    final Context context;
    private View rootView;
    ListView listView;
    MoneyJobAdapter adapter;
    ArrayList<PartTimeJobModel> jobs = new ArrayList<>();
    /**
     * The callback is created once per view, so every loadJobs call reuses the same callback bound
     * to this view.
     */
    HttpCallback httpCallback = new JobListCallback(this);

    public MoneyJobView(Context context) {
        this.context = context;
        initViews();
    }

    @Override
    public View getView() {
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    @Override
    protected void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.money_fragment_three, null);
        listView = (ListView) rootView.findViewById(R.id.money_job_recommend_lv);
        // The adapter starts on the initially empty jobs list; later lists reach it through
        // setItems in JobListCallback.
        adapter = new MoneyJobAdapter(context, jobs, 10);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new JobItemClickListener(this));
    }

    /**
     * Sets the given list's height to the sum of its rows plus dividers, each row measured with
     * unconstrained specs. If no adapter is set, the height is left alone.
     */
    public void adjustListHeight(ListView view) {
        ListAdapter adapter = view.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, view);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // With no rows there are no dividers, so the divider term is zero.
            params.height = totalHeight
                    + (view.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
            view.setLayoutParams(params);
        }
    }

    public void loadJobs() {
        // Only userId and pageNo carry values; every other field is sent as an empty string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", UserSession.userId);
            jsonObject.put("job", "");
            jsonObject.put("jobCode", "");
            jsonObject.put("cityId", "");
            jsonObject.put("areaId", "");
            jsonObject.put("sort", "");
            jsonObject.put("longitude", "");
            jsonObject.put("latitude", "");
            jsonObject.put("pageNo", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtil.init(httpCallback).sendWithToken(0, Constants.URL_JOB_SEARCH, "SearchParameterVO", jsonObject);
    }

    void parseJobs(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            // jobs changes only when the code matches OK and a "data" key exists. Otherwise, or if
            // the text is not valid JSON, the previous list stays.
            if (HttpUtil.ResultCode.OK.code.equals(code) && jsonObject.has("data")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                jobs = (ArrayList<PartTimeJobModel>) JsonUtil.parseJobList(jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}

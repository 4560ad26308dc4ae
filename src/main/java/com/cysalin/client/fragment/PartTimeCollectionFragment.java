/*
 * Shows the signed-in user's collected part-time jobs in a pull-to-refresh list that pages through
 * results. initData clears jobList, resets currentPage to 1 and requests that page. parseJobList
 * appends each returned job and then either advances currentPage or clears hasMore. The refresh,
 * item-click, handler and HTTP callbacks are separate classes, each built with this fragment.
 */
package com.cysalin.client.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysalin.client.R;
import com.cysalin.client.activity.BaseActivity;
import com.cysalin.client.adapter.JobListAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.PartTimeJob;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.HttpUtil.ResultCode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兼职收藏
 */
public class PartTimeCollectionFragment extends BaseFragment {

    /**
     * log tag
     */
    private static final String TAG = "PartTimeCollectionFragment";

    /**
     * 上拉下拉的listview
     */
    PullToRefreshListView listView;
    JobListAdapter jobAdapter;
    RelativeLayout collectionLayout;
    private ImageView emptyImage;
    /**
     * Next page to request; starts at 1 and is advanced only by parseJobList.
     */
    int currentPage = 1;
    /**
     * Set to false by parseJobList when a page returns fewer than 10 jobs or no data array.
     */
    boolean hasMore = true;

    ArrayList<PartTimeJob> jobList = new ArrayList<>();

    /**
     * Bound to the looper of the thread that constructs the fragment, so its messages are handled
     * on that thread by the callback.
     */
    Handler handler = new Handler(new PartTimeCollectionHandlerCallback(this));

    HttpCallback requestListener = new PartTimeCollectionCallback(this);// 请求类

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() == null) {
            return null;
        }
        // The host must be a BaseActivity, or the cast throws ClassCastException.
        activity = (BaseActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_my_collection, null);
        initView();
        return rootView;
    }

    @Override
    public void initView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefresh_listView_my_collection);
        collectionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_collection);
        emptyImage = (ImageView) rootView.findViewById(R.id.imageView);

        // BOTH enables pull-down at the top and pull-up at the bottom; the two proxies below label
        // the header (true, false) and the footer (false, true) separately.
        listView.setMode(Mode.BOTH);

        ILoadingLayout layout0 = listView.getLoadingLayoutProxy(true, false);
        layout0.setPullLabel("下拉刷新...");
        layout0.setRefreshingLabel("正在刷新...");
        layout0.setReleaseLabel("释放刷新...");

        ILoadingLayout layout1 = listView.getLoadingLayoutProxy(false, true);
        layout1.setPullLabel("上拉加载更多...");
        layout1.setRefreshingLabel("正在加载...");
        layout1.setReleaseLabel("释放加载更多...");

        ListView realListView = listView.getRefreshableView();
        realListView.setDivider(null);
        // The divider height is 15 dp converted to pixels for this activity's display.
        realListView.setDividerHeight(CommonUtil.dp2px(15, activity));
        realListView.setSelector(android.R.color.transparent);
        realListView.setHeaderDividersEnabled(false);
        realListView.setFooterDividersEnabled(false);
        listView.setOnRefreshListener(new PartTimeCollectionRefreshListener(this));

        realListView.setOnItemClickListener(new PartTimeCollectionItemClickListener(this));

        // The adapter is built over jobList, the same list that parseJobList appends to and
        // initData clears.
        jobAdapter = new JobListAdapter(activity, jobList);
        realListView.setAdapter(jobAdapter);
    }

    @Override
    public void initData() {
        // Starts over: earlier pages are dropped before page 1 is requested.
        jobList.clear();
        currentPage = 1;
        requestJobs(currentPage);
    }


    /**
     * 解析数据
     */
    void parseJobList(String resultData) {
        try {
            JSONObject obj = new JSONObject(resultData);
            String code = obj.optString("code");
            String msg = obj.optString("msg");
            // A non-OK code shows the server's msg as a toast and leaves the list and paging
            // fields unchanged.
            if (ResultCode.OK.code.equals(code)) {
                if (obj.optJSONArray("data") != null) {
                    JSONArray array = obj.optJSONArray("data");
                    // optJSONArray gives null when data is missing or not an array; that case is
                    // handled like missing data.
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws for a non-object element; the catch then stops
                        // parsing, keeps the jobs already added and leaves currentPage as it was.
                        JSONObject temp = array.getJSONObject(i);
                        PartTimeJob job = new PartTimeJob();
                        job.setJobRecordId(temp.optString("jobRecordId", ""));
                        job.setJobSalaryAmount(temp.optString("jobSalaryAmount", ""));
                        job.setJobSalaryUnit(temp.optString("jobSalaryUnit", ""));
                        job.setJobName(temp.optString("jobName", ""));
                        job.setJobLocation(temp.optString("jobLocation", ""));
                        job.setIcon(temp.optString("icon", ""));
                        jobList.add(job);
                    }
                    // A full page is taken to be 10 items. Example: page 1 returns 10 jobs, so
                    // currentPage becomes 2; page 2 returns 4, so hasMore becomes false and
                    // currentPage stays 2.
                    if(array.length() < 10){
                        hasMore = false;
                    }else {
                        currentPage++;
                    }
                } else {
                    hasMore = false;
                    activity.showToastMessage("暂无更多数据");
                }

            } else {
                activity.showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据页码请求数据
     */
    void requestJobs(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId",UserSession.userId);
            params.put("pageNow", page);// 当前页
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request code 0 tags this call. The send is outside the try, so it still goes out if a
        // put failed.
        HttpUtil.init(requestListener).sendWithToken(0, Constants.URL_PARTTIME_USER_COLLECT, "PartTimeVo", params);
    }



}

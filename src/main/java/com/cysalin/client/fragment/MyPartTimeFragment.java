/*
 * Lists the user's part-time jobs for one filter type, loaded a page at a time. onCreateView
 * restores the type from the arguments and binds a list that supports both pull-down refresh and
 * pull-up paging. The adapter shares the items list. initData clears that list and restarts from
 * page 1, while the listeners fetch more pages through requestPage. Replies go to a
 * MyPartTimeListCallback, and messages go to a Handler callback, both built with this fragment. A
 * result from a started activity can mark one listed job as changed.
 */
package com.cysalin.client.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cysalin.client.R;
import com.cysalin.client.activity.BaseActivity;
import com.cysalin.client.activity.PartTimeListActivity;
import com.cysalin.client.adapter.MyPartTimeAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.MyPartTimeJobModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MyPartTimeFragment extends BaseFragment {

    private static final String TAG = "MyPartTimeFragment";
    /**
     * These filter values are mapped to server status strings in loadPage.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_ONGOING = 1;
    private static final int TYPE_FINISHED = 2;
    RelativeLayout contentLayout;
    private TextView wantText;
    private ImageView emptyImage;
    PullToRefreshListView listView;
    MyPartTimeAdapter adapter;

    public boolean hasMore = true;
    int pageNumber = 1;
    ArrayList<MyPartTimeJobModel> items = new ArrayList<>();
    /**
     * Messages posted to this handler are processed by MyPartTimeHandlerCallback on the thread
     * that created the fragment.
     */
    Handler handler = new Handler(new MyPartTimeHandlerCallback(this));
    /**
     * Starts out true when the fragment is built.
     */
    boolean loading = true;
    HttpCallback requestCallback = new MyPartTimeListCallback(this);
    int type;

    // Lets the list listeners request another page.
    static void requestPage(MyPartTimeFragment fragment, int page) {
        fragment.loadPage(page);
    }

    public MyPartTimeFragment() {
    }

    public MyPartTimeFragment(int type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() == null) {
            return null;
        }
        activity = (BaseActivity) getActivity();
        // As in the constructor, the type comes from the arguments so that a system-recreated
        // instance keeps its filter.
        type = getArguments().getInt("type");
        rootView = inflater.inflate(R.layout.fragment_my_part_time, null);
        initView();
        return rootView;
    }

    @Override
    public void initView() {
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_part_time);
        emptyImage = (ImageView) rootView.findViewById(R.id.imageView);
        wantText = (TextView) rootView.findViewById(R.id.textView_i_want);
        wantText.setOnClickListener(this);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefresh_listView_my_part_time);
        // BOTH turns on pull-down refresh, which goes through initData and starts from page 1,
        // and pull-up loading of further pages.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout header = listView.getLoadingLayoutProxy(true, false);
        header.setPullLabel("下拉刷新...");
        header.setRefreshingLabel("正在刷新...");
        header.setReleaseLabel("释放刷新...");
        ILoadingLayout footer = listView.getLoadingLayoutProxy(false, true);
        footer.setPullLabel("上拉加载更多...");
        footer.setRefreshingLabel("正在加载...");
        footer.setReleaseLabel("释放加载更多...");
        ListView listView1 = listView.getRefreshableView();
        listView1.setDivider(null);
        // The divider is null but the height is still 15dp, so rows are separated by an empty gap
        // with no line drawn.
        listView1.setDividerHeight(CommonUtil.dp2px(15.0f, activity));
        listView1.setSelector(android.R.color.transparent);
        listView1.setHeaderDividersEnabled(false);
        listView1.setFooterDividersEnabled(false);
        listView.setOnRefreshListener(new MyPartTimeRefreshListener(this));
        listView1.setOnItemClickListener(new MyPartTimeItemClickListener(this));
        adapter = new MyPartTimeAdapter(activity, items);
        listView1.setAdapter(adapter);
    }

    /** 我要兼职 opens the job list. */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textView_i_want) {
            startActivity(new Intent(activity, PartTimeListActivity.class));
        } else {
            super.onClick(v);
        }
    }

    /**
     * Only result code 100 with data is handled. The job at the returned position gets a job count
     * of 2, and the list is redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            if (data != null) {
                int position = data.getExtras().getInt("position", -1);
                Logger.e(TAG, position + "...................");
                items.get(position).setJobCount(2);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initData() {
        // Clearing the list and resetting to page 1 makes a pull-down refresh replace the list
        // rather than add to it. The adapter is not notified here.
        items.clear();
        pageNumber = 1;
        loadPage(pageNumber);
    }

    private void loadPage(int page) {
        // Maps the filter to the server's status value: type 0 sends an empty string, type 1 sends
        // "1", and type 2 sends "3". Any other type also falls back to an empty string.
        String typeStr = "";
        switch(type) {
            case TYPE_ALL:
                typeStr = "";
                break;
            case TYPE_ONGOING:
                typeStr = "1";
                break;
            case TYPE_FINISHED:
                typeStr = "3";
                break;
        }
        JSONObject jsonObject = new JSONObject();
        // JSON errors are only printed, and the request is sent anyway.
        try {
            jsonObject.put("userId", UserSession.userId);
            jsonObject.put("status", typeStr);
            jsonObject.put("pageNo", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with the session token under the type name "SearchParameterVO". The reply arrives
        // at requestCallback.
        HttpUtil.init(requestCallback).sendWithToken(0, Constants.URL_FIND_MY_JOB, "SearchParameterVO", jsonObject);
    }

}

/*
 * Lists the user's investments for one status, one page per request. onCreateView restores the
 * status from the arguments, casts the host to BaseActivity, and binds a pull-up-only list whose
 * adapter shares the items list. initData asks for the page in pageNumber, and the pull listeners
 * fetch further pages through requestPage. Replies go to an InvestmentListCallback built with this
 * fragment. The empty-state text sends the user to the money-management tab.
 */
package com.cysalin.client.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import com.cysalin.client.adapter.MyInvestmentAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.MyInvestmentModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one page-loaded list of the user's investments filtered by status. The status also goes
 * into the arguments, which a system-recreated instance gets back through the empty constructor.
 */
@SuppressLint("ValidFragment")
public class MyInvestmentFragment extends BaseFragment {

    private static final String TAG = "MyInvestmentFragment";
    RelativeLayout contentLayout;
    ImageView emptyImage;
    private TextView wantInvestmentText;
    PullToRefreshListView listView;
    MyInvestmentAdapter adapter;

    public boolean hasMore = true;
    int pageNumber = 1;
    /**
     * The adapter holds this same list object, so changes made to it show after the adapter is
     * notified.
     */
    ArrayList<MyInvestmentModel> items = new ArrayList<>();
    HttpCallback requestCallback = new InvestmentListCallback(this);
    int status;

    // Lets the list listeners request another page.
    static void requestPage(MyInvestmentFragment fragment, int page) {
        fragment.loadPage(page);
    }

    public MyInvestmentFragment() {
    }

    public MyInvestmentFragment(int status) {
        this.status = status;
        Bundle arguments = new Bundle();
        arguments.putInt("status", status);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getActivity() == null) {
            return null;
        }
        activity = (BaseActivity) getActivity();
        // The status is read back from the arguments, so an instance recreated through the empty
        // constructor keeps the filter that the other constructor stored.
        status = getArguments().getInt("status");
        rootView = inflater.inflate(R.layout.fragment_my_investment, null);
        initView();
        return rootView;
    }

    @Override
    public void initView() {
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_investment);
        emptyImage = (ImageView) rootView.findViewById(R.id.imageView);
        wantInvestmentText = (TextView) rootView.findViewById(R.id.textView_i_want_investment);
        wantInvestmentText.setOnClickListener(this);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefresh_listView_my_investment);
        // PULL_FROM_END allows only pull-up loading; there is no pull-down refresh here.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ILoadingLayout footer = listView.getLoadingLayoutProxy(false, true);
        footer.setPullLabel("上拉加载更多...");
        footer.setRefreshingLabel("正在加载...");
        footer.setReleaseLabel("释放加载更多...");
        ListView listView1 = listView.getRefreshableView();
        listView1.setDivider(getResources().getDrawable(R.drawable.divider_white_line_15dp));
        // Converts 0.5dp to pixels for this activity's screen density, giving a thin divider line.
        listView1.setDividerHeight(CommonUtil.dp2px(0.5f, activity));
        listView1.setSelector(android.R.color.transparent);
        listView1.setHeaderDividersEnabled(false);
        listView1.setFooterDividersEnabled(false);
        listView.setOnRefreshListener(new MyInvestmentRefreshListener(this));
        listView1.setOnItemClickListener(new MyInvestmentItemClickListener(this));
        adapter = new MyInvestmentAdapter(activity, items);
        listView1.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Asks for the current pageNumber without clearing items.
        loadPage(pageNumber);
    }

    void loadPage(int page) {
        // A failed put is only printed, and the request is still sent with whatever fields were
        // set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserSession.userId);
            jsonObject.put("status", status);
            jsonObject.put("pageNow", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent with the session token under the type name "InvestmentVo" to the
        // financing endpoint.
        HttpUtil.init(requestCallback).sendWithToken(0,
                Constants.URL_MY_FINANCING_INFORMATION, "InvestmentVo", jsonObject);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_i_want_investment:
                Logger.e(TAG, "跳转");
                // Opens tab 1 of the money-management view on the host, then finishes the host
                // activity.
                activity.openManageMoneyFragment(1);
                activity.finish();
                break;
        }
    }
}

/*
 * Lays out the money tab as a banner, a middle panel and a job list stacked in a scroll view, and
 * loads their data on each resume. The banner's auto-play runs between onResume and onPause, and
 * onPause also cancels request code 0, the code the home-data request uses.
 */
package com.cysalin.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cysalin.client.R;
import com.cysalin.client.activity.MainNewActivity;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.model.Constants;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.widge.MoneyBannerView;
import com.cysalin.client.widge.MoneyJobView;
import com.cysalin.client.widge.MoneyTwoView;

import java.util.List;

public class MoneyFragment extends BaseFragment {
    private static final String TAG = "MoneyFragment";
    MoneyTwoView middleWidget;
    List<AdModel> adItems;
    MoneyBannerView headerWidget;
    MainNewActivity mainActivity;
    private LinearLayout contentLayout;
    private ScrollView scrollView;
    private MoneyJobView bottomWidget;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    HttpCallback dataCallback = new MoneyAdsCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getActivity() == null) return null;
        // The cast ties this fragment to MainNewActivity, whose getCurrentFragment initData calls
        // later.
        mainActivity = (MainNewActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_money, null);

        initView();
        return rootView;

    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.e(TAG, "onResume");
        initData();
        headerWidget.startAutoPlay();

    }

    @Override
    public void initView() {
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView_root);
        scrollView.smoothScrollBy(0, 20);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.money_content_ll);
        //滚动广告
        headerWidget = new MoneyBannerView(mainActivity);
        contentLayout.addView(headerWidget.getView());

        //中间页面
        middleWidget = new MoneyTwoView(mainActivity);
        contentLayout.addView(middleWidget.getView());
        //最下面的贷款信息等
        bottomWidget = new MoneyJobView(mainActivity);
        contentLayout.addView(bottomWidget.getView());
    }

    @Override
    public void initData() {

        // The home request is sent only while adItems is null or empty, so once adItems holds
        // entries, later resumes skip it.
        if (adItems == null || adItems.size() == 0) {
            requestHomeData();
        }

        // Jobs load only when MainNewActivity reports this fragment as the current one.
        if (mainActivity.getCurrentFragment() == this) {
            bottomWidget.loadJobs();
        }

    }

    private void requestHomeData() {
        //网络请求
        HttpUtil.init(dataCallback).sendStringData(0, Constants.
                URL_MAKE_MONEY_INFORMATION, "", "");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Guards against a pause before onCreateView has built headerWidget.
        if (null != headerWidget) {
            headerWidget.stopAutoPlay();
        }
        HttpUtil.cancelRequests(new int[]{0});
    }


}

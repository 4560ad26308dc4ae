/*
 * Inflates the company synopsis layout once the fragment has an activity and fetches nothing.
 * Because initView is overridden without calling super, the base class never wires the retry
 * layout for this screen.
 */
package com.cysalin.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysalin.client.R;
import com.cysalin.client.activity.BaseActivity;
import com.cysalin.client.util.Logger;

/**
 * Static content screen; both init steps do nothing.
 */
public class CompanySynopysisFragment extends BaseFragment {

    private static final String TAG = "CompanySynopysisFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no host activity, no view is returned.
        if(getActivity()==null) return null;
        Logger.e(TAG, "onCreateView");
        activity = (BaseActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_company_synopysis, null);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void initView() {}

    @Override
    public void initData() {}
}

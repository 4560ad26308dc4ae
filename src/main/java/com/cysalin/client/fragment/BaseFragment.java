/*
 * Base for the fragments below. It holds the host activity and the inflated root view, and wires a
 * tap-to-retry layout. Tapping that layout hides it and runs initData again. Every helper looks
 * its view up through rootView, so a subclass must inflate rootView before it calls initView,
 * setTitle or setTitleLeftVisibility.
 */
package com.cysalin.client.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.activity.BaseActivity;
import com.cysalin.client.callback.OnPullListener;

/**
 * Base for screens that share the click-to-refresh view and the two init steps; subclasses must
 * set rootView before any helper here runs.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, OnPullListener {
    private static final String TAG = "BaseFragment";
    protected BaseActivity activity;
    protected View rootView;
    protected LinearLayout refreshLayout;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only the retry layout is handled here; subclasses' initData decides what a retry
            // reloads.
            case R.id.ll_click_refresh:
                refreshLayout.setVisibility(View.GONE);
                initData();
                break;
            default:
                break;

        }
    }

    public final void setTitleLeftVisibility(int visibility){
        rootView.findViewById(R.id.title_left).setVisibility(visibility);
    }

    protected void setTitle(String title) {
        ((TextView)rootView.findViewById(R.id.title)).setText(title);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        try {
            // Any failure is caught and logged, so a layout without ll_click_refresh leaves
            // refreshLayout null instead of crashing the screen.
            refreshLayout = (LinearLayout) rootView.findViewById(R.id.ll_click_refresh);
            refreshLayout.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}

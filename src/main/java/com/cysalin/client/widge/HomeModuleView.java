package com.cysalin.client.widge;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cysalin.client.model.AdModel;

import java.util.List;

/**
 * Home block of loan modules, one HomeItemView row per module; a tap on a row opens its loan or
 * link.
 */
public class HomeModuleView extends BaseView {
    private final Context context;
    private LinearLayout rootView;

    public HomeModuleView(Context context) {
        this.context = context;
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
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Replaces the rows with one per module.
     */
    public void setData(List<AdModel> modules) {
        getView();
        rootView.removeAllViews();
        if (modules == null) {
            return;
        }
        for (AdModel module : modules) {
            HomeItemView itemView = new HomeItemView(context);
            itemView.setData(module);
            rootView.addView(itemView);
        }
    }

    /**
     * Laid-out height of the block in pixels, 0 before layout.
     */
    public int getHomeTwoNewHeight() {
        return rootView == null ? 0 : rootView.getHeight();
    }
}

package com.cysalin.client.widge;

import android.content.Context;
import android.view.View;

import com.cysalin.client.model.AdModel;

import java.util.List;

/**
 * Scrolling ads at the top of the wealth home page: an AdLoopView carousel whose pages open their
 * ad's link.
 */
public class TopAdsWidget extends BaseView {
    private final Context context;
    private AdLoopView adLoopView;

    public TopAdsWidget(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {
        if (adLoopView == null) {
            initViews();
        }
        return adLoopView.getView();
    }

    @Override
    protected void initViews() {
        adLoopView = new AdLoopView(context);
    }

    /**
     * The list must not be empty; each ad's title is its image URL or a drawable resource id.
     */
    public void setItems(List<AdModel> items) {
        getView();
        adLoopView.setData(items);
    }
}

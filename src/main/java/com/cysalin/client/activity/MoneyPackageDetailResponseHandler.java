/*
 * Network callback for MoneyPackageDetailActivity. After dismissing the loading view it parses the
 * reply into the activity. Only when features is non-empty does it bind and size the feature list.
 * It then draws the pie chart, fills the feature views and scrolls to offset 20. Errors only
 * dismiss the loading view.
 */
package com.cysalin.client.activity;

import com.cysalin.client.adapter.ProductFeatureAdapter;
import com.cysalin.client.util.HttpCallback;

class MoneyPackageDetailResponseHandler extends HttpCallback {
    MoneyPackageDetailResponseHandler(MoneyPackageDetailActivity activity) {
        this.activity = activity;
    }

    public void onResponse(int requestCode, String response) {
        activity.dismissLoading();
        activity.parseDetail(response);
        if (activity.features.size() > 0) {
            activity.featureList.setAdapter(new ProductFeatureAdapter(activity, activity.features));
            activity.adjustListHeight(activity.featureList);
        }
        activity.drawPieChart();
        activity.fillFeatureViews();
        activity.scrollView.smoothScrollTo(0, 20);
    }

    public void onError(int requestCode, okhttp3.Request error, Exception e) {
        activity.dismissLoading();
    }

    final MoneyPackageDetailActivity activity;
}

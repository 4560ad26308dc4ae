package com.cysalin.client.widge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.activity.WelcomeActivity;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpUtil;

class ClearCacheClickListener implements AdapterView.OnItemClickListener {
    final HomeThreeView owner;

    ClearCacheClickListener(HomeThreeView baseView) {
        owner = baseView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        if (pos == 0) {
            HttpUtil
                    .init(owner.changeListener)
                    .sendStringData(
                            0,
                            Constants.BASE_URL + "app_api/clearCache/userinfo/data",
                            "String", UserSession.userId);
            ((Activity) owner.context).startActivity(new Intent(owner.context, WelcomeActivity.class));
            ((Activity) owner.context).finish();
        }
    }
}

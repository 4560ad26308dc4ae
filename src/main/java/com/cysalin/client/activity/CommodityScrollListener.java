/*
 * Changes the commodity screen's title bar as the page scrolls. Past a fixed offset the bar turns
 * white with dark text and the section title. Back near the top it becomes transparent with white
 * text. flagEnabled records which style is applied, so the style changes only once each time the
 * threshold is crossed.
 */
package com.cysalin.client.activity;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.cysalin.client.R;
import com.cysalin.client.callback.OnScrollChangedListener;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.widge.ObservableScrollView;

/**
 * 滚动监听器
 */
class CommodityScrollListener implements OnScrollChangedListener {

    final CommodityUnwindActivity activity;

    CommodityScrollListener(CommodityUnwindActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onScrollChanged(ObservableScrollView sv, int x, int y, int oldX, int oldY) {
        // The latest offset is stored on every scroll so the activity can read the current
        // position.
        activity.scrollY = y;
        Resources r = activity.getResources();
        Drawable white = r.getDrawable(R.color.white);
        Drawable transparent = r.getDrawable(R.color.transparent);
        int titleColor = r.getColor(R.color.title_color);
        int colorWhite = r.getColor(R.color.white);

        // The threshold is 377 dp (359 + 18), converted to pixels for the current screen with
        // CommonUtil.dp2px.
        int titleY = CommonUtil.dp2px(359 + 18, activity);
        // title animation
        if (y > titleY) {
            // A true flagEnabled means the transparent style is showing. The dark style is applied
            // once, and the flag is then cleared so later scrolls skip the work.
            if (activity.flagEnabled) {
                activity.titleText.setText(activity.slideTitle.getText().toString().trim());
                activity.titleLine.setVisibility(View.VISIBLE);
                activity.titleLayout.setBackground(white);
                activity.titleText.setTextColor(titleColor);
                activity.closeText.setTextColor(titleColor);
                activity.backImage.setImageResource(R.mipmap.btn_back);
                activity.flagEnabled = false;
            }
        } else {
            // The title text is cleared on every scroll above the threshold, but the colours and
            // icon change back only when the flag shows the dark style is applied.
            activity.titleText.setText("");
            if (!activity.flagEnabled) {
                activity.titleLine.setVisibility(View.GONE);
                activity.titleLayout.setBackground(transparent);
                activity.titleText.setTextColor(colorWhite);
                activity.closeText.setTextColor(colorWhite);
                activity.backImage.setImageResource(R.mipmap.btn_back_white);
                activity.flagEnabled = true;
            }
        }

    }
}

package com.cysalin.client.activity;

import android.view.Gravity;
import android.view.View;

import com.cysalin.client.R;
import com.cysalin.client.widge.SharePopupWindow;
import com.umeng.socialize.media.UMImage;

/**
 * Browser for a Find item: shows the "url" extra and shares it through the share popup with the
 * item's "title", "context" (the description) and "imageViewUrl" extras.
 */
public class WebViewShareActivity extends BaseWebActivity {

    private SharePopupWindow sharePopup;

    @Override
    public void initView() {
        super.initView();
        setTitle(getIntent().getStringExtra("title"));
        setRightTitle("分享");
        enableRightTitleClick();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_tv) {
            if (sharePopup != null) {
                sharePopup.dismiss();
            }
            sharePopup = new SharePopupWindow(this);
            sharePopup.setShareContent(new UMImage(this, getIntent().getStringExtra("imageViewUrl")),
                    getIntent().getStringExtra("url"), getIntent().getStringExtra("title"),
                    getIntent().getStringExtra("context"));
            sharePopup.showAtLocation(pageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            super.onClick(v);
        }
    }
}

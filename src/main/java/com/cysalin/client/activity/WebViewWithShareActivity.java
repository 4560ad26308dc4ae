package com.cysalin.client.activity;

import android.view.Gravity;
import android.view.View;

import com.cysalin.client.R;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.widge.SharePopupWindow;
import com.umeng.socialize.media.UMImage;

/**
 * Browser for the shop and product pages. On a product share page ShareWebViewClient shows 分享 in
 * the title bar and keeps the product link in shareTitle; a tap on 分享 fetches the product's JSON
 * (ShareInfoCallback puts its title in shareDesc and its image in shareImageUrl) and then opens
 * the share popup for that link.
 */
public class WebViewWithShareActivity extends BaseWebActivity {

    /**
     * The page-loading bar: ShareWebViewClient shows it when a page starts and hides it when the
     * page has loaded.
     */
    View webView;
    String shareTitle;
    String shareDesc;
    String shareImageUrl;
    private SharePopupWindow sharePopup;

    HttpCallback shareInfoCallback = new ShareInfoCallback(this) {
        @Override
        public void onResponse(int code, String response) {
            super.onResponse(code, response);
            showSharePopup();
        }
    };

    @Override
    public void initView() {
        super.initView();
        webView = progressBar;
        pageView.setWebViewClient(new ShareWebViewClient(this));
        enableRightTitleClick();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_tv) {
            // The shop answers a product page asked with is_json=1 with its data as JSON.
            showLoading();
            HttpUtil.init(shareInfoCallback).sendGet(0, shareTitle + "&is_json=1");
        } else {
            super.onClick(v);
        }
    }

    private void showSharePopup() {
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
        sharePopup = new SharePopupWindow(this);
        sharePopup.setShareContent(new UMImage(this, shareImageUrl), shareTitle, shareDesc, pageView.getTitle());
        sharePopup.showAtLocation(pageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}

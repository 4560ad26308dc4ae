package com.cysalin.client.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cysalin.client.R;

/**
 * Base of the in-app browsers: shows the page of the "url" extra in activity_web_view, keeps the
 * page-loading bar that WebPageClient shows and hides, and puts each page's title in the title
 * bar. The back control steps back through the page history before it leaves the screen.
 */
public abstract class BaseWebActivity extends BaseActivity {

    ProgressBar progressBar;
    WebView pageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        pageView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_loading);
        initView();
        initData();
    }

    @Override
    public void initView() {
        enableLeftTitleClick();
        WebSettings settings = pageView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        pageView.setWebViewClient(new WebPageClient(this));
        pageView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
    }

    @Override
    public void initData() {
        pageView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left && pageView.canGoBack()) {
            pageView.goBack();
        } else {
            super.onClick(v);
        }
    }
}

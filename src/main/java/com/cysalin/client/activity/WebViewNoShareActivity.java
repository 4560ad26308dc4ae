/*
 * Shows a web page in a WebView with a loading progress bar. onCreate inflates the layout, binds
 * the views and wires the title bar, then loads the page from the url extra and attaches clients
 * that drive the progress bar and the title.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cysalin.client.R;

public class WebViewNoShareActivity extends BaseActivity {

    private static final String TAG = "WebViewNoShareActivity";

    ProgressBar progressBar;

    private WebView webView;
    private String currentUrl;
    String shareUrl;

    /**
     * Must run right after setContentView, since findViewById returns null before the layout is
     * set, and the clients below use progressBar.
     */
    private void findViews() {
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_loading);
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        findViews();

        initView();

        initData();
    }

    @Override
    public void initView() {
        enableLeftTitleClick();
        // Clicks on the right title view go to this activity's onClick.
        findViewById(R.id.title_right_tv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        currentUrl = "http://www.baidu.com";
        Bundle bundle = getIntent().getExtras();
        currentUrl = bundle.getString("url");
        webView.loadUrl(currentUrl);

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);//显示放大缩小 controler
        webSettings.setUseWideViewPort(true);//可任意比例缩放
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new NoShareWebViewClient(this));

        webView.setWebChromeClient(new NoShareWebChromeClient(this));
    }
}

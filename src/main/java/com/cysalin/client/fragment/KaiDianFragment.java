/*
 * Shows a web mall page in a WebView, building its query from the session's openId, userId and
 * unionId. View creation inflates the layout, finds the WebView and loads the page at once, so the
 * session values are read only when the view is created. JavaScript is enabled and a JsBridge is
 * exposed to the page as "myObj", while page navigation goes to a KaiDianWebViewClient that is
 * given the starting URL.
 */
package com.cysalin.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cysalin.client.R;
import com.cysalin.client.activity.BaseActivity;
import com.cysalin.client.activity.WebViewWithShareActivity;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.Logger;

public class KaiDianFragment extends BaseFragment {
	
	private static final String TAG=KaiDianFragment.class.getSimpleName();
	private WebView webView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getActivity()==null) {
			return null;
		}
		activity=(BaseActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_money_found, null);
		initView();
		initData();
		return rootView;
	}
	
	
	@Override
	public void initView() {
		webView = (WebView) rootView.findViewById(R.id.webview);
	}

	@Override
	public void initData() {
		// Values are concatenated without encoding, so a null session field becomes the text
		// "null" in the query.
		String url ="http://mall.example/wap/mall.php?openid="+
				UserSession.appOpenId+"&uid="+UserSession.userId+"&unionid="+UserSession.unionId;
		Logger.e(TAG, "开始加载网页了url == "+url);
		webView.loadUrl(url);
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsBridge(), "myObj");
		webView.setWebViewClient(new KaiDianWebViewClient(KaiDianFragment.this, url));
	}

	public class JsBridge {

		@JavascriptInterface
		public void openUrl(String url) {
			if (!CommonUtil.isEmpty(url)) {
				Intent intent=new Intent(activity,WebViewWithShareActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}

		}

	}

}

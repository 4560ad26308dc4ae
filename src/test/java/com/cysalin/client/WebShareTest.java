package com.cysalin.client;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cysalin.client.activity.MainNewActivity;
import com.cysalin.client.fragment.KaiDianFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebShareTest extends JobSupport {

    /**
     * Expected URLs are built as SERVER plus a path such as "h5/goods/1", so the property is taken
     * to end with a slash.
     */
    private static final String SERVER = System.getProperty("server.url");

    @Test
    public void pagesGoodsAndSharesOpenFromTheTabsAndOutside() throws Exception {
        final Activity main = loginAs("13800000001", "abc12345");

        // Discover: an activity opens on its H5 page with the user query and is shared to WeChat.
        click(main, R.id.money_fragment_ll);
        final ListView finds = ((PullToRefreshListView) main.findViewById(R.id.pullToRefresh_listView_my_collection)).getRefreshableView();
        // The rows arrive with the backend's answer, so the test polls until the list holds more
        // than two before clicking position 1.
        waitUntil(() -> finds.getCount() > 2);
        finds.performItemClick(null, 1, 1);
        Activity page = waitNext(main);
        String url = loaded(page, R.id.webView);
        // The URL is also the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, url.startsWith(SERVER + "h5/find/1?userId=1&token="));
        assertEquals("微信分享成功啦", share(page, R.id.rl_share_wechat));
        assertTrue(lastShare().endsWith("title=校园歌手大赛, text=校园歌手大赛报名中, url=" + url + ", image=true"));

        // Store: a banner's goods with its Base64 content, a product page, its share page shared to Moments.
        click(main, R.id.kaidian_fragment_ll);
        // Banner pages get their listeners only after the backend's data is shown, so the test
        // waits until some view under the banner has one.
        waitUntil(() -> clickable(main.findViewById(R.id.convenientBanner)) != null);
        clickable(main.findViewById(R.id.convenientBanner)).performClick();
        final Activity goods = next(main);
        waitUntil(() -> screen(goods).contains("无线耳机\n￥199.00返￥20.00\n已有35人代言"));
        // The goods description is handed to the WebView as HTML data rather than a URL, so the
        // check reads the last loadDataWithBaseURL call.
        assertTrue(shadowOf((WebView) goods.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("<h2>数码专场</h2><p>代言数码商品，每单返现。</p>"));
        ((ListView) goods.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Activity product = next(goods);
        assertTrue(loaded(product, R.id.webView).startsWith(SERVER + "h5/goods/1?userId=1&token="));
        WebView productView = (WebView) product.findViewById(R.id.webView);
        WebViewClient client = shadowOf(productView).getWebViewClient();
        String sharePage = SERVER + "wap/drp_product_share.php?id=1&isappinstalled=1";
        // Both client callbacks are called by hand, as a navigation to the share page would call
        // them; the share that follows carries the product's title and a good.php URL.
        client.shouldOverrideUrlLoading(productView, sharePage);
        client.onPageStarted(productView, sharePage, null);
        assertEquals("朋友圈分享成功啦", share(product, R.id.rl_share_wxcircle));
        assertTrue(lastShare().contains("title=无线耳机, "));
        assertTrue(lastShare().contains(", url=" + SERVER + "wap/good.php?id=1&isappinstalled=0, "));

        // Mine: the endorsed goods with their sales.
        click(main, R.id.my_fragment_ll);
        // The tap is repeated on each poll until a start is queued; peek leaves that start in
        // place for next(main).
        waitUntil(() -> {
            click(main, R.id.my_laysi_rl);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        final Activity endorsements = next(main);
        // screen() puts one TextView per line, so this expects the two totals in adjacent views.
        waitUntil(() -> screen(endorsements).contains("597.00\n60.00\n"));
        assertTrue(screen(endorsements).contains("无线耳机\n￥199.00返￥20.00"));

        // The hidden open-store tab: its mall page, and a link its page script opens.
        main.sendBroadcast(new Intent(MainNewActivity.ACTION_CHANGE_FRAGMENT).putExtra("CURRENT_FRAGMENT", 3));
        idle(100);
        WebView mall = null;
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof KaiDianFragment) {
                mall = (WebView) fragment.getView().findViewById(R.id.webview);
            }
        }
        assertEquals("http://mall.example/wap/mall.php?openid=open-1&uid=1&unionid=union-1", shadowOf(mall).getLastLoadedUrl());
        // The bridge object is called by reflection under the name the page script uses, as the
        // script would call openUrl.
        Object bridge = shadowOf(mall).getJavascriptInterface("myObj");
        bridge.getClass().getMethod("openUrl", String.class).invoke(bridge, SERVER + "h5/goods/2");
        assertEquals(SERVER + "h5/goods/2", loaded(next(main), R.id.webView));

        // Outside: a zxup:// link opens the page it names.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zxup://5?url=" + Uri.encode(SERVER + "h5/goods/3")))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest decides which activity takes the zxup link; start() needs that class named
        // on the intent.
        String receiver = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        Activity external = start(link.setClassName(RuntimeEnvironment.getApplication(), receiver));
        assertEquals(SERVER + "h5/goods/3", loaded(next(external), R.id.webView));
    }

    private static String loaded(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** Taps 分享 and the platform in the share popup; returns the toast the share's result shows. */
    private static String share(Activity activity, int platform) throws Exception {
        // title_right_tv is the 分享 button that opens the popup.
        click(activity, R.id.title_right_tv);
        waitUntil(() -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(platform).performClick();
        // The share's result posts its toast on the main looper, so it needs a short idle before
        // it can be read.
        idle(100);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** What the umeng stand-in was last asked to share. */
    private static String lastShare() {
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("ShareAction");
        return shares.get(shares.size() - 1).msg;
    }

    /**
     * Depth-first: the view itself is checked first, then each child subtree in order.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

/*
 * End-to-end tests of the main screen against the test backend, built on the JobSupport helpers.
 * The first test logs the seed user in and walks the four tabs, checking the backend's data and
 * the screens their rows open. The second test takes the update offer through a refused download
 * with no SD card, a retry once storage is mounted, and the install intent that follows. Both
 * tests must cope with the update offer and the promotion arriving in either order. updateDialog
 * tells the offer apart from other dialogs by its release-notes view.
 */
package com.cysalin.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalin.client.activity.AccountBalanceActivity;
import com.cysalin.client.activity.MainNewActivity;
import com.cysalin.client.activity.MarginActivity;
import com.cysalin.client.activity.MyEndorsementActivity;
import com.cysalin.client.activity.WebViewShareActivity;
import com.cysalin.client.activity.WebViewWithShareActivity;
import com.cysalin.client.widge.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTabsTest extends JobSupport {

    @Test
    public void tabsShowTheBackendDataAndOpenTheirScreens() throws Exception {
        // The cast holds only if login lands on the main screen; any other first screen fails here
        // with a ClassCastException.
        final MainNewActivity main = (MainNewActivity) loginAs("13800000001", "abc12345");
        // Home: credit, the gold endorsement banner and its goods; the optional update comes first.
        waitUntil(() -> main.homeRefreshNeeded && main.adNeeded && screen(main).contains("代言赚返利"));
        // screen() joins the texts with newlines, so "1000\n1000\n" needs two adjacent views both
        // reading 1000, in that order.
        assertTrue(screen(main).contains("1000\n1000\n") && screen(main).contains("双肩背包"));
        // The offer may not have shown yet; when it has, call_of_textview closes it so the
        // promotion underneath can be tapped.
        Dialog update = updateDialog();
        if (update != null) {
            update.findViewById(R.id.call_of_textview).performClick();
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_view_rl).getVisibility());
        click(main, R.id.big_ad_img);
        Activity promotion = next(main);
        assertEquals(WebViewWithShareActivity.class, promotion.getClass());
        // The port is free-form because the backend's port varies; userId=1 is the seed user, and
        // any further query may follow.
        assertTrue(promotion.getIntent().getStringExtra("url").matches("http://localhost:\\d+/h5/promote\\?userId=1.*"));

        // Discover: one page of two items, pulls keep it one page; an item opens its web page.
        click(main, R.id.money_fragment_ll);
        final PullToRefreshListView finds = (PullToRefreshListView) main.findViewById(R.id.pullToRefresh_listView_my_collection);
        // Pulls only make sense once the first page has filled the adapter.
        waitUntil(() -> finds.getRefreshableView().getAdapter() != null);
        // Each pull is left to finish before the next begins, so a load-more followed by a refresh
        // still leaves a single page.
        for (PullToRefreshBase.Mode pull : new PullToRefreshBase.Mode[] {PullToRefreshBase.Mode.PULL_FROM_END, PullToRefreshBase.Mode.PULL_FROM_START}) {
            finds.setRefreshing(pull);
            waitUntil(() -> !finds.isRefreshing());
        }
        ListView list = finds.getRefreshableView();
        // Three rows hold two items: the count includes an extra row ahead of the items, which is
        // why item position 1 below is the first item.
        assertEquals(3, list.getCount());
        // (?s) lets . cross newlines; the days-left figure depends on today's date, so only its
        // width of 1 to 3 digits is fixed.
        assertTrue(screen(main).matches("(?s).*校园歌手大赛报名中\n120浏览\n35人参与\n\\d{1,3}天剩余\n.*"));
        list.performItemClick(null, 1, 0);
        // A one-slot array lets the lambda store the activity it found, because locals captured by
        // a lambda must be effectively final.
        final Activity[] page = new Activity[1];
        waitUntil(() -> (page[0] = next(main)) != null);
        assertEquals(WebViewShareActivity.class, page[0].getClass());
        assertTrue(screen(page[0]).contains("校园歌手大赛"));
        assertTrue(page[0].getIntent().getStringExtra("url").contains("/h5/find/1?userId=1"));

        // Store: banners, goods, the shop and the categories of the mall.
        click(main, R.id.kaidian_fragment_ll);
        // The shop name and both grid cells arrive separately, so the test waits for all of them
        // before checking the texts.
        waitUntil(() -> screen(main).contains("校园小店")
                && ((GridView) main.findViewById(R.id.gridView_panel)).getCount() == 2);
        assertTrue(screen(main).contains("数码专场\n代言返现\n") && screen(main).contains("无线耳机\n￥199.00返￥20.00"));

        // Mine, through the tab broadcast: balance and bill; rows open their screens.
        main.sendBroadcast(new Intent(MainNewActivity.ACTION_CHANGE_FRAGMENT).putExtra("CURRENT_FRAGMENT", MainNewActivity.FRAGMENT_MY));
        waitUntil(() -> screen(main).contains("本期账单\n1000.00\n0.00\n"));
        assertTrue(screen(main).contains("小明\n您已实名认证"));
        click(main, R.id.my_account_balance_ll);
        assertEquals(AccountBalanceActivity.class, next(main).getClass());
        click(main, R.id.my_laysi_rl);
        assertEquals(MyEndorsementActivity.class, next(main).getClass());
        click(main, R.id.my_shouru_rl);
        assertEquals(MarginActivity.class, next(main).getClass());
    }

    @Test
    public void acceptedUpdateDownloadsTheApkAndStartsItsInstall() throws Exception {
        // Storage is removed before login so that the first accept of the offer meets no SD card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        final MainNewActivity main = (MainNewActivity) loginAs("13800000001", "abc12345");
        waitUntil(() -> main.homeRefreshNeeded && main.adNeeded);
        Dialog update = updateDialog();
        // The promotion can take the screen before the offer; closing it and idling 500 ms lets
        // the offer appear.
        if (update == null) {
            // The promotion came first: closing it brings the update offer.
            click(main, R.id.big_ad_close);
            idle(500);
            update = updateDialog();
        }
        assertTrue(((TextView) update.findViewById(R.id.textView_info)).getText().toString().startsWith("1.新增兼职收藏\n"));
        // Without an SD card the download is refused; the offer stays for another try.
        update.findViewById(R.id.attestation_textview).performClick();
        waitUntil(() -> "需要SD卡支持，请插入SD卡再下载！".equals(ShadowToast.getTextOfLatestToast()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        update.findViewById(R.id.attestation_textview).performClick();
        // Once storage is mounted, the latest dialog is expected to be the download progress.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // The dialog's title is the first child of the first child of the window's content frame.
        assertEquals("新版本1.1.4.0", ((TextView) ((ViewGroup) ((ViewGroup) loading.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0)).getText().toString());
        final Intent[] install = new Intent[1];
        // Started activities are drained one at a time and any that are not ACTION_VIEW are
        // skipped; the first VIEW intent is kept as the install request.
        waitUntil(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                install[0] = started;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        // The APK lands in download/ under external storage, named after the version shown in the
        // dialog.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "download/client-1.1.4.0.apk"), apk);
        // Opening the file as a zip and finding version.txt shows that a real archive was written,
        // not an empty or partial file.
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("version.txt") != null);
        }
        // After the install starts, the progress dialog closes and the main activity finishes.
        waitUntil(() -> !loading.isShowing() && main.isFinishing());
    }

    /** The update offer on the screen, or null. */
    private static Dialog updateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog that contains textView_info counts, so the loading dialog and
        // other popups are never taken for the offer.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.textView_info) != null ? dialog : null;
    }
}

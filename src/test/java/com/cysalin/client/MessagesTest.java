/*
 * Tests of the message centre reached from the mine tab: the index lists the categories;
 * endorsement messages open a web page; part-time messages are marked read by the backend when
 * opened and can all be deleted; a push notification's title and text show on MarginActivity. The
 * second test follows a new user's unread system message, whose tap runs its action and clears the
 * index badge. row finds a list row by the text it shows, and clickRow taps that row through the
 * ListView as a finger would.
 */
package com.cysalin.client;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cysalin.client.activity.MarginActivity;
import com.cysalin.client.activity.UPriceNewActivity;
import com.cysalin.client.activity.WebViewWithShareActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessagesTest extends JobSupport {

    @Test
    public void openReadAndDeleteMessagesAndShowAPush() throws Exception {
        Activity main = loginAs("13800000001", "abc12345");
        click(main, R.id.my_fragment_ll);
        click(main, R.id.my_xiaoxi_rl);
        Activity index = next(main);
        // The index shows each category's name followed by its latest message, so name and text
        // must be adjacent.
        waitUntil(() -> screen(index).contains("兼职助理\n超市促销员日结120元，欢迎报名"));
        assertTrue(screen(index).contains("代言助手\n代言商品赚取返利"));

        click(index, R.id.electricity_list_ll);
        Activity endorse = next(index);
        waitUntil(() -> screen(endorse).contains("代言有礼\n代言商品赚取返利"));
        clickRow(endorse, "代言有礼");
        Activity page = next(endorse);
        assertEquals(WebViewWithShareActivity.class, page.getClass());
        // The trailing & requires more query parameters after userId.
        assertTrue(page.getIntent().getStringExtra("url").contains("/h5/endorse/1?userId=1&"));

        // The index is still alive under the endorsement screen, so its next category is opened
        // from it directly.
        click(index, R.id.parttime_list_ll);
        Activity parttime = next(index);
        waitUntil(() -> screen(parttime).contains("兼职推荐"));
        // image_read is the unread mark; it is visible before the message is opened.
        assertEquals(View.VISIBLE, row(parttime, "兼职推荐").findViewById(R.id.image_read).getVisibility());
        clickRow(parttime, "兼职推荐");
        // Opening the message shows a progress dialog, and the read state is only settled once
        // that dialog closes.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The backend holds it read: a pull down shows it without the unread mark.
        ((PullToRefreshListView) parttime.findViewById(R.id.pullToRefresh_listView_my_collection)).setRefreshing();
        waitUntil(() -> row(parttime, "兼职推荐").findViewById(R.id.image_read).getVisibility() == View.INVISIBLE);
        // title_right_tv enters edit mode; select-all then delete empties the list until the empty
        // placeholder shows.
        click(parttime, R.id.title_right_tv);
        click(parttime, R.id.textview_check_all);
        click(parttime, R.id.textview_delete);
        waitUntil(() -> screen(parttime).contains("暂无消息"));

        // Starting MarginActivity directly with the JPush extras stands for the tap on a
        // notification.
        Activity push = start(new Intent(RuntimeEnvironment.getApplication(), MarginActivity.class)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "还款提醒")
                .putExtra(JPushInterface.EXTRA_ALERT, "您的账单明天到期"));
        assertTrue(screen(push).contains("Title : 还款提醒  Content : 您的账单明天到期"));
    }

    /** A new user's system message is unread; opening it runs its action (去认证) and the backend holds it read. */
    @Test
    public void openingAnUnreadSystemMessageRunsItsActionAndMarksItRead() throws Exception {
        Activity main = loginAs("13800000002", "abc12345");
        click(main, R.id.my_fragment_ll);
        click(main, R.id.my_xiaoxi_rl);
        Activity index = next(main);
        // A new user's unread count makes the system badge visible once the index has loaded.
        waitUntil(() -> index.findViewById(R.id.system_news_number_tv).getVisibility() == View.VISIBLE);
        click(index, R.id.system_list_ll);
        Activity system = next(index);
        waitUntil(() -> screen(system).contains("欢迎加入"));
        assertEquals(View.VISIBLE, row(system, "欢迎加入").findViewById(R.id.image_read).getVisibility());
        clickRow(system, "欢迎加入");
        assertEquals(UPriceNewActivity.class, waitNext(system).getClass());
        // Resuming the index by hand makes it reload its counts; the badge is gone once the
        // backend holds the message read.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(index);
        waitUntil(() -> index.findViewById(R.id.system_news_number_tv).getVisibility() == View.GONE);
    }

    /** Taps the list row that shows the text. */
    private static void clickRow(Activity activity, String text) {
        View row = row(activity, text);
        ListView list = (ListView) row.getParent();
        // getPositionForView accounts for recycling and any header rows, so the click reaches the
        // item's adapter position.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // idle(0) runs the work the click posted before the caller checks the screen.
        idle(0);
    }

    /** The list row that shows the text, or null. */
    private static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // The row is the ancestor whose parent is the ListView; a null from find (text not shown)
        // passes straight through as null.
        while (view != null && !(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}

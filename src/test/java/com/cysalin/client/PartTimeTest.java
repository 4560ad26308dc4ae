/*
 * End-to-end part-time job tests against the test backend: filter by category, apply and cancel;
 * filter by region; collect a job and remove it with a swipe menu. Each test reaches the job list
 * through jobList from the mine tab. Pages with a pager are opened with nextLaidOut, which holds
 * the backend's Store class lock so that the layout runs before data arrives. After each local
 * change the test pulls to refresh, so it checks the backend's state and not only the screen's.
 * clickRow, row and confirm tap list rows and the confirm button of a dialog.
 */
package com.cysalin.client;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalin.client.activity.JobApplyActivity;
import com.cysalin.client.activity.MyJobDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PartTimeTest extends JobSupport {

    @Test
    public void findAJobApplyThenCancelItInMyJobs() throws Exception {
        Activity list = jobList(loginAs("13800000001", "abc12345"));
        click(list, R.id.textView_position);
        // The category filter is a popup window; its content view holds the list of categories.
        clickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "家教");
        // The test waits for the old results to leave before waiting for the filtered ones, so a
        // stale screen cannot satisfy the check.
        waitUntil(() -> !screen(list).contains("超市促销员"));
        waitUntil(() -> screen(list).contains("初中数学家教"));
        clickRow(list.getWindow().getDecorView(), "初中数学家教");
        Activity detail = next(list);
        // The detail's fields arrive in one response; company, city, industry and rating are
        // adjacent texts.
        waitUntil(() -> screen(detail).contains("启明教育\n北京市\n教育培训\n4.5分"));
        assertTrue(screen(detail).contains("80.00\n/小时\n时间不限"));
        click(detail, R.id.check_company_rl);
        assertTrue(screen(next(detail)).contains("公司简介\n在招职位"));
        // enter_btn asks for confirmation; the application starts only after confirm().
        click(detail, R.id.enter_btn);
        confirm();
        Activity[] applied = new Activity[1];
        waitUntil(() -> (applied[0] = next(detail)) != null);
        assertEquals(JobApplyActivity.class, applied[0].getClass());
        assertTrue(screen(applied[0]).contains("申请成功\n完成\n初中数学家教\n80.00/小时"));

        click(applied[0], R.id.jobSuccess);
        // The success button opens My Jobs, whose pager must lay out before the list's data comes
        // back.
        Activity mine = nextLaidOut(applied[0]);
        waitUntil(() -> screen(mine).contains("初中数学家教\n北京市朝阳区望京"));
        assertTrue(screen(mine).contains("申请中\n薪酬：80.00元/小时\n取消申请"));
        clickRow(mine.getWindow().getDecorView(), "初中数学家教");
        Activity record = next(mine);
        assertEquals(MyJobDetailActivity.class, record.getClass());
        waitUntil(() -> screen(record).contains("报名成功，等待商家确认"));
        assertTrue(screen(record).contains("申请中"));
        // funtion_btn is the cancel action while the record reads 申请中.
        click(record, R.id.funtion_btn);
        confirm();
        waitUntil(record::isFinishing);
        ShadowActivity result = shadowOf(record);
        // Robolectric does not pass the finished screen's result back to its caller by itself, so
        // it is handed to My Jobs here with the record's own intent as the request.
        shadowOf(mine).receiveResult(record.getIntent(), result.getResultCode(), result.getResultIntent());
        idle(0);
        // After the result the row shows the closed state and its cancel button is gone.
        assertTrue(screen(mine).contains("已关闭") && !screen(mine).contains("取消申请"));
        // The backend holds it closed: a pull down shows it so.
        ((PullToRefreshListView) mine.findViewById(R.id.pullToRefresh_listView_my_part_time)).setRefreshing();
        waitUntil(() -> !((PullToRefreshListView) mine.findViewById(R.id.pullToRefresh_listView_my_part_time)).isRefreshing());
        assertTrue(screen(mine).contains("初中数学家教\n北京市朝阳区望京") && screen(mine).contains("已关闭"));
    }

    @Test
    public void theRegionFilterListsOnlyThatRegionsJobs() throws Exception {
        // A different seed user keeps the filter state apart from the other tests.
        Activity list = jobList(loginAs("13800000003", "abc12345"));
        click(list, R.id.textView_location);
        clickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "上海");
        // Each filter choice has to both add its region's jobs and drop the other region's.
        waitUntil(() -> screen(list).contains("餐厅服务员") && !screen(list).contains("超市促销员"));
        click(list, R.id.textView_location);
        clickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "北京");
        waitUntil(() -> screen(list).contains("超市促销员") && !screen(list).contains("餐厅服务员"));
    }

    @Test
    public void collectAJobThenRemoveItBySwiping() throws Exception {
        Activity main = loginAs("13800000001", "abc12345");
        Activity list = jobList(main);
        clickRow(list.getWindow().getDecorView(), "超市促销员");
        Activity detail = next(list);
        waitUntil(() -> screen(detail).contains("星河超市"));
        click(detail, R.id.collect_iv);
        // The toast confirms that the backend accepted the collect; the icon text is checked after
        // it.
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen(detail).contains("已收藏"));

        // jobList left main on the mine tab, so the collection row can be clicked straight away.
        click(main, R.id.my_shoucang_rl);
        Activity collection = nextLaidOut(main);
        waitUntil(() -> screen(collection).contains("超市促销员"));
        assertTrue(screen(collection).contains("120.00元\n/天"));
        View row = row(find(collection.getWindow().getDecorView(), "超市促销员"));
        assertEquals("北京市海淀区中关村大街1号", ((TextView) row.findViewById(R.id.textView_location)).getText().toString());
        // The swipe starts at the row's vertical centre, given in the list's own coordinates.
        swipeLeft((ListView) row.getParent(), row.getTop() + row.getHeight() / 2f);
        // A tap on a row is ignored while its menu is open.
        clickRow(collection.getWindow().getDecorView(), "超市促销员");
        // With the row's menu open the tap starts nothing, so next returns null.
        assertNull(next(collection));

        // item_right is the delete action in the swiped-open menu.
        row.findViewById(R.id.item_right).performClick();
        waitUntil(() -> !screen(collection).contains("超市促销员"));
        // The backend no longer holds it: a pull down finds no collection.
        ((PullToRefreshScrollView) collection.findViewById(R.id.pullToRefresh_listView_my_collection)).setRefreshing();
        // An empty collection answers a refresh with this toast rather than with rows.
        waitUntil(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen(collection).contains("超市促销员"));
    }

    /** From the main screen: 我的 -> 我的兼职 -> 我要兼职, the job list once it shows its jobs. */
    private static Activity jobList(Activity main) throws Exception {
        click(main, R.id.my_fragment_ll);
        click(main, R.id.my_jianzhi_rl);
        Activity mine = nextLaidOut(main);
        click(mine, R.id.textView_i_want);
        Activity list = next(mine);
        waitUntil(() -> screen(list).contains("超市促销员"));
        return list;
    }

    /**
     * Opens the screen the activity started last while the backend holds its answers back, as a
     * network's delay would: its pager lays out the pages before the first page's list arrives.
     */
    private static Activity nextLaidOut(Activity from) throws Exception {
        // Holding the monitor of the backend.Store class blocks any backend code that synchronizes
        // on that class. The new screen and its pager lay out during the 100 ms idle; the lock is
        // released on return and the answers then flow.
        synchronized (Class.forName("backend.Store")) {
            Activity next = next(from);
            idle(100);
            return next;
        }
    }

    /** Taps the list row under the root that shows the text. */
    private static void clickRow(View root, String text) {
        // The text must lie inside a list row; row() climbs until the parent is a ListView.
        View row = row(find(root, text));
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle(0);
    }

    /** The list row holding the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Presses 确定 in the confirm dialog shown last. */
    private static void confirm() {
        // attestation_textview is the confirm button of the app's dialogs; idle(0) runs what the
        // click posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.attestation_textview).performClick();
        idle(0);
    }
}

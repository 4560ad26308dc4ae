/*
 * Checks bank card binding, listing and deletion in the swipe list, and a withdrawal confirmed
 * with a pay password set in account security. Both tests log in through mineTab and move between
 * screens with JobSupport's click and next. cards waits on the list's row count, because rows
 * arrive after a server reply, and opened waits for the next screen for the same reason. keypad
 * presses digits on the latest popup, and withdrawWith hands the password screen's result back to
 * the withdrawal screen by hand.
 */
package com.cysalin.client;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalin.client.activity.AccountBalanceActivity;
import com.cysalin.client.activity.BindingSuccessActivity;
import com.cysalin.client.activity.DepositeSuccessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankCardTest extends JobSupport {

    /** Binds a second card with the SMS code, lists both, keeps the default one and deletes the new one. */
    @Test
    public void bindListDelete() throws Exception {
        // This user starts with one card, so the list must first show one row.
        Activity main = mineTab("13800000001");
        click(main, R.id.my_account_balance_ll);
        Activity balance = next(main);
        click(balance, R.id.title_right_tv);
        Activity list = cards(next(balance), 1);
        click(list, R.id.add_bank_card_rl);

        Activity bind = next(list);
        type(bind, R.id.card_num, "6227001234567890123");
        // The card field groups the digits in fours as they are typed.
        assertEquals("6227 0012 3456 7890 123", ((TextView) bind.findViewById(R.id.card_num)).getText().toString());
        click(bind, R.id.auth_code_send_btn);
        // Sending the code shows a dialog, and its closing marks the request as answered.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(bind, R.id.auth_code_tv, backend.BackendServer.lastSmsCode("13800000001"));
        click(bind, R.id.next_step);
        Activity done = opened(bind);
        assertEquals(BindingSuccessActivity.class, done.getClass());
        assertTrue(screen(done).contains("绑卡成功"));

        click(done, R.id.title_right_tv);
        balance = next(done);
        assertEquals(AccountBalanceActivity.class, balance.getClass());
        click(balance, R.id.title_right_tv);
        list = cards(next(balance), 2);
        // The new card shows its bank and last four digits: 0123 from 6227001234567890123.
        assertTrue(screen(list).contains("建设银行\n尾号 0123"));

        ListView rows = (ListView) list.findViewById(R.id.bank_card_listview);
        // Swipes from inside the second row, 10px below its top; a positive scrollX means the row
        // slid open.
        swipeLeft(rows, rows.getChildAt(1).getTop() + 10);
        assertTrue(rows.getChildAt(1).getScrollX() > 0);
        // A swipe below the rows closes the open row and slides none.
        swipeLeft(rows, rows.getHeight() - 10);
        assertEquals(0, rows.getChildAt(1).getScrollX());
        // The first row is the default card, so its delete is refused with a dialog.
        rows.getChildAt(0).findViewById(R.id.item_right).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("默认卡不能删除！", ((TextView) refused.findViewById(R.id.dialog_msg)).getText().toString());
        // Deleting the new card leaves one row, which cards waits for.
        rows.getChildAt(1).findViewById(R.id.item_right).performClick();
        cards(list, 1);

        // balance is the balance screen reached from the success screen; reopening its list shows
        // the list the server now holds.
        click(balance, R.id.title_right_tv);
        list = cards(next(balance), 1);
        assertTrue(screen(list).contains("工商银行\n尾号 0001"));
        assertFalse(screen(list).contains("尾号 0123"));
    }

    /** Sets the pay password in account security, then confirms a withdrawal with it; a wrong one is refused. */
    @Test
    public void payPassword() throws Exception {
        Activity main = mineTab("13800000003");
        click(main, R.id.my_zhanghu_rl);
        Activity security = next(main);
        click(security, R.id.rl_pay_password);
        Activity set = next(security);
        assertTrue(screen(set).contains("设置支付密码"));
        idle(500);
        keypad("135790");
        waitUntil(set::isFinishing);

        click(main, R.id.my_account_balance_ll);
        Activity balance = next(main);
        click(balance, R.id.but_withdraw_deposit);
        Activity withdraw = next(balance);
        // A lone dot is refused as an amount.
        type(withdraw, R.id.editText_money, ".");
        click(withdraw, R.id.button_confirm);
        assertEquals("请填写正确的金额", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.editText_money, "100");
        withdrawWith(withdraw, "111111");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong password, the withdrawal screen opens no further screen.
        assertEquals(null, next(withdraw));

        withdrawWith(withdraw, "135790");
        Activity done = opened(withdraw);
        assertEquals(DepositeSuccessActivity.class, done.getClass());
        assertTrue(screen(done).contains("提现成功"));
    }

    private static Activity mineTab(String phone) throws Exception {
        Activity main = loginAs(phone, "abc12345");
        click(main, R.id.my_fragment_ll);
        return main;
    }

    /** Waits until the card list shows the number of cards. */
    private static Activity cards(Activity list, int count) throws Exception {
        ListView rows = (ListView) list.findViewById(R.id.bank_card_listview);
        waitUntil(() -> rows.getCount() == count);
        idle(100);
        return list;
    }

    /** Confirms the withdrawal with the pay password typed on the password screen. */
    private static void withdrawWith(Activity withdraw, String password) throws Exception {
        click(withdraw, R.id.button_confirm);
        Activity input = next(withdraw);
        // The amount is shown with two decimals.
        assertTrue(screen(input).contains("提现金额（元）\n100.00"));
        idle(500);
        keypad(password);
        // Handing the keypad screen's result back lets the withdrawal screen submit with the typed
        // password.
        shadowOf(withdraw).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    private static Activity opened(Activity from) throws Exception {
        final Activity[] opened = new Activity[1];
        // The array lets the lambda store the screen it found, since a captured local must be
        // effectively final; the wait loops until next returns a screen.
        waitUntil(() -> (opened[0] = next(from)) != null);
        return opened[0];
    }

    /** Types the digits on the app's pay password keypad, the popup shown last. */
    private static void keypad(String digits) {
        View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // ids is indexed by digit value, so '7' - '0' = 7 gives tv7; only the characters 0 to 9
        // are valid.
        int[] ids = {R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9};
        for (char digit : digits.toCharArray()) {
            keys.findViewById(ids[digit - '0']).performClick();
        }
        idle(100);
    }
}

/*
 * Drives the investor client through JobSupport's helpers, logged in as the seed user. Each test
 * walks from the wealth screen through a product's detail, the purchase or top-up form, the pay
 * password and a success screen, then checks the lists, earnings, assets and balance records that
 * follow. Screens are reached by following the activity each one starts, with waits on the main
 * looper while the backend answers. payWithPassword taps the keypad popup and passes the password
 * screen's result back by hand. clickText taps whatever row or button shows a given text.
 */
package com.cysalin.client;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v4.app.Fragment;

import com.cysalin.client.fragment.MyInvestmentFragment;
import com.cysalin.client.model.ScoredItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The investor client: buying a product, topping up and withdrawing, and what the screens then show. */
public class InvestTest extends JobSupport {

    /**
     * Indexed by digit, so the order must stay tv0 to tv9: KEYS['7' - '0'] is R.id.tv7.
     */
    private static final int[] KEYS = {R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4,
            R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9};

    @Test
    public void buyProductShowsInInvestmentsAndEarnings() throws Exception {
        Activity wealth = openWealthClient();
        // The product list comes from the backend, so the test polls rather than reading the
        // screen at once.
        waitUntil(() -> screen(wealth).contains("学贷宝"));
        clickText(wealth, "学贷宝");
        Activity detail = next(wealth);
        waitUntil(() -> screen(detail).contains("到期还本付息"));
        // The chart keeps its slices in a private "items" field, read by reflection; the test
        // expects at least two slices.
        List<ScoredItem> debts = ReflectionHelpers.getField(detail.findViewById(R.id.pieChart_debt), "items");
        assertEquals("60% 助学贷款", debts.get(0).getLabel());
        assertEquals(40f, debts.get(1).getValue(), 0.01f);
        click(detail, R.id.btn_sure);
        Activity buy = next(detail);
        // The form is ready once the balance of 1000.00 shows. Against it, 2000 is refused as over
        // the balance and disables next_sure, 50 is refused as under the 100 minimum, and 200
        // passes.
        waitUntil(() -> screen(buy).contains("1000.00"));

        type(buy, R.id.edittext_input_money, "2000");
        assertTrue(screen(buy).contains("账户余额不足"));
        assertFalse(buy.findViewById(R.id.next_sure).isEnabled());
        type(buy, R.id.edittext_input_money, "50");
        assertTrue(screen(buy).contains("金额不能小于100元"));
        type(buy, R.id.edittext_input_money, "200");
        assertTrue(buy.findViewById(R.id.next_sure).isEnabled());
        click(buy, R.id.next_sure);
        // next(buy) is the password screen that next_sure opened.
        payWithPassword(buy, next(buy), "123456");
        // The success screen opens only after the backend accepts the purchase, hence the wait.
        Activity success = waitNext(buy);
        assertTrue(screen(success).contains("学贷宝,200元"));

        click(success, R.id.check_invest_list_rl);
        Activity investments = next(success);
        waitUntil(() -> screen(investments).contains("+4.24"));
        clickText(investments, "学贷宝");
        Activity investment = next(investments);
        waitUntil(() -> screen(investment).contains("200.00"));
        // The system brings a page back after process death from its class name alone.
        Fragment.instantiate(investments, MyInvestmentFragment.class.getName(), null);

        // The wealth screen is still alive behind the others, and its "my" tab reloads with the
        // purchase.
        click(wealth, R.id.my_fragment_ll);
        waitUntil(() -> screen(wealth).contains("4.24"));
        click(wealth, R.id.my_current_bill_ll);
        Activity earnings = next(wealth);
        waitUntil(() -> screen(earnings).contains("学贷宝\n+4.24"));
        click(wealth, R.id.my_account_balance_ll);
        Activity assets = next(wealth);
        // The balance drops from 1000 to 800.00 and 200.00 is now invested, so the invested slice
        // is 200 / (800 + 200) = 20.
        waitUntil(() -> screen(assets).contains("800.00\n200.00"));
        List<ScoredItem> slices = ReflectionHelpers.getField(assets.findViewById(R.id.pieChart_assets), "items");
        assertEquals("在投本金", slices.get(1).getLabel());
        assertEquals(20f, slices.get(1).getValue(), 0.01f);
    }

    @Test
    public void buyingAnotherProductRecordsThatProduct() throws Exception {
        Activity wealth = openWealthClient();
        waitUntil(() -> screen(wealth).contains("品贷宝"));
        clickText(wealth, "品贷宝");
        Activity detail = next(wealth);
        // The product starts with 500000.00 available. After buying 240, the reopened detail must
        // show 500000 - 240 = 499760.00.
        waitUntil(() -> screen(detail).contains(" 500000.00 元"));
        click(detail, R.id.btn_sure);
        Activity buy = next(detail);
        waitUntil(() -> screen(buy).contains("1000.00"));
        type(buy, R.id.edittext_input_money, "240");
        click(buy, R.id.next_sure);
        payWithPassword(buy, next(buy), "123456");
        Activity success = waitNext(buy);
        click(success, R.id.check_invest_list_rl);
        Activity investments = next(success);
        waitUntil(() -> screen(investments).contains("品贷宝"));
        assertTrue(screen(investments).contains("+10.65"));

        // The detail is opened again from the wealth screen, so it loads afresh.
        clickText(wealth, "品贷宝");
        Activity again = next(wealth);
        waitUntil(() -> screen(again).contains(" 499760.00 元"));
    }

    @Test
    public void rechargeAndWithdrawChangeTheBalanceAndRecords() throws Exception {
        Activity wealth = openWealthClient();
        click(wealth, R.id.my_fragment_ll);
        click(wealth, R.id.my_account_balance_ll);
        Activity assets = next(wealth);
        waitUntil(() -> screen(assets).contains("1000.00"));
        click(assets, R.id.but_top_up);
        Activity recharge = next(assets);
        waitUntil(() -> screen(recharge).contains("尾号 6222020000000001"));
        click(recharge, R.id.button_confirm);
        // Confirming with no amount only shows a toast and opens nothing.
        assertEquals("请填写金额", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.editText_money, "300");
        click(recharge, R.id.button_confirm);
        Activity code = next(recharge);
        click(code, R.id.btn_sendCheckCode);
        // The backend keeps the last SMS code sent to each phone, and the test types that code as
        // a user would.
        waitUntil(() -> backend.BackendServer.lastSmsCode("13800000001") != null);
        idle(100);
        type(code, R.id.editText_auth_code, backend.BackendServer.lastSmsCode("13800000001"));
        click(code, R.id.but_next_step);
        Activity recharged = waitNext(code);
        assertTrue(screen(recharged).contains("您的账户成功充值300.00元"));

        click(recharged, R.id.title_right_tv);
        Activity balance = next(recharged);
        // 1000 + 300 recharged = 1300.00.
        waitUntil(() -> screen(balance).contains("1300.00"));
        click(balance, R.id.but_withdraw_deposit);
        Activity withdraw = next(balance);
        waitUntil(() -> screen(withdraw).contains("尾号 6222020000000001"));
        click(withdraw, R.id.button_confirm);
        assertEquals("请填写金额", ShadowToast.getTextOfLatestToast());
        // One cent over the 1300.00 balance is refused with a toast.
        type(withdraw, R.id.editText_money, "1300.01");
        click(withdraw, R.id.button_confirm);
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.editText_money, "");
        // Keys are appended one at a time, as typing would. The field keeps at most two decimals,
        // so the final 5 of "100.505" is dropped.
        for (char key : "100.505".toCharArray()) {
            ((EditText) withdraw.findViewById(R.id.editText_money)).append(String.valueOf(key));
        }
        assertEquals("100.50", ((TextView) withdraw.findViewById(R.id.editText_money)).getText().toString());
        click(withdraw, R.id.button_confirm);
        payWithPassword(withdraw, next(withdraw), "123456");
        Activity withdrawn = waitNext(withdraw);
        assertTrue(screen(withdrawn).contains("您的账户成功提现100.50元"));

        click(withdrawn, R.id.title_right_tv);
        Activity after = next(withdrawn);
        // 1300.00 - 100.50 = 1199.50.
        waitUntil(() -> screen(after).contains("1199.50"));
        click(after, R.id.textView_balance_details);
        Activity records = next(after);
        waitUntil(() -> screen(records).contains("提现成功"));
        // (?s) lets . span lines. The withdrawal row, with one line between its status and its
        // -100.50, must come before the recharge row with its +300.00.
        assertTrue(screen(records).matches("(?s).*提现成功\n[^\n]*\n-100\\.50\n.*充值成功\n[^\n]*\n\\+300\\.00\n.*"));
    }

    /** Logged in, from the "my" tab's settings switches to the investor client and returns its main screen. */
    private static Activity openWealthClient() throws Exception {
        Activity main = loginAs("13800000001", "abc12345");
        click(main, R.id.my_fragment_ll);
        click(main, R.id.setting_iv);
        Activity setting = next(main);
        click(setting, R.id.change_ll);
        // change_ll opens the investor client's main screen.
        return next(setting);
    }

    /** Types the digits on the pay password screen's keypad and hands its result to the paying screen. */
    private static void payWithPassword(Activity paying, Activity password, String digits) {
        // Lets the password screen show its keypad popup, so that it is the latest popup.
        idle(500);
        PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (char digit : digits.toCharArray()) {
            keypad.getContentView().findViewById(KEYS[digit - '0']).performClick();
        }
        // The paying screen's for-result request is matched with the result the keypad set on the
        // password screen. The digits must be tapped first.
        shadowOf(paying).receiveResult(shadowOf(paying).getNextStartedActivityForResult().intent,
                shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
    }

    /** Taps the row or button that shows the text. */
    private static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the TextView to the first ancestor with a click listener, or stops at a list
        // row whose parent is an AdapterView.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // A list row has no listener of its own, so the list's item click is fired with the
            // row's position and id.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // Runs the tasks the click posted.
        idle(0);
    }
}

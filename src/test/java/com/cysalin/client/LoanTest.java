/*
 * Drives the borrower flows through JobSupport's helpers: applying for a loan from the home
 * screen's loan row, repaying the current bill from the balance, and the loan calculator. preview
 * picks 6 months for the full 1000 and checks the order; confirm submits it with the pay password.
 * pay taps the keypad on the password screen and hands its result back through returnResult, which
 * also returns the pay-type choice. The amounts asserted follow the flat-rate arithmetic of the
 * class comment.
 */
package com.cysalin.client;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cysalin.client.activity.UCridetActivity;
import com.cysalin.client.widge.HomeItemView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Loans of the seed user (credit 1000, balance 1000) at the stand-in's rate of 1% a month, flat on
 * the whole amount: 1000 over 6 months is 1000 / 6 + 1000 * 0.01 = 176.67 a month, 10.00 of it
 * interest, 1060.00 in all.
 */
public class LoanTest extends JobSupport {

    @Test
    public void applyThroughTheHomeLoanRowThenSeeTheLoanAndItsPlan() throws Exception {
        Activity main = loginAs("13800000001", "abc12345");
        Activity success = confirm(preview(main));
        assertTrue(screen(success).contains("借款申请已提交"));
        // The whole 1000.00 of credit was borrowed.
        assertEquals("1000.00", text(success, R.id.cridet_money_tv));

        click(success, R.id.cridetSuccess);
        Activity loans = next(success);
        waitUntil(() -> screen(loans).contains("还款中\n1000.00元"));
        ListView list = (ListView) loans.findViewById(R.id.listView_record);
        // The loan just taken is the first row, at position 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity details = next(loans);
        waitUntil(() -> screen(details).contains("176.67元\n6期"));
        click(details, R.id.editText_refund_plan);
        Activity plan = next(details);
        // Total 6 × 176.67 ≈ 1060.00, of which 1000.00 is principal and 6 × 10.00 = 60.00 is
        // interest.
        waitUntil(() -> screen(plan).contains("1060.00\n1000.00\n60.00"));
    }

    @Test
    public void repayThisMonthsBillFromTheBalanceWithThePayPassword() throws Exception {
        Activity main = loginAs("13800000001", "abc12345");
        confirm(preview(main));
        click(main, R.id.my_fragment_ll);
        // The loan adds 1000 to the 1000 balance, giving 2000.00, and the bill is one instalment
        // of 176.67.
        waitUntil(() -> screen(main).contains("2000.00\n176.67"));
        click(main, R.id.my_current_bill_ll);
        Activity bill = next(main);
        waitUntil(() -> screen(bill).contains("本期账单：176.67"));
        click(bill, R.id.textView_repayment);
        Activity refund = next(bill);
        waitUntil(() -> screen(refund).contains("工商银行"));
        // Pays the whole bill, then picks balance payment on the pay-type screen and returns that
        // choice.
        click(refund, R.id.textview_all_buy);
        click(refund, R.id.rl_account_pay);
        Activity payType = next(refund);
        click(payType, R.id.rl_account_balance);
        returnResult(payType, refund);
        assertTrue(screen(refund).contains("176.67\n全部购买\n余额支付\n账户余额支付\n(2000.00元)"));

        click(refund, R.id.next_sure);
        // A wrong password only shows a toast and opens nothing, so the same screen can submit
        // again.
        pay(refund, "111111");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        click(refund, R.id.next_sure);
        pay(refund, "123456");
        Activity[] done = new Activity[1];
        waitUntil(() -> (done[0] = next(refund)) != null);
        assertTrue(screen(done[0]).contains("您的本期账单成功还款176.67元\n还需还款0.00元"));

        click(main, R.id.my_account_balance_ll);
        Activity balance = next(main);
        // 2000.00 - 176.67 = 1823.33.
        waitUntil(() -> screen(balance).contains("1823.33"));
        click(balance, R.id.textView_balance_details);
        Activity records = next(balance);
        // The pull-to-refresh view wraps the real ListView, which getRefreshableView returns.
        ListView rows = ((PullToRefreshListView) records.findViewById(R.id.record_list)).getRefreshableView();
        waitUntil(() -> rows.getChildCount() > 1);
        // The row at index 1 is expected to be the repayment, so the wait above needs at least two
        // rows.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Activity deal = next(records);
        waitUntil(() -> screen(deal).contains("还款\n成功\n"));
        assertEquals("176.67", text(deal, R.id.money_tv));
    }

    /** 1000 over 12 months: 1000 / 12 + 10 = 93.33; the slider keeps to 500s: 740 gives 500, 500 / 3 + 5 = 171.67. */
    @Test
    public void calculatorComputesInstalmentAndInterestFromTheChosenAmount() throws Exception {
        Activity main = loginAs("13800000001", "abc12345");
        click(main, R.id.my_fragment_ll);
        click(main, R.id.my_daikuan_rl);
        Activity loans = next(main);
        click(loans, R.id.rl_uxue);
        Activity calc = next(loans);
        // The cells exist only after the calculator's data loads, so the null check comes first.
        waitUntil(() -> calc.findViewById(R.id.tv_month_refund12) != null
                && text(calc, R.id.tv_month_refund12).equals("￥93.33"));
        assertEquals("1000.00", text(calc, R.id.textView_money));
        // 1000 / 3 + 10 = 343.33. For 18 months, 1000 / 18 + 10 = 65.56. The interest is 10.00 a
        // month, whatever the term.
        assertEquals("￥343.33", text(calc, R.id.tv_month_refund3));
        assertEquals("￥65.56", text(calc, R.id.tv_month_refund18));
        assertEquals("￥10.00", text(calc, R.id.tv_month_accrual12));

        SeekBar bar = (SeekBar) calc.findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // A drag is simulated as start, move, stop; on release the amount is snapped to 500s.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(740);
        drag.onStopTrackingTouch(bar);
        assertEquals("500.00", text(calc, R.id.textView_money));
        assertEquals("￥171.67", text(calc, R.id.tv_month_refund3));
        // 500 × 0.01 = 5.00 interest a month.
        assertEquals("￥5.00", text(calc, R.id.tv_month_accrual3));

        // Unticking the agreement disables the apply button.
        click(calc, R.id.checkbox);
        assertFalse(calc.findViewById(R.id.btn_sure).isEnabled());
        click(calc, R.id.textView_uxue_deal);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url").startsWith("https://"));

        // Extra type 1 starts the other product; the same 1000 gives the same 93.33.
        Activity pinDai = start(new Intent(calc, UCridetActivity.class).putExtra("type", 1));
        waitUntil(() -> pinDai.findViewById(R.id.tv_month_refund12) != null
                && text(pinDai, R.id.tv_month_refund12).equals("￥93.33"));
        assertTrue(screen(pinDai).contains("U品贷"));
    }

    /** Home's loan row → the product's terms (6 months chosen) → 确认借款 → the order preview, checked. */
    private static Activity preview(Activity main) throws Exception {
        // The home loan row appears only after home data loads.
        waitUntil(() -> find(main.getWindow().getDecorView(), HomeItemView.class) != null);
        find(main.getWindow().getDecorView(), HomeItemView.class).performClick();
        Activity loan = next(main);
        waitUntil(() -> screen(loan).contains("最高可借1000元"));
        ListView terms = (ListView) find(loan.getWindow().getDecorView(), ListView.class);
        // Row 1 of the terms list is the 6-month term.
        terms.performItemClick(terms.getChildAt(1), 1, 1);
        // The first Button in the window is taken as 确认借款.
        find(loan.getWindow().getDecorView(), android.widget.Button.class).performClick();
        Activity preview = next(loan);
        assertTrue(screen(preview).contains("￥1000.00\n6期\n￥176.67\n￥10.00"));
        return preview;
    }

    /** 提交订单 with the pay password; returns the success screen. */
    private static Activity confirm(Activity preview) throws Exception {
        // submit_order opens the password screen that pay then uses.
        click(preview, R.id.submit_order);
        pay(preview, "123456");
        Activity[] success = new Activity[1];
        waitUntil(() -> (success[0] = next(preview)) != null);
        return success[0];
    }

    /** Types the digits on the pay password screen the activity opened and hands its result back. */
    private static void pay(Activity from, String digits) throws Exception {
        Activity pwd = next(from);
        idle(500);
        PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (char digit : digits.toCharArray()) {
            // Looks up each key as the id named "tv" plus the digit, e.g. tv4.
            keypad.getContentView().findViewById(pwd.getResources().getIdentifier("tv" + digit, "id",
                    pwd.getPackageName())).performClick();
        }
        returnResult(pwd, from);
    }

    private static void returnResult(Activity from, Activity to) {
        // The request the target screen started for a result is answered with the code and intent
        // the other screen set.
        Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Runs what onActivityResult posted.
        idle(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

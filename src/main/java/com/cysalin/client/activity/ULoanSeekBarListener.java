/*
 * Turns seek-bar moves into a loan amount. While the bar is dragged it tracks the raw progress,
 * shows it rounded down to a multiple of minAmount, and refreshes the items and payments; on
 * release it snaps the bar to a step or to maxAmount. segment and progress carry the last drag
 * values from onProgressChanged into onStopTrackingTouch.
 */
package com.cysalin.client.activity;

import android.widget.SeekBar;

import com.cysalin.client.util.MathUtil;

class ULoanSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Number of whole minAmount steps in the last progress value, i.e. progress / minAmount.
     */
    int segment;
    int progress;
    final ULoanActivity activity;

    ULoanSeekBarListener(ULoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Past the largest multiple of minAmount not above maxAmount, the bar snaps to maxAmount
        // itself; e.g. maxAmount 2300 with minAmount 500 gives 2000, so progress 2200 snaps to
        // 2300.
        if (progress > (activity.maxAmount / ULoanActivity.minAmount) * ULoanActivity.minAmount) {
            // A negative maxAmount resets the bar, the text and the amount to 0.
            if (activity.maxAmount < 0) {
                seekBar.setProgress(0);
                activity.moneyText.setText("0.00");
                activity.loanAmount = 0;
            } else {
                seekBar.setProgress(activity.maxAmount);
                activity.moneyText.setText(activity.maxAmount + ".00");
                activity.loanAmount = activity.maxAmount;
            }
        } else {
            // The remainder inside the current step, divided by 250, adds whole steps; e.g. with
            // minAmount 500, progress 1320 gives segment 2 and remainder 320, 320 / 250 = 1, so
            // endinit is 3 × 500 = 1500.
            int endinit = ((progress - segment * ULoanActivity.minAmount) / 250 + segment) * ULoanActivity.minAmount;
            seekBar.setProgress(endinit);
            activity.moneyText.setText(endinit + ".00");
            activity.loanAmount = endinit;
        }
        // The items, payment and interest are recomputed from the snapped amount, with currentTerm
        // parsed as an int.
        activity.refreshItemsForAmount(activity.loanAmount);
        activity.monthPayment =
                MathUtil.calcInstallment((double) activity.loanAmount, activity.loanInfo.getRate(),
                        Integer.parseInt(activity.currentTerm));
        activity.monthInterest =
                MathUtil.calcInterest(activity.loanAmount, activity.loanInfo.getRate(),
                        Integer.parseInt(activity.currentTerm));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Turns off item animation for the drag; the term click listener turns it back on.
        activity.adapter.setAnimate(false);
        if (activity.maxAmount < ULoanActivity.minAmount) {
            activity.showLowLimitDialog();
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progressnum,
                                  boolean fromUser) {
        progress = progressnum;
        segment = progressnum / ULoanActivity.minAmount;
        // With a positive remainder, the raw progress is compared against maxAmount rounded down to
        // a multiple of minAmount.
        if (activity.remainder <= 0) {
            // With no positive remainder, the raw progress becomes loanAmount, while the items use
            // the rounded-down value.
            activity.loanAmount = progressnum;
            activity.refreshItemsForAmount(segment * ULoanActivity.minAmount);
        } else {
            if (progressnum <= (activity.maxAmount / ULoanActivity.minAmount) * ULoanActivity.minAmount) {
                activity.loanAmount = progressnum;
            } else {
                activity.loanAmount = activity.maxAmount;
            }
            activity.refreshItemsForAmount(segment * ULoanActivity.minAmount);
        }
        // The text shows the rounded-down step, so it can differ from loanAmount; e.g. progress
        // 1320 with minAmount 500 shows "1000.00".
        activity.moneyText.setText(segment * ULoanActivity.minAmount + ".00");

        activity.monthPayment =
                MathUtil.calcInstallment((double) activity.loanAmount, activity.loanInfo.getRate(),
                        Integer.parseInt(activity.currentTerm));
        activity.monthInterest =
                MathUtil.calcInterest(activity.loanAmount, activity.loanInfo.getRate(),
                        Integer.parseInt(activity.currentTerm));
    }
}

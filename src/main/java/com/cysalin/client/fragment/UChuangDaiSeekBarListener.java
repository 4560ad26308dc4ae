/*
 * Recomputes a loan preview each time the seek bar's progress changes. The progress is scaled to
 * an amount in steps of 500. For terms of 3, 6, 9, 12, 15 and 18 months, MathUtil supplies the
 * installment and the interest shown in the text views. The 12-month pair is also kept on the
 * fragment as monthlyRefund and totalRefund.
 */
package com.cysalin.client.fragment;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.cysalin.client.util.MathUtil;

class UChuangDaiSeekBarListener implements OnSeekBarChangeListener
  {
    final UChuangDaiFragment fragment;

    UChuangDaiSeekBarListener( UChuangDaiFragment fragment )
    {
      this.fragment = fragment;
    }


    @Override
    public void onStopTrackingTouch( SeekBar seekBar )
    {
    }

    @Override
    public void onStartTrackingTouch( SeekBar seekBar )
    {
    }

    @Override
    public void onProgressChanged( SeekBar seekBar , int progress , boolean fromUser )
    {
      // Each step is 500, so progress 4 gives an amount of 2000 and the label 2000.00.
      fragment.amount = progress*500;
      fragment.moneyText.setText((progress*500)+ ".00");
      // The fragment's rate is divided by 12.0, a floating division that keeps fractions even when
      // rate is an int; the last argument is the term in months.
      fragment.refund3Text.setText("￥" + MathUtil.calcInstallment(fragment.amount, fragment.rate / 12.0, 3));
      fragment.refund6Text.setText("￥" + MathUtil.calcInstallment(fragment.amount, fragment.rate / 12.0, 6));
      fragment.refund9Text.setText("￥" + MathUtil.calcInstallment(fragment.amount, fragment.rate / 12.0, 9));
      fragment.refund12Text.setText("￥" + MathUtil.calcInstallment(fragment.amount, fragment.rate / 12.0, 12));
      fragment.refund15Text.setText("￥" + MathUtil.calcInstallment(fragment.amount, fragment.rate / 12.0, 15));
      fragment.refund18Text.setText("￥" + MathUtil.calcInstallment(fragment.amount, fragment.rate / 12.0, 18));

      // Interest uses the same amount, divided rate and term as the installment on the matching
      // line above.
      fragment.accrual3Text.setText("￥" + MathUtil.calcInterest(fragment.amount, fragment.rate / 12.0, 3));
      fragment.accrual6Text.setText("￥" + MathUtil.calcInterest(fragment.amount, fragment.rate / 12.0, 6));
      fragment.accrual9Text.setText("￥" + MathUtil.calcInterest(fragment.amount, fragment.rate / 12.0, 9));
      fragment.accrual12Text.setText("￥" + MathUtil.calcInterest(fragment.amount, fragment.rate / 12.0, 12));
      fragment.accrual15Text.setText("￥" + MathUtil.calcInterest(fragment.amount, fragment.rate / 12.0, 15));
      fragment.accrual18Text.setText("￥" + MathUtil.calcInterest(fragment.amount, fragment.rate / 12.0, 18));

      // These stored values repeat the 12-month calls above, so they always match the 12-month
      // texts.
      fragment.monthlyRefund = MathUtil.calcInstallment(fragment.amount, fragment.rate / 12.0, 12);
      fragment.totalRefund = MathUtil.calcInterest(fragment.amount, fragment.rate / 12.0, 12);
    }
  }

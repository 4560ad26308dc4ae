/*
 * Updates a loan preview on every progress change of the seek bar; touch start and stop do
 * nothing. The progress times 500 becomes needPrice. For 3, 6, 9, 12, 15 and 18 months, MathUtil's
 * installment and interest for that amount fill the refund and accrual texts. The 12-month results
 * are also stored on the fragment in label and repayment.
 */
package com.cysalin.client.fragment;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.cysalin.client.util.MathUtil;

class UPinDaiSeekBarListener implements OnSeekBarChangeListener
  {
    final UPinDaiFragment fragment;

    UPinDaiSeekBarListener( UPinDaiFragment fragment )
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
      // Steps are 500 apiece: progress 7 gives needPrice 3500, shown as 3500.00.
      fragment.needPrice = progress*500;
      fragment.moneyText.setText((progress*500)+ ".00");
      // Every call passes the rate divided by 12.0, a floating division, and the term in months as
      // the last argument.
      fragment.refund3Text.setText("￥" + MathUtil.calcInstallment(fragment.needPrice, fragment.rate / 12.0, 3));
      fragment.refund6Text.setText("￥" + MathUtil.calcInstallment(fragment.needPrice, fragment.rate / 12.0, 6));
      fragment.refund9Text.setText("￥" + MathUtil.calcInstallment(fragment.needPrice, fragment.rate / 12.0, 9));
      fragment.refund12Text.setText("￥" + MathUtil.calcInstallment(fragment.needPrice, fragment.rate / 12.0, 12));
      fragment.refund15Text.setText("￥" + MathUtil.calcInstallment(fragment.needPrice, fragment.rate / 12.0, 15));
      fragment.refund18Text.setText("￥" + MathUtil.calcInstallment(fragment.needPrice, fragment.rate / 12.0, 18));

      // The accrual texts show calcInterest for the same amount, rate and terms as the refund
      // texts above.
      fragment.accrual3Text.setText("￥" + MathUtil.calcInterest(fragment.needPrice, fragment.rate / 12.0, 3));
      fragment.accrual6Text.setText("￥" + MathUtil.calcInterest(fragment.needPrice, fragment.rate / 12.0, 6));
      fragment.accrual9Text.setText("￥" + MathUtil.calcInterest(fragment.needPrice, fragment.rate / 12.0, 9));
      fragment.accrual12Text.setText("￥" + MathUtil.calcInterest(fragment.needPrice, fragment.rate / 12.0, 12));
      fragment.accrual15Text.setText("￥" + MathUtil.calcInterest(fragment.needPrice, fragment.rate / 12.0, 15));
      fragment.accrual18Text.setText("￥" + MathUtil.calcInterest(fragment.needPrice, fragment.rate / 12.0, 18));

      // Same 12-month calls as above, so label and repayment agree with the 12-month texts.
      fragment.label = MathUtil.calcInstallment(fragment.needPrice, fragment.rate / 12.0, 12);
      fragment.repayment = MathUtil.calcInterest(fragment.needPrice, fragment.rate / 12.0, 12);
    }
  }

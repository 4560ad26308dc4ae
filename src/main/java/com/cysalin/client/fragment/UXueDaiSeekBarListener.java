package com.cysalin.client.fragment;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.cysalin.client.util.MathUtil;

/**
 * Turns the seek bar's progress, which equals the amount, into a loan amount snapped to multiples
 * of 500 and capped by the fragment's available values. It also keeps the repayment table and the
 * monthly payment and interest for the chosen deadline current. While dragging, progress and
 * segment are saved and the label shows the amount floored to 500. On release, the saved progress
 * is rounded to the nearest 500 or clamped to availableAmount, written back to the bar, and the
 * figures recomputed. Starting a drag with under 500 available opens the no-available dialog.
 */
class UXueDaiSeekBarListener implements OnSeekBarChangeListener
  {
    final UXueDaiFragment fragment;
    /**
     * Raw progress from the last change, read on release.
     */
    int progress;
    /**
     * Count of whole 500 steps in that progress, for example 1320 gives 2.
     */
    int segment;

    UXueDaiSeekBarListener( UXueDaiFragment fragment )
    {
      this.fragment = fragment;
    }


    @Override
    public void onStopTrackingTouch( SeekBar seekBar )
    {
      // The cap is available floored to a multiple of 500, so available 1730 gives 1500. A release
      // at 1600 is then replaced by availableAmount, or by 0 when that is negative.
      if(this.progress > ((int) (fragment.available / 500.0)) * 500){
        if(fragment.availableAmount<0){
          seekBar.setProgress(0);
          fragment.moneyText.setText("0"+ ".00");
          fragment.loanAmount = 0;
        }else{
          seekBar.setProgress(fragment.availableAmount);
          fragment.moneyText.setText(fragment.availableAmount+ ".00");
          fragment.loanAmount = fragment.availableAmount;
        }
      }else{
        // Rounds to the nearest 500: the part above the segment base is divided by 250, which
        // gives 0 below 250 and 1 from 250 up. Progress 1320 has remainder 320 and becomes 3
        // steps, 1500, while 1200 becomes 1000.
        int seekProgress = (progress - segment * 500) / 250 + segment;
        int seekAmount = seekProgress * 500;
        // When the value changes, setProgress calls onProgressChanged again with the snapped
        // value, which updates segment, loanAmount and the label before the lines below run.
        seekBar.setProgress(seekAmount);
        fragment.moneyText.setText(seekAmount + ".00");
        fragment.loanAmount = seekAmount;
      }
      fragment.showRefundTable(fragment.loanAmount,fragment.rate);
      // deadline must parse as a decimal integer, or parseInt throws NumberFormatException.
      fragment.monthMoney = MathUtil.calcInstallment(fragment.loanAmount,
          (fragment.rate) / 12.0, Integer.parseInt(fragment.deadline));
      fragment.monthInterest = MathUtil.calcInterest(fragment.loanAmount,
          (fragment.rate) / 12.0, Integer.parseInt(fragment.deadline));
    }

    @Override
    public void onStartTrackingTouch( SeekBar seekBar )
    {
      if((int) fragment.available <500){
        fragment.showNoAvailableDialog();
      }
    }

    @Override
    public void onProgressChanged( SeekBar seekBar , int progress , boolean fromUser )
    {
      this.progress = progress;
      this.segment = progress / 500;
      // When remainder is not positive, loanAmount follows progress with no cap. Otherwise it is
      // held at availableAmount once progress passes the floored available value.
      if(fragment.remainder<=0){
        fragment.loanAmount = progress;
        // The table uses the amount floored to 500, while loanAmount keeps the raw progress until
        // release rounds it.
        fragment.showRefundTable(this.segment*500,fragment.rate);
      }else{
        if(progress <= ((int) (fragment.available / 500.0)) * 500)
        {
          fragment.loanAmount = progress;
        }else
        {
          fragment.loanAmount = fragment.availableAmount;
        }
        fragment.showRefundTable(this.segment*500,fragment.rate);
      }
      fragment.moneyText.setText((this.segment*500)+ ".00");
      // Recomputed on every change, so the monthly figures follow loanAmount during the drag as
      // well as after release.
      fragment.monthMoney = MathUtil.calcInstallment(fragment.loanAmount,
          (fragment.rate) / 12.0, Integer.parseInt(fragment.deadline));
      fragment.monthInterest = MathUtil.calcInterest(fragment.loanAmount,
          (fragment.rate) / 12.0, Integer.parseInt(fragment.deadline));
    }
  }

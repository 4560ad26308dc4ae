/*
 * When the year dialog is confirmed, writes the year last chosen by YearPickerListener into the
 * activity's date text with a "年" suffix, switches the text to the title colour and closes the
 * dialog.
 */
package com.cysalin.client.activity;

import android.view.View;

import com.cysalin.client.R;

/**
 * 年份确定监听器
 */
class YearConfirmListener implements View.OnClickListener {

    final BasicInfoActivity activity;

    YearConfirmListener(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dateText.setText(activity.selectedDate + "年");
        activity.dateText.setTextColor(activity.getResources().getColor(
                R.color.title_color));
        activity.datePickerDialog.dismiss();
    }
}

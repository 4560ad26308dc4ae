/*
 * Stores each year the picker selects in the activity's selectedDate, where YearConfirmListener
 * reads it once the choice is confirmed.
 */
package com.cysalin.client.activity;

import com.cysalin.client.widge.PickerView;

/**
 * 年份选择监听器
 */
class YearPickerListener implements PickerView.OnSelectListener {

    final BasicInfoActivity activity;

    YearPickerListener(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String text) {
        activity.selectedDate = text;
    }
}

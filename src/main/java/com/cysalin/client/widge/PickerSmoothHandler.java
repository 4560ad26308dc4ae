/*
 * Steps the picker's offset two units toward zero on each message and redraws. Once the offset is
 * within two units, it snaps to zero and, if a task is running, cancels it and reports scroll end.
 */
package com.cysalin.client.widge;

import android.os.Handler;
import android.os.Message;

class PickerSmoothHandler extends Handler {
    final PickerView pickerView;

    PickerSmoothHandler(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Math.abs(pickerView.offset) < 2.0F) {
            pickerView.offset = 0.0F;
            if (pickerView.task != null) {
                pickerView.task.cancel();
                pickerView.task = null;
                pickerView.onScrollEnd();
            }
        } else {
            // The sign of the offset times two, so 7 becomes 5 and -7 becomes -5.
            pickerView.offset -= pickerView.offset / Math.abs(pickerView.offset) * 2.0F;
        }
        pickerView.invalidate();
    }
}

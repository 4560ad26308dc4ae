/*
 * Handles the action button of a MyPartTimeAdapter row. It stores the row's position in the
 * adapter's selectedPosition, then opens a confirm dialog whose ConfirmDialogListener sends the
 * change.
 */
package com.cysalin.client.adapter;

import android.view.View;

import com.cysalin.client.activity.BaseActivity;
import com.cysalin.client.model.MyPartTimeJobModel;

class PartTimeDeleteListener implements View.OnClickListener {

    final MyPartTimeAdapter owner;
    final int position;

    PartTimeDeleteListener(MyPartTimeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Must run before the request is sent, because the success reply closes whichever row
        // selectedPosition names.
        owner.selectedPosition = position;
        final MyPartTimeJobModel item = (MyPartTimeJobModel) owner.getItem(position);
        String message;

        // Status 0 asks whether to cancel the application. Every other status asks whether to give
        // up the job. Only statuses 0 and 1 show this button.
        if (item.getJobCount() == 0) {
            message = "是否取消此次兼职的工作申请?";
        } else {
            message = "是否放弃此次工作?";
        }
        ((BaseActivity) owner.context).showConfirmDialog(message, null, "确定", new ConfirmDialogListener(this, item));

    }
}

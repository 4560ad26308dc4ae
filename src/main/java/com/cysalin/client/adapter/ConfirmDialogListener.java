/*
 * Confirm action for the part-time job dialog. It closes the dialog, then reaches the adapter
 * through the PartTimeDeleteListener that built it and asks the adapter to send the status change
 * for the chosen job.
 */
package com.cysalin.client.adapter;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;
import com.cysalin.client.model.MyPartTimeJobModel;

class ConfirmDialogListener implements OnDialogActionListener
{

    final PartTimeDeleteListener owner;
    final MyPartTimeJobModel item;

    ConfirmDialogListener(PartTimeDeleteListener partimedeletelistener, MyPartTimeJobModel myparttimejobmodel)
    {
        owner = partimedeletelistener;
        item = myparttimejobmodel;
    }

    @Override
    public void onAction(Dialog dialog, View view)
    {
        dialog.cancel();
        owner.owner.alterJobStatus(item);
    }
}

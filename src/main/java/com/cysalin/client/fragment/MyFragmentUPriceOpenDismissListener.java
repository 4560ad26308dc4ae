/*
 * Dialog action that opens UPriceNewActivity, using the fragment's mainActivity as the Intent
 * context, and only then cancels the dialog. This is the reverse of the order in the other two
 * listeners that open the same screen.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cysalin.client.activity.UPriceNewActivity;
import com.cysalin.client.callback.OnDialogActionListener;

class MyFragmentUPriceOpenDismissListener implements OnDialogActionListener {
    final MyFragment fragment;

    MyFragmentUPriceOpenDismissListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(Dialog dialog, View widget) {
        Intent intent = new Intent(fragment.mainActivity, UPriceNewActivity.class);
        fragment.startActivity(intent);
        dialog.cancel();
    }
}

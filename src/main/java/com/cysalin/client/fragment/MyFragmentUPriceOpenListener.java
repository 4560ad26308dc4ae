/*
 * Dialog action with the same steps as MyFragmentUPriceOpenAltListener: it cancels the given
 * dialog, then starts UPriceNewActivity from the fragment, and it ignores which widget fired.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cysalin.client.activity.UPriceNewActivity;
import com.cysalin.client.callback.OnDialogActionListener;

class MyFragmentUPriceOpenListener implements OnDialogActionListener {
    final MyFragment fragment;

    MyFragmentUPriceOpenListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(Dialog dialog, View widget) {
        dialog.cancel();
        Intent intent = new Intent(fragment.mainActivity, UPriceNewActivity.class);
        fragment.startActivity(intent);
    }
}

/*
 * Click listener that cancels the dialog it was built with on any click; it starts nothing and
 * leaves the fragment untouched.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.view.View;

class MyFragmentCancelListener implements View.OnClickListener {
    final MyFragment fragment;
    final Dialog dialog;

    MyFragmentCancelListener(MyFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}

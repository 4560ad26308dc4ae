/*
 * Click handler that cancels the dialog it was built with. showCallDialog attaches it to that
 * dialog's call_of_textview button.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class CallDialogCancelListener implements OnClickListener {
	final BaseActivity activity;
	final Dialog dialog;

	CallDialogCancelListener(BaseActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.cancel();
	}
}

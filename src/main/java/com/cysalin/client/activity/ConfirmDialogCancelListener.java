/*
 * Cancels its dialog on click. showConfirmDialog attaches it to the cancel button, so that tap
 * closes the dialog without starting the intent.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ConfirmDialogCancelListener implements OnClickListener {
	final BaseActivity activity;
	final Dialog dialog;

	ConfirmDialogCancelListener(BaseActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.cancel();
	}
}

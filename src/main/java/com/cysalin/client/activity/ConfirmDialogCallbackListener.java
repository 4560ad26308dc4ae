/*
 * Forwards a click to an OnDialogActionListener with the dialog and the clicked view. It does not
 * close the dialog itself, so the callback decides whether to.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.cysalin.client.callback.OnDialogActionListener;

class ConfirmDialogCallbackListener implements OnClickListener {
	final BaseActivity activity;
	final Dialog dialog;
	final OnDialogActionListener callback;

	ConfirmDialogCallbackListener(BaseActivity activity, OnDialogActionListener callback, Dialog dialog) {
		this.activity = activity;
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		callback.onAction(dialog, v);
	}
}

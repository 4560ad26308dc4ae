/*
 * On click, cancels the dialog and then starts the stored intent from the owning activity.
 * showConfirmDialog uses it unless a callback replaces it.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ConfirmDialogIntentListener implements OnClickListener {
	final BaseActivity activity;
	final Dialog dialog;
	final Intent intent;

	ConfirmDialogIntentListener(BaseActivity activity, Dialog dialog, Intent intent) {
		this.activity = activity;
		this.dialog = dialog;
		this.intent = intent;
	}

	public void onClick(View v) {
		dialog.cancel();
		activity.startActivity(intent);
	}
}

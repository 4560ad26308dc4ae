/*
 * On click, starts NameAttestationActivity from the owning activity, then cancels the dialog.
 * showCallDialog attaches it to the attestation button.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class NameAttestationListener implements OnClickListener {
	final BaseActivity activity;
	final Dialog dialog;

	NameAttestationListener(BaseActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		Intent manageIntent = new Intent(activity,NameAttestationActivity.class);
		activity.startActivity(manageIntent);
		
		dialog.cancel();
	}
}

/*
 * Dialog action callback that, when the action fires, asks AboutActivity to show its update dialog
 * with the title and message captured when the listener was built.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;

class AboutDialogConfirmListener
  implements OnDialogActionListener
{
  AboutDialogConfirmListener(AboutActivity activity, String title, String message)
  {
    this.activity = activity;
    this.title = title;
    this.message = message;
  }

  public void onAction(Dialog dialog, View v)
  {
    this.activity.showUpdateDialog(this.title, this.message);
  }

  final AboutActivity activity;
  final String title;
  final String message;
}

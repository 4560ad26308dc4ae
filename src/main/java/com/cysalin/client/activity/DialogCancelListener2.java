/*
 * Dialog button listener that cancels its dialog whichever button was pressed; cancel, unlike
 * dismiss, also fires any cancel listener set on the dialog.
 */
package com.cysalin.client.activity;

import android.content.DialogInterface;

class DialogCancelListener2
  implements DialogInterface.OnClickListener
{
  DialogCancelListener2(MyBankCardListActivity activity1)
  {
    this.activity = activity1;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }

  final MyBankCardListActivity activity;
}

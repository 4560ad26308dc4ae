/*
 * Closes the dialog it was built with when the bound view is clicked; cancel also fires any cancel
 * listener set on that dialog.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class UXueDaiDialogCancelListener implements OnClickListener
  {
    final UXueDaiFragment fragment;
    final  Dialog dialog;

    UXueDaiDialogCancelListener( UXueDaiFragment fragment , Dialog dialog )
    {
      this.fragment = fragment;
      this.dialog = dialog;
    }

    @Override
    public void onClick( View v )
    {
      dialog.cancel();
    }
  }

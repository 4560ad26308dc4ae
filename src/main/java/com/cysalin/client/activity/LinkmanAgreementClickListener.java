/*
 * Click handler for the agreement checkbox: the confirm button is enabled only while the box is
 * checked and the form has pending edits (isPending), and is disabled in every other case.
 */
package com.cysalin.client.activity;

import android.view.View;

class LinkmanAgreementClickListener
  implements View.OnClickListener
{
  LinkmanAgreementClickListener(LinkmanAttestationActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    if ((this.activity.checkBox.isChecked()) && (this.activity.isPending))
      this.activity.sureButton.setEnabled(true);
    else
      this.activity.sureButton.setEnabled(false);
  }

  final LinkmanAttestationActivity activity;
}

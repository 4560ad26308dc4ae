/*
 * Click handler for the confirm button that hands the whole submission to the activity's submit
 * method.
 */
package com.cysalin.client.activity;

import android.view.View;

class LinkmanSubmitClickListener
  implements View.OnClickListener
{
  LinkmanSubmitClickListener(LinkmanAttestationActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.submit();
  }

  final LinkmanAttestationActivity activity;
}

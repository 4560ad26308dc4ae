/*
 * Click handler that starts WebViewActivity from the linkman attestation screen, passing the fixed
 * agreement page address in the "url" extra so the agreement can be read in-app.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;

class LinkmanAgreementOpenListener
  implements View.OnClickListener
{
  LinkmanAgreementOpenListener(LinkmanAttestationActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent(this.activity, WebViewActivity.class);
    intent.putExtra("url", "https://beta.service.example/app/XYregister.htm");
    this.activity.startActivity(intent);
  }

  final LinkmanAttestationActivity activity;
}

package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cysalin.client.util.CommonUtil;

/**
 * Text watcher for the linkman field whose value is compared with serverLinkName2. Any non-empty
 * text marks the form pending. The confirm button is enabled only when fatherNameEt, fatherPhoneEt
 * and matherPhoneEt are also non-empty and the text differs from serverLinkName2, so an unchanged
 * value keeps it off. Empty text always disables the button.
 */
class LinkmanThirdFieldWatcher
  implements TextWatcher
{
  LinkmanThirdFieldWatcher(LinkmanAttestationActivity activity)
  {
    this.activity = activity;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    if (s.length() != 0)
    {
      this.activity.isPending = true;
      if ((!CommonUtil.isEmpty(this.activity.fatherNameEt.getText().toString())) && (!CommonUtil.isEmpty(this.activity.fatherPhoneEt.getText().toString())) && (!CommonUtil.isEmpty(this.activity.matherPhoneEt.getText().toString())) && (!s.toString().equals(this.activity.serverLinkName2)))
        this.activity.sureButton.setEnabled(true);
      else
        this.activity.sureButton.setEnabled(false);
    }
    else
    {
      this.activity.sureButton.setEnabled(false);
    }
  }

  public void afterTextChanged(Editable s)
  {
  }

  final LinkmanAttestationActivity activity;
}

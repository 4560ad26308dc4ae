/*
 * Handler that applies LoginActivity state changes posted as messages. What 0 hides the loading
 * layout and restores the clickable login button. What 2 opens InputAuthActivity with tag 2, the
 * digits-only number as "phone" and the spaced text as "showPhone". What 1 opens MainNewActivity.
 * Both navigations finish the login screen.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoginMessageHandler extends Handler
{
  LoginMessageHandler(LoginActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 0:
      // 8 is View.GONE.
      this.activity.loadingLayout.setVisibility(8);
      this.activity.loginButton.setText("登录");
      this.activity.loginButton.setClickable(true);
      break;
    case 2:
      Intent intent2 = new Intent(this.activity.context, InputAuthActivity.class);
      intent2.putExtra("phone", this.activity.phone);
      intent2.putExtra("showPhone", this.activity.savedPhone);
      intent2.putExtra("tag", 2);
      this.activity.startActivity(intent2);
      this.activity.finish();
      break;
    case 1:
      Intent intent = new Intent(this.activity.context, MainNewActivity.class);
      this.activity.startActivity(intent);
      this.activity.finish();
    }
  }

  final LoginActivity activity;
}

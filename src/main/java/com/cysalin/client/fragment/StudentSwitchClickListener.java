/*
 * On click, sets the app-wide clientType to 1, starts the main screen and finishes the hosting
 * activity, the counterpart of FinancingManageMoneyClickListener with clientType 2.
 */
package com.cysalin.client.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cysalin.client.activity.MainNewActivity;
import com.cysalin.client.activity.MyApplication;

class StudentSwitchClickListener implements OnClickListener
  {
    final StudentFragment fragment;

    StudentSwitchClickListener( StudentFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public void onClick( View v )
    {
      // Set before startActivity, so the value is already in place when the new screen starts.
      MyApplication.getInstance().clientType = 1;
      Intent intent = new Intent(this.fragment.getContext(),
          MainNewActivity.class);
      this.fragment.startActivity(intent);
      this.fragment.getActivity().finish();
    }
  }

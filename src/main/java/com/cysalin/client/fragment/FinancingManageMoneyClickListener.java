/*
 * On click, sets the app-wide clientType to 2, opens the money-management main screen and finishes
 * the hosting activity.
 */
package com.cysalin.client.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cysalin.client.activity.ManageMoneyMainNewActivity;
import com.cysalin.client.activity.MyApplication;

class FinancingManageMoneyClickListener implements OnClickListener
  {
    final FinancingFragment fragment;

    FinancingManageMoneyClickListener( FinancingFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public void onClick( View v )
    {
      MyApplication.getInstance().clientType = 2;
      Intent intent = new Intent(this.fragment.getContext(),
          ManageMoneyMainNewActivity.class);
      this.fragment.startActivity(intent);
      // Finishing the host activity takes it off the back stack, so Back from the new screen does
      // not return here.
      this.fragment.getActivity().finish();
    }
  }

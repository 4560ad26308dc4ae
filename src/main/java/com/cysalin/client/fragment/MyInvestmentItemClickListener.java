/*
 * Opens the investment detail screen for a tapped entry and copies four model values into the
 * intent extras.
 */
package com.cysalin.client.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cysalin.client.activity.InvestDeailActivity;
import com.cysalin.client.model.MyInvestmentModel;

class MyInvestmentItemClickListener implements OnItemClickListener
  {
    final MyInvestmentFragment fragment;

    MyInvestmentItemClickListener( MyInvestmentFragment fragment )
    {
      this.fragment = fragment;
    }


    @Override
    public void onItemClick( AdapterView<?> parent , View view , int position , long id )
    {
      // List positions run one ahead of the items list, so position 1 opens item 0.
      MyInvestmentModel model = fragment.items.get(position - 1);
      Intent intent = new Intent(fragment.activity,InvestDeailActivity.class);
      // The getters return what InvestmentListCallback stored: orderId goes out as id, the status
      // value as type, investName as name and createDate as time.
      intent.putExtra("id", model.getProjectName());
      intent.putExtra("type", model.getInvestAmount());
      intent.putExtra("name", model.getProjectCode());
      intent.putExtra("time", model.getStatus());
      fragment.activity.startActivity(intent);
    }
  }

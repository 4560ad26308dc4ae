/*
 * List item handler that, for a card whose status is not 0, saves its position as defaultPosition
 * and opens the activity's call dialog; status 0 items do nothing.
 */
package com.cysalin.client.activity;

import android.view.View;
import android.widget.AdapterView;


class BankCardItemClickListener
  implements AdapterView.OnItemClickListener
{
  BankCardItemClickListener(MyBankCardListActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.activity.cards.get(position).getStatus() != 0)
    {
      this.activity.defaultPosition = position;
      this.activity.showCallDialog();
    }
  }

  final MyBankCardListActivity activity;
}

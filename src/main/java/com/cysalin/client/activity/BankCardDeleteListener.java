/*
 * Card-click handler on the bank card list that asks the server to remove a card. A card with
 * status 0 is refused with a single-button dialog. Any other card has its position saved in
 * deletePosition, so the reply can identify it. The loading view is then shown, and a removal
 * request with the user id and the card's bank code goes out with request code 1 through the
 * activity's cardCallback.
 */
package com.cysalin.client.activity;

import android.view.View;

import com.cysalin.client.adapter.BankCardListAdapter.OnCardClickListener;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class BankCardDeleteListener
  implements OnCardClickListener
{
  BankCardDeleteListener(MyBankCardListActivity activity)
  {
    this.activity = activity;
  }

  public void onCardClick(View v, int position)
  {
    try
    {
      if (this.activity.cards.get(position).getStatus() == 0)
      {
        this.activity.showSingleButtonDialog("默认卡不能删除！", true, null, null);
      }
      else
      {
        this.activity.deletePosition = position;
        this.activity.showLoading();
        JSONObject param = new JSONObject();
        param.put("userId", UserSession.userId);
        param.put("Cardid", this.activity.cards.get(position).getBankCode());
        HttpUtil.init(this.activity.cardCallback).sendWithToken(1, Constants.URL_BANK_REMOVE, "UserInfoVO", param);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  final MyBankCardListActivity activity;
}

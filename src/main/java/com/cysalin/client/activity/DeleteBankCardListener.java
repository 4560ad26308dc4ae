/*
 * When the dialog button is clicked, sends a card request for the card at the activity's
 * defaultPosition; the reply goes to the activity's cardCallback.
 */
package com.cysalin.client.activity;

import android.content.DialogInterface;

import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除 银行卡
 */
class DeleteBankCardListener implements DialogInterface.OnClickListener {

    final MyBankCardListActivity activity;

    DeleteBankCardListener(MyBankCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.showLoading();
            JSONObject object = new JSONObject();
            object.put("userId", UserSession.userId);
            // The card comes from cards at defaultPosition, so that index must point at the chosen
            // card before the dialog opens. Its bank code is sent under the "Cardid" key.
            object.put("Cardid", activity.cards.get(activity.defaultPosition).getBankCode());
            HttpUtil.init(activity.cardCallback).sendWithToken(2, Constants.URL_BANK_MODIFY, "UserInfoVO", object);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

}

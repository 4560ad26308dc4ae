/*
 * Lists the user's bank cards: each onResume starts a fresh list and requests the cards, and
 * parseCardList builds BankModel items, hands them to the adapter and resizes the list. The delete
 * and set-default flows store an index in deletePosition or defaultPosition. handleDeleteResult
 * and handleSetDefaultResult use that index to change the local list only after the server returns
 * an OK code. Listeners for the adapter, list items and dialog buttons are separate classes built
 * with this activity.
 */
package com.cysalin.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cysalin.client.R;
import com.cysalin.client.adapter.BankCardListAdapter;
import com.cysalin.client.model.BankModel;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.widge.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡列表界面
 *
 * 我的银行卡—银行卡列表
 */
public class MyBankCardListActivity extends BaseActivity {

    private static final String TAG = "MyBankCardListActivity";
    private SwipeListView cardListView;
    private RelativeLayout addCardLayout;
    private BankCardListAdapter cardAdapter;

    /**
     * initView runs in onCreate before the first onResume, so the adapter is built while this is
     * still null. The cards reach it later through setCards.
     */
    List<BankModel> cards;


    /**
     * -1 means no card has been chosen; the result handlers index cards with these, so each must
     * be set before its request is sent.
     */
    int deletePosition = -1;
    int defaultPosition = -1;
    HttpCallback cardCallback = new BankCardRequestCallback(this);

    private final static int ITEM_TYPE_0 = 0;
    private final static int ITEM_TYPE_1 = 1;
    private final static int ITEM_TYPE_2 = 2;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up a card added in BindingBankCardActivity once the user
        // comes back.
        initData();
    }

    @Override
    public void initView() {
        setTitle("我的银行卡");
        enableLeftTitleClick();
        addCardLayout = (RelativeLayout) findViewById(R.id.add_bank_card_rl);
        addCardLayout.setOnClickListener(this);
        cardListView = (SwipeListView) findViewById(R.id.bank_card_listview);
        cardAdapter = new BankCardListAdapter(this, cardListView.getRightViewWidth(),cards);
        cardAdapter.setOnCardClickListener(new BankCardDeleteListener(this));
        cardListView.setAdapter(cardAdapter);
        cardListView.setOnItemClickListener(new BankCardItemClickListener(this));
    }

    @Override
    public void initData() {
        cards = new ArrayList<BankModel>();
        showLoading();
        // The user id is sent as a plain string, typed "String", with request id 0.
        HttpUtil.init(cardCallback).sendStringData(0, Constants.URL_FIND_BANK, "String", UserSession.userId);
    }


    @Override
    public void showCallDialog() {
        // Both buttons delegate to listener objects built with this activity.
        new AlertDialog.Builder(MyBankCardListActivity.this).setMessage("您要设置此卡为默认卡吗？")
                .setPositiveButton("确定", new DeleteBankCardListener(this))
                .setNegativeButton("取消", new DialogCancelListener2(this))
                .create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bank_card_rl:
                startActivity(new Intent(this, BindingBankCardActivity.class));
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    void parseCardList(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (HttpUtil.ResultCode.OK.code.equals(json.optString("code"))) {
                // The old cards are kept when the reply has no "data" array.
                if (json.optJSONArray("data") != null) {
                    cards.clear();
                    JSONArray array = json.optJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);

                        BankModel model = new BankModel();
                        // "status" is stored through setCardLimit, and "isdefault" through
                        // setStatus; handleSetDefaultResult treats a status of 0 as the default
                        // card.
                        model.setBankCode(object.optString("bankid"));
                        model.setBankName(object.optString("bankName"));
                        model.setCardNum(object.optString("cardNum"));
                        model.setCardLimit(object.optInt("status"));
                        model.setStatus(object.optInt("isdefault"));
                        // optString gives "" if "phone" is missing, so the card is still listed.
                        model.setPhone(object.optString("phone"));
                        model.setIconUrl(object.optString("iconUrl"));
                        cards.add(model);
                    }

                    // The height is set after setCards because adjustListHeight reads the
                    // adapter's count.
                    cardAdapter.setCards(cards);
                    adjustListHeight();
                }
            } else {
                showToastMessage(json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e(TAG ,"resultCode   =======    "+resultCode);
        // For request code 100, any result other than RESULT_OK closes this screen as well.
        if (requestCode == 100 && resultCode != RESULT_OK) {
            finish();
        }
    }

    void handleSetDefaultResult(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (HttpUtil.ResultCode.OK.code.equals(json.optString("code"))) {
                // Every card with status 0 is set to 1, then the chosen card is set to 0, so
                // exactly one card ends as default. For example, statuses [0,1,1] with
                // defaultPosition 2 become [1,1,0].
                for (int i = 0; i < cards.size(); i++) {
                    if (cards.get(i).getStatus() == 0) {
                        cards.get(i).setStatus(1);
                    }
                }
                cards.get(defaultPosition).setStatus(0);
                cardAdapter.setCards(cards);
                adjustListHeight();
            } else {
                showToastMessage(json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void handleDeleteResult(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (HttpUtil.ResultCode.OK.code.equals(json.optString("code"))) {
                // Removes by index, so deletePosition must still point at the card that was
                // deleted when the reply arrives.
                cards.remove(deletePosition);
                cardAdapter.setCards(cards);
                adjustListHeight();
            } else {
                showToastMessage(json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // Sizes the list to show all cards at a fixed item height plus dividers
    public void adjustListHeight() {
        if (cardAdapter != null) {
            int totalHeight = 0;
            // A fixed dimension is used rather than measuring each row, so every card counts the
            // same height; the log prints that value.
            int itemHeight = (int) getResources().getDimension(R.dimen.my_bank_card_height);
            for (int i = 0; i < cardAdapter.getCount(); i++) {
                int listItemHeight = itemHeight;
                Logger.e(TAG ,"listItem.getMeasuredHeight() = " + listItemHeight);
                totalHeight += listItemHeight;
            }
            ViewGroup.LayoutParams params = cardListView.getLayoutParams();
            Logger.e(TAG ,"listView.getDividerHeight() = " + cardListView.getDividerHeight());
            // With 3 items of 80px and a 2px divider the height is 3*80 + 2*2 = 244; with 0 items
            // it is zero.
            params.height = totalHeight + (cardListView.getDividerHeight() * Math.max(0, cardAdapter.getCount() - 1));
            cardListView.setLayoutParams(params);
        }
    }
}

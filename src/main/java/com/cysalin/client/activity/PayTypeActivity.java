/*
 * Lets the user pick between the account-balance row and a second row, returns the choice as a
 * "state" result, and lists the user's bank cards fetched from the server. initData reads the
 * preselected state and card id and marks the rows. It then sends a card-list request with id 1
 * and, when the cached balance reads as zero, an account request with id 0, both through callback.
 * onBankCardsLoaded turns the card reply into BankModel items, builds a CheckBankCardAdapter with
 * cardId and sizes the list to fit its rows. List item clicks go to a PayTypeItemClickListener
 * built with this activity.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.CheckBankCardAdapter;
import com.cysalin.client.model.BankModel;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式页面
 */
public class PayTypeActivity extends BaseActivity {

    private static final String TAG = "PayWayActivity";
    private static final int TYPE_ACCOUNT = 0;
    private static final int TYPE_ALIPAY = 1;
    private ImageView alipayStateIcon;
    private ImageView accountStateIcon;
    private RelativeLayout accountLayout;
    private RelativeLayout alipayLayout;
    private String state;
    TextView balanceView;

    /**
     * These two icons swap between the rows to mark which one is selected.
     */
    int unselectedIcon = R.drawable.uxue_refund_click;
    int selectedIcon = R.mipmap.uxue_have;

    /**
     * Created in initData before the card request goes out; onBankCardsLoaded adds to it.
     */
    List<BankModel> bankCards;
    private ListView bankCardList;
    private CheckBankCardAdapter bankCardAdapter;
    /**
     * Handed to the adapter so it can mark the preselected card; it stays "" when the caller
     * passes no card.
     */
    private String cardId = "";

    HttpCallback callback = new PayTypeCallback(this);


    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type);

        initView();
        initData();
    }


    @Override
    public void initView() {
        setTitle("支付方式");
        enableLeftTitleClick();
        accountLayout = (RelativeLayout) findViewById(R.id.rl_account_balance);
        alipayLayout = (RelativeLayout) findViewById(R.id.rl_alipay);
        accountStateIcon = (ImageView) findViewById(R.id.imageview_account_state);
        alipayStateIcon = (ImageView) findViewById(R.id.imageview_alipay_state);
        balanceView = (TextView) findViewById(R.id.textview_surplus_money);

        // Shows the balance cached in UserSession when the page opens.
        balanceView.setText(UserSession.accountBalance);
        accountLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);

        bankCardList = (ListView) findViewById(R.id.bank_card_listview);
        bankCardList.setOnItemClickListener(new PayTypeItemClickListener(this));

    }

    @Override
    public void initData() {
        // The caller must pass "state", because showSelectedState calls equals on it. cardId stays ""
        // unless the caller passes one.
        state = getIntent().getStringExtra("state");
        if (getIntent().hasExtra("cardId")) {
            cardId = getIntent().getStringExtra("cardId");
        }

        showSelectedState();

        bankCards = new ArrayList<BankModel>();

        showLoading();
        // Request id 1 fetches the user's bank cards.
        HttpUtil.init(callback).sendStringData(1, Constants.URL_FIND_BANK, "String", UserSession.userId);
        // Only the exact strings "0.00" and "0" trigger the extra account request; "0.0" or a null
        // balance does not.
        if ("0.00".equals(UserSession.accountBalance) || "0".equals(UserSession.accountBalance)) {
            HttpUtil.init(callback).sendStringData(0,
                    Constants.URL_ACCOUNT_INFORMATION, "String", UserSession.userId);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_alipay: {
                accountStateIcon.setImageResource(unselectedIcon);
                alipayStateIcon.setImageResource(selectedIcon);
                Intent intent = new Intent();
                // Returns "bk" for this row and "a" for the balance row. These are the same codes
                // showSelectedState accepts, so the caller can pass the result back in next time.
                intent.putExtra("state", "bk");
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.rl_account_balance: {
                accountStateIcon.setImageResource(selectedIcon);
                alipayStateIcon.setImageResource(unselectedIcon);
                Intent intent1 = new Intent();
                intent1.putExtra("state", "a");
                setResult(RESULT_OK, intent1);
                finish();
                break;
            }
            default:
                super.onClick(v);
                break;
        }

    }

    private void showSelectedState() {
        // "k" clears both marks, and any other value leaves the icons as the layout sets them.
        if (state.equals("a")) {
            accountStateIcon.setImageResource(selectedIcon);
            alipayStateIcon.setImageResource(unselectedIcon);
        } else if (state.equals("bk")) {
            accountStateIcon.setImageResource(unselectedIcon);
            alipayStateIcon.setImageResource(selectedIcon);
        } else if (state.equals("k")) {
            accountStateIcon.setImageResource(unselectedIcon);
            alipayStateIcon.setImageResource(unselectedIcon);
        }
    }


    void onBankCardsLoaded(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                if (jsonObject.optJSONArray("data") != null) {
                    JSONArray array = jsonObject.optJSONArray("data");
                    // max is only tested for emptiness; the loop bound reads the array length
                    // again.
                    int max = array.length();
                    // An empty array leaves the list visible with no adapter. A reply without a
                    // "data" array hides the list.
                    if (max > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            BankModel bankModel = new BankModel();
                            // Maps the reply fields "bankid" to bankCode, "status" to cardLimit
                            // and "isdefault" to status.
                            bankModel.setBankCode(item.optString("bankid"));
                            bankModel.setBankName(item.optString("bankName"));
                            bankModel.setCardNum(item.optString("cardNum"));
                            bankModel.setCardLimit(item.optInt("status"));

                            bankModel.setStatus(item.optInt("isdefault"));
                            // optString gives "" if phone or iconUrl is missing, so the card is
                            // still added to bankCards.
                            bankModel.setPhone(item.optString("phone"));
                            bankModel.setIconUrl(item.optString("iconUrl"));
                            bankCards.add(bankModel);

                        }
                        // A new adapter is built for each successful reply, over the whole
                        // accumulated bankCards list.
                        bankCardAdapter = new CheckBankCardAdapter(PayTypeActivity.this, bankCards, cardId);
                        bankCardList.setAdapter(bankCardAdapter);

                        // Sets the list height from its row count at 55 dp per row, converted by
                        // dp2px.
                        CommonUtil.setListViewHeight(bankCardList,
                                CommonUtil.dp2px(55.0F, PayTypeActivity.this));
                    }
                } else {
                    bankCardList.setVisibility(View.GONE);
                }

            } else {
                // On a non-OK code the server's "msg" is shown, and the list is left as it was.
                showToastMessage(jsonObject.optString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}

/*
 * Screen shared by money-trade pages that shows the account balance, takes an amount and holds the
 * bank card the trade will use. onCreate binds views and then calls initData, which, when
 * bankAuthentication is 2, shows loading and requests the default card with request code 0.
 * MoneyTradeBaseResponseHandler dismisses loading and passes the reply through the static
 * handleBankInfo into parseBankInfo, which fills the card fields. Tapping the bank row opens
 * BankCardListActivity for a result, and a returned card replaces those fields. Subclasses get the
 * card details and views through the protected fields.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.HttpUtil.ResultCode;
import com.cysalin.client.widge.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyTradeBaseActivity extends BaseActivity {
    /**
     * Static entry point for the response handler, which is a separate class and so cannot reach
     * the private parseBankInfo directly.
     */
    static void handleBankInfo(MoneyTradeBaseActivity activity, String response) {
        activity.parseBankInfo(response);
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_remaining_balance);
        // Views are bound in initView before initData starts the request whose response writes
        // to them.
        this.initView();
        this.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, not once in onCreate, so a newer UserSession.accountBalance shows
        // when the user comes back to this screen.
        moneyText.setText(com.cysalin.client.model.UserSession.accountBalance);
    }

    @Override
    public void initView() {
        this.enableLeftTitleClick();
        usableMoneyLayout = (LinearLayout) this.findViewById(R.id.ll_usable_money);
        bankLayout = (RelativeLayout) this.findViewById(R.id.rl_bank);
        // The activity itself handles the bank row's clicks; onClick picks the action by view id.
        bankLayout.setOnClickListener(this);
        moneyText = (TextView) this.findViewById(R.id.textView_money);
        bankIcon = (CircleImageView) this.findViewById(R.id.circleImageView_bank_icon);
        bankNameText = (TextView) this.findViewById(R.id.textView_bank_name);
        bankCardNumText = (TextView) this.findViewById(R.id.textView_bink_card_num);
        moneyInput = (EditText) this.findViewById(R.id.editText_money);
        moneyInput.addTextChangedListener(new com.cysalin.client.format.MoneyFormatTextWatcher(moneyInput));
        confirmButton = (Button) this.findViewById(R.id.button_confirm);
    }

    @Override
    public void initData() {
        // The default card is fetched only for bankAuthentication 2; other types keep the card views empty
        // until one is chosen.
        if (com.cysalin.client.model.UserSession.bankAuthentication == 2) {
            showLoading();
            // Request code 0 is the one MoneyTradeBaseResponseHandler routes to handleBankInfo;
            // the user id is the request payload.
            com.cysalin.client.util.HttpUtil.init(requestCallback).sendStringData(0,
                    com.cysalin.client.model.Constants.URL_FIND_DEFAULT_BANK_CARD, "String", com.cysalin.client.model.UserSession.userId);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bank:
                Intent intent = new Intent(this, BankCardListActivity.class);
                // Request code 200 is checked in onActivityResult, which also needs result code
                // 100 from the card list.
                this.startActivityForResult(intent, 200);
                break;
            default:
                // Ids not handled here fall through to BaseActivity's onClick.
                super.onClick(view);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result, including a pick cancelled with back, leaves
        // the current card on screen.
        if (requestCode == 200 && resultCode == 100) {
            if (data != null) {
                // The key "bankModle" must match the one the card list puts into its result
                // intent.
                com.cysalin.client.model.BankModel model = (com.cysalin.client.model.BankModel) data.getSerializableExtra("bankModle");
                com.cysalin.client.util.Logger.e(TAG, model.toString());
                bankName = model.getBankName();
                bankNameText.setText(model.getBankName());
                bankCardNum = model.getCardNum();
                bankId = model.getBankCode();
                // The label is 尾号, a space and the stored card number, e.g. "5678" shows as "尾号
                // 5678".
                bankCardNumText.setText("尾号 " + bankCardNum);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(model.getIconUrl(), bankIcon, DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.default_gray));
            }
        }
    }

    /**
     * Fills the card fields from the default-card reply. Only a code equal to ResultCode.OK is
     * used; other codes show the server's msg as a toast, and malformed JSON is only logged.
     */
    private void parseBankInfo(String response) {
        try {
            JSONObject json = new JSONObject(response);
            final String code = json.optString("code");
            final String msg = json.optString("msg");
            if (ResultCode.OK.code.equals(code)) {
                final JSONObject data = json.optJSONObject("data");
                // A missing "data" object means there is no default card yet, so the card views
                // stay empty.
                if (data == null) {
                    return;
                }
                bankId = data.optString("defaultBankId");
                bankNameText.setText(data.optString("defaultBankName"));
                bankCardNum = data.optString("defaultBankCardNum");
                bankName = data.optString("defaultBankName");
                // Falls back to UserSession.phone when the reply has no phone key.
                phone = data.optString("phone", com.cysalin.client.model.UserSession.phone);
                bankCardNumText.setText("尾号 " + bankCardNum);
                final String iconUrl = data.optString("iconUrl");
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(iconUrl, bankIcon, DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.default_gray));
            } else {
                showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows UserSession.accountBalance and is reset in onResume.
     */
    protected TextView moneyText;
    protected LinearLayout usableMoneyLayout;
    protected RelativeLayout bankLayout;
    protected CircleImageView bankIcon;
    protected TextView bankNameText;
    protected TextView bankCardNumText;
    protected EditText moneyInput;
    protected Button confirmButton;
    /**
     * Card details are written both by parseBankInfo and by onActivityResult, and stay null until
     * one of them runs.
     */
    protected String bankCardNum;
    protected String bankName;
    protected String bankCode;
    /**
     * Comes from defaultBankId in the reply, or from the bank code of a card picked in the list.
     */
    protected String bankId;
    /**
     * Set in parseBankInfo; picking a card in onActivityResult does not change it.
     */
    protected String phone;
    private static final String TAG = "MoneyTradeBaseActivity";
    /**
     * Created at field initialisation, so it exists before initData sends the request.
     */
    com.cysalin.client.util.HttpCallback requestCallback = new MoneyTradeBaseResponseHandler(this);
}

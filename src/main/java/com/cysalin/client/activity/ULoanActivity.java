package com.cysalin.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.ULoanItemAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.LoanItem;
import com.cysalin.client.model.LoanModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.MathUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loan application for one loan product (extras "loanId" and "title"): ULoanCallback loads the
 * product into loanInfo, the slider picks the amount in steps of minAmount up to maxAmount, the
 * term list shows each term's monthly payment and interest, and 确认借款 opens the order preview.
 * The product is loaded again on every return to the screen.
 */
public class ULoanActivity extends BaseActivity {

    /** Address of the loan product's details, on the same server as Constants. */
    private static final String URL_LOAN_PACK_INFO = Constants.BASE_URL + "zxyp_api/loan/pack";

    /** Set once a loan has been made, so the next load forgets the amount chosen before. */
    static boolean isPaused = false;
    static int minAmount = 500;

    LoanModel loanInfo = new LoanModel();
    /** Cleared when the product refuses the user; the dialog's 确定 then closes the screen. */
    boolean firstLoad = true;
    String currentTerm = "";
    String selectedTerm = "";
    int maxAmount;
    int loanAmount;
    /** The amount sent to the preview, shown again after the next load; -1 when none. */
    int selectedAmount = -1;
    /** maxAmount's part above the last whole step of minAmount. */
    int remainder;
    int itemCount;
    String monthPayment = "";
    double monthInterest;
    TextView moneyText;
    ULoanItemAdapter adapter;
    ArrayList<LoanItem> loanItems = new ArrayList<LoanItem>();

    private String loanId;
    private String title;
    private TextView limitText;
    private SeekBar seekBar;
    private ListView termListView;
    private ImageView termMarker;
    private Button confirmButton;

    HttpCallback requestCallback = new ULoanCallback(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // HomeTwoView passes the id as an int, the other callers as a String.
        loanId = extras != null && extras.get("loanId") != null ? String.valueOf(extras.get("loanId")) : "";
        title = extras != null ? extras.getString("title") : null;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(LayoutInflater.from(this).inflate(R.layout.layout_title_bar, root, false));
        moneyText = new TextView(this);
        moneyText.setTextSize(30);
        moneyText.setGravity(Gravity.CENTER);
        root.addView(moneyText);
        limitText = new TextView(this);
        limitText.setGravity(Gravity.CENTER);
        root.addView(limitText);
        seekBar = new SeekBar(this);
        root.addView(seekBar);
        // The marker sits behind the last (default) term's row; ULoanLoanItemClickListener moves
        // it up to the tapped row.
        FrameLayout termLayout = new FrameLayout(this);
        termMarker = new ImageView(this);
        termMarker.setImageResource(R.drawable.uxue_refund_bg);
        termMarker.setScaleType(ImageView.ScaleType.FIT_XY);
        termLayout.addView(termMarker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtil.dp2px(39, this), Gravity.BOTTOM));
        termListView = new ListView(this);
        // No divider: the marker moves by whole 39 dp rows.
        termListView.setDivider(null);
        termLayout.addView(termListView);
        root.addView(termLayout);
        confirmButton = new Button(this);
        confirmButton.setText("确认借款");
        root.addView(confirmButton);
        setContentView(root);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        JSONObject params = new JSONObject();
        try {
            params.put("id", loanId);
            params.put("userId", UserSession.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.init(requestCallback).sendWithToken(0, URL_LOAN_PACK_INFO, "LoansVo", params);
    }

    @Override
    public void initView() {
        setTitle(title);
        enableLeftTitleClick();
        adapter = new ULoanItemAdapter(this, loanItems);
        termListView.setAdapter(adapter);
        termListView.setOnItemClickListener(new ULoanLoanItemClickListener(this, termMarker));
        confirmButton.setOnClickListener(this);
    }

    /** Shows the loaded product's limit and starting amount. */
    @Override
    public void initData() {
        limitText.setText("最高可借" + maxAmount + "元");
        moneyText.setText(loanAmount + ".00");
    }

    /** One row per term of loanInfo, the current (last) term selected. */
    void buildLoanItems() {
        loanItems.clear();
        for (String term : loanInfo.getTerm().trim().split(",")) {
            LoanItem item = newLoanItem(term.trim(), loanAmount);
            item.setSelected(item.getTitle().equals(currentTerm));
            loanItems.add(item);
        }
        itemCount = loanItems.size();
        selectedTerm = currentTerm;
        adapter.notifyDataSetChanged();
        CommonUtil.setListViewHeight(termListView, CommonUtil.dp2px(39, this));
        termMarker.setTranslationY(0);
    }

    void initSeekBar() {
        remainder = maxAmount % minAmount;
        if (selectedAmount >= 0 && selectedAmount <= maxAmount) {
            loanAmount = selectedAmount;
            refreshItemsForAmount(loanAmount);
        }
        isPaused = false;
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(Math.max(maxAmount, 0));
        seekBar.setProgress(loanAmount);
        seekBar.setOnSeekBarChangeListener(new ULoanSeekBarListener(this));
        moneyText.setText(loanAmount + ".00");
        int months = Integer.parseInt(currentTerm);
        monthPayment = MathUtil.calcInstallment(loanAmount, loanInfo.getRate(), months);
        monthInterest = MathUtil.calcInterest(loanAmount, loanInfo.getRate(), months);
    }

    /** Recomputes every term's monthly payment and interest for the amount. */
    void refreshItemsForAmount(int amount) {
        for (int i = 0; i < loanItems.size(); i++) {
            LoanItem item = newLoanItem(loanItems.get(i).getTitle(), amount);
            item.setSelected(loanItems.get(i).isSelected());
            loanItems.set(i, item);
        }
        adapter.notifyDataSetChanged();
    }

    private LoanItem newLoanItem(String term, int amount) {
        int months = Integer.parseInt(term);
        return new LoanItem(term, MathUtil.calcInstallment(amount, loanInfo.getRate(), months),
                MathUtil.formatMoney(MathUtil.calcInterest(amount, loanInfo.getRate(), months)));
    }

    /** The limit is below the smallest loan: offers to raise it. */
    void showLowLimitDialog() {
        showAttestationDialog("您的可借额度不足" + minAmount + "元，先去提升身价吧！", "去提额", true);
    }

    /**
     * A dialog with the message and a button (ULoanConfirmClickListener). When cancelable it also
     * has 取消 and closes on a touch outside; otherwise the button is the only way on.
     */
    void showAttestationDialog(String message, String sureText, boolean cancelable) {
        View view = LayoutInflater.from(this).inflate(R.layout.attestation_dialog, null);
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.textView_info)).setText(message);
        TextView sureView = (TextView) view.findViewById(R.id.attestation_textview);
        sureView.setText(sureText);
        sureView.setOnClickListener(new ULoanConfirmClickListener(this, dialog));
        TextView cancelView = (TextView) view.findViewById(R.id.call_of_textview);
        if (cancelable) {
            cancelView.setOnClickListener(new ULoanDismissClickListener(this, dialog));
        } else {
            cancelView.setVisibility(View.GONE);
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            if (loanAmount < minAmount) {
                showLowLimitDialog();
                return;
            }
            selectedAmount = loanAmount;
            Intent intent = new Intent(this, CridetPreviewActivity.class);
            intent.putExtra("loanMoney", loanAmount + "");
            intent.putExtra("deadline", selectedTerm);
            intent.putExtra("monthMoney", monthPayment);
            intent.putExtra("monthInterest", monthInterest + "");
            intent.putExtra("loanId", loanId);
            intent.putExtra("title", title);
            startActivity(intent);
        } else {
            super.onClick(v);
        }
    }
}

/*
 * Loan calculator screen. It reads a type, an available amount and a yearly rate from its
 * arguments, shows the amount, and offers a SeekBar, whose changes go to UXueDaiSeekBarListener,
 * plus six term rows from 3 to 18 months. showRefundTable fills the installment and interest for
 * every term at one amount. A term click recomputes monthMoney and monthInterest for loanAmount
 * and moves the highlight. Views are bound once in initView, after which initData and refreshView
 * write to them; refresh reruns those two with new arguments, and getSummary reports the current
 * choice as strings.
 */
package com.cysalin.client.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.activity.BaseActivity;
import com.cysalin.client.activity.WebViewActivity;
import com.cysalin.client.callback.OnToggleListener;
import com.cysalin.client.util.Logger;
import com.cysalin.client.util.MathUtil;

public class UXueDaiFragment extends BaseFragment implements
        View.OnClickListener {

    private static final String LOG_TAG = "UXueDaiFragment";

    /**
     * Installment string from MathUtil.calcInstallment for loanAmount at the chosen term. It is
     * set in refreshView and on each term click, and getSummary returns it.
     */
    String monthMoney;

    private TextView priceText;
    /**
     * Shows the selected amount with a literal .00 suffix. It is package-private, so other classes
     * in this package can write it as well.
     */
    TextView moneyText;

    private SeekBar seekBar;

    private CheckBox agreeCheckBox;
    /**
     * Must be set through setListener before the user can tap the checkbox, because onClick calls
     * it directly.
     */
    private OnToggleListener agreeListener;
    /**
     * Interest column of the table, one view per term from 18 down to 3 months, all filled by
     * showRefundTable.
     */
    private TextView accrual18Text;
    private TextView accrual15Text;
    private TextView accrual12Text;
    private TextView accrual9Text;
    private TextView accrual6Text;
    private TextView accrual3Text;
    /**
     * Monthly installment column, one view per term, filled by showRefundTable with the
     * calcInstallment string.
     */
    private TextView refund18Text;
    private TextView refund15Text;
    private TextView refund12Text;
    private TextView refund9Text;
    private TextView refund6Text;
    private TextView refund3Text;
    /**
     * Selection marks for the term rows; button N belongs to itemLayout N, and onClick maps rows 1
     * to 6 to 3, 6, 9, 12, 15 and 18 months.
     */
    private ImageView termButton6;
    private ImageView termButton5;
    private ImageView termButton4;
    private ImageView termButton3;
    private ImageView termButton2;
    private ImageView termButton1;
    /**
     * Clickable term rows. The selected row gets the uxue_refund_bg background and the others get
     * plain white.
     */
    private RelativeLayout itemLayout6;
    private RelativeLayout itemLayout5;
    private RelativeLayout itemLayout4;
    private RelativeLayout itemLayout3;
    private RelativeLayout itemLayout2;
    private RelativeLayout itemLayout1;
    private TextView dealText;

    /**
     * Read from the arguments and logged; nothing in this class branches on it.
     */
    private int type;

    /**
     * Chosen term in months, kept as a string with 12 as the default. refreshView passes it
     * through Integer.parseInt, so it must stay numeric. It is not reset by refresh, so an earlier
     * term choice is kept.
     */
    String deadline = "12";
    double monthInterest ;
    /**
     * available truncated to an int in refreshView, e.g. 8799.6 becomes 8799.
     */
    int availableAmount;
    /**
     * availableAmount modulo 500, e.g. 8799 gives 299. Java's % keeps the sign of the left side,
     * so a negative amount gives zero or a negative remainder.
     */
    int remainder;
    /**
     * Amount the term clicks compute with and getSummary reports. refreshView resets it to
     * availableAmount, or to savedProgress when a position is kept.
     */
    int loanAmount;

    /**
     * Read with getDouble, which returns 0 when the available key is missing.
     */
    double available = 0;

    /**
     * -1 means no kept seek position, so refreshView starts the bar at the full amount; any other
     * value is used as both the bar position and loanAmount.
     */
    private int savedProgress = -1;

    /**
     * Yearly rate. Every calculation divides it by 12 to get a monthly rate, e.g. 0.12 gives 0.01.
     */
    double rate = 0;

    //进度条
    private SeekBar.OnSeekBarChangeListener seekListener = new UXueDaiSeekBarListener(this);

    /**
     * Stores the callback that onClick notifies with the checkbox state after each tap.
     */
    public void setListener(OnToggleListener listener) {
        this.agreeListener = listener;
    }

    /**
     * The order matters here. initView binds the views that initData (priceText) and refreshView
     * (moneyText and the refund table) write to, so it has to run first. Returns no view when getActivity()
     * yields null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getActivity() == null) {
            return null;
        }

        Logger.e(LOG_TAG, "onCreateView");
        activity = (BaseActivity) getActivity();
        // The null parent means the layout's root gets no layout params from a container.
        rootView = inflater.inflate(R.layout.fragment_u_study, null);

        // There is no null check here, so the fragment must be created with an arguments Bundle.
        Bundle args = getArguments();
        // Missing keys read as 0 for type and 0.0 for the two doubles.
        type = args.getInt("type");
        available = args.getDouble("available");
        rate = args.getDouble("rate");

        initView();
        initData();
        refreshView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the same three keys as onCreateView and redraws. The views must already be bound, so
     * call this only after onCreateView has returned a view. deadline and the row highlight carry
     * over unchanged.
     */
    public void refresh(Bundle args) {
        type = args.getInt("type");
        available = args.getDouble("available");
        rate = args.getDouble("rate");
        initData();
        refreshView();
    }

    /**
     * Recomputes the amount-dependent state and pushes it into the seek bar, money text and refund
     * table. monthMoney and monthInterest use the current deadline, so an earlier term choice
     * survives while loanAmount goes back to the full amount.
     */
    private void refreshView() {
        Logger.e(LOG_TAG, "set type = " + type + ",uPrice = " + available+",rate = "+rate);
        // Looked up again on every call, so each refresh reads the bar from the current root view.
        seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);

        // The cast truncates toward zero: 1200.9 becomes 1200 and -0.5 becomes 0.
        availableAmount = (int) available;
        loanAmount = availableAmount;

        // Example: availableAmount 12000, rate 0.12 and deadline "12" call calcInstallment(12000,
        // 0.01, 12).
        monthMoney = MathUtil.calcInstallment(availableAmount, rate / 12, Integer.parseInt(deadline));
        monthInterest = MathUtil.calcInterest(availableAmount, rate / 12, Integer.parseInt(deadline));

        remainder = availableAmount%500;

        // The bar's maximum is the truncated amount. With no kept position the bar starts full, so
        // the whole amount is preselected.
        if (remainder == 0){
            seekBar.setMax((int) available);
            if (savedProgress == -1) {
                seekBar.setProgress((int) available);
            } else {
                seekBar.setProgress(savedProgress);
                loanAmount = savedProgress;
                showRefundTable(savedProgress,rate);
            }
        }else {
            seekBar.setMax((int) available);
            if (savedProgress == -1) {
                seekBar.setProgress((int) available);
            } else {
                seekBar.setProgress(savedProgress);
                loanAmount = savedProgress;
                showRefundTable(savedProgress,rate);

            }
        }

        // A negative amount shows 0.00 instead of a negative figure. Otherwise the text is the
        // whole-unit amount plus .00, e.g. 12000.00.
        if (availableAmount < 0) {
            moneyText.setText("0.00");
        } else if (savedProgress == -1) {
            moneyText.setText(availableAmount+".00");
        } else {
            moneyText.setText(savedProgress + ".00");
            showRefundTable(savedProgress,rate);

        }
        // The table follows the same choice as the money text: 0 for a negative amount, otherwise
        // the full amount or the kept position. Calling showRefundTable again only rewrites the
        // same values.
        if (availableAmount < 0) {
            showRefundTable(0,rate);
        } else if (savedProgress == -1) {
            showRefundTable(availableAmount,rate);
        }else {
            showRefundTable(savedProgress,rate);

        }


        // On the first call the listener is not attached yet while setProgress runs, so it sees no
        // change. On later calls through refresh it is already attached from before and does
        // receive the setProgress change.
        seekBar.setOnSeekBarChangeListener(seekListener);

    }

    final void showNoAvailableDialog() {
        // The dialog closes on an outside touch or through textview_sure, whose handler is
        // UXueDaiDialogCancelListener. The Dialog uses activity as its context, so onCreateView
        // must already have set it.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_available_no_layout, null);
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);

        TextView textView = (TextView) dialogView.findViewById(R.id.textview_sure);
        textView.setOnClickListener(new UXueDaiDialogCancelListener(this, dialog));

        dialog.show();
    }

    /**
     * Fills both columns for all six terms from one amount, using the monthly rate rate/12. Each
     * value gets the fullwidth yen sign U+FFE5 in front. Interest values are shown with two
     * decimal places.
     */
    public void showRefundTable(int progress,double rate) {
        // Each term is computed on its own from progress. The rate parameter shadows the field, so
        // the caller chooses which rate the table uses; e.g. progress 0 passes a principal of 0 to
        // every call.
        String monthMoney3 = MathUtil.calcInstallment(progress,rate/12,3);
        String monthMoney6 = MathUtil.calcInstallment(progress,rate/12,6);
        String monthMoney9 = MathUtil.calcInstallment(progress,rate/12,9);
        String monthMoney12 = MathUtil.calcInstallment(progress,rate/12,12);
        String monthMoney15 = MathUtil.calcInstallment(progress,rate/12,15);
        String monthMoney18 = MathUtil.calcInstallment(progress,rate/12,18);

        double monthInterest3 = MathUtil.calcInterest(progress,rate/12,3);
        double monthInterest6 = MathUtil.calcInterest(progress,rate/12,6);
        double monthInterest9 = MathUtil.calcInterest(progress,rate/12,9);
        double monthInterest12 = MathUtil.calcInterest(progress,rate/12,12);
        double monthInterest15 = MathUtil.calcInterest(progress,rate/12,15);
        double monthInterest18 = MathUtil.calcInterest(progress,rate/12,18);



        // calcInstallment already returns a String, which is shown as is, while each interest
        // double goes through formatMoney.
        refund3Text.setText("\uffe5" + monthMoney3);
        refund6Text.setText("\uffe5" + monthMoney6);
        refund9Text.setText("\uffe5" + monthMoney9);
        refund12Text.setText("\uffe5" + monthMoney12);
        refund15Text.setText("\uffe5" + monthMoney15);
        refund18Text.setText("\uffe5" + monthMoney18);

        accrual3Text.setText("\uffe5" + MathUtil.formatMoney(monthInterest3));
        accrual6Text.setText("\uffe5" + MathUtil.formatMoney(monthInterest6));
        accrual9Text.setText("\uffe5" + MathUtil.formatMoney(monthInterest9));
        accrual12Text.setText("\uffe5" + MathUtil.formatMoney(monthInterest12));
        accrual15Text.setText("\uffe5" + MathUtil.formatMoney(monthInterest15));
        accrual18Text.setText("\uffe5" + MathUtil.formatMoney(monthInterest18));
    }

    /**
     * Returns loanAmount, deadline, monthMoney and monthInterest in that order. The values come
     * from the last refreshView or term click. monthInterest uses Double's default string form
     * instead of formatMoney, e.g. 12.5 rather than 12.50.
     */
    public String[] getSummary() {
        return new String[]{loanAmount + "", deadline, monthMoney + "", monthInterest + ""};
    }

    /**
     * Binds every view and click handler; it must run before initData and refreshView. The
     * checkbox starts checked without calling agreeListener, because onToggle is only reached from
     * a click.
     */
    @Override
    public void initView() {
        moneyText = (TextView) rootView.findViewById(R.id.textView_money);

        itemLayout1 = (RelativeLayout) rootView.findViewById(R.id.ll_item1);
        itemLayout2 = (RelativeLayout) rootView.findViewById(R.id.ll_item2);
        itemLayout3 = (RelativeLayout) rootView.findViewById(R.id.ll_item3);
        itemLayout4 = (RelativeLayout) rootView.findViewById(R.id.ll_item4);
        itemLayout5 = (RelativeLayout) rootView.findViewById(R.id.ll_item5);
        itemLayout6 = (RelativeLayout) rootView.findViewById(R.id.ll_item6);

        termButton1 = (ImageView) rootView.findViewById(R.id.imageView_btn1);
        termButton2 = (ImageView) rootView.findViewById(R.id.imageView_btn2);
        termButton3 = (ImageView) rootView.findViewById(R.id.imageView_btn3);
        termButton4 = (ImageView) rootView.findViewById(R.id.imageView_btn4);
        termButton5 = (ImageView) rootView.findViewById(R.id.imageView_btn5);
        termButton6 = (ImageView) rootView.findViewById(R.id.imageView_btn6);

        refund3Text = (TextView) rootView.findViewById(R.id.tv_month_refund3);
        refund6Text = (TextView) rootView.findViewById(R.id.tv_month_refund6);
        refund9Text = (TextView) rootView.findViewById(R.id.tv_month_refund9);
        refund12Text = (TextView) rootView.findViewById(R.id.tv_month_refund12);
        refund15Text = (TextView) rootView.findViewById(R.id.tv_month_refund15);
        refund18Text = (TextView) rootView.findViewById(R.id.tv_month_refund18);

        accrual3Text = (TextView) rootView.findViewById(R.id.tv_month_accrual3);
        accrual6Text = (TextView) rootView.findViewById(R.id.tv_month_accrual6);
        accrual9Text = (TextView) rootView.findViewById(R.id.tv_month_accrual9);
        accrual12Text = (TextView) rootView.findViewById(R.id.tv_month_accrual12);
        accrual15Text = (TextView) rootView.findViewById(R.id.tv_month_accrual15);
        accrual18Text = (TextView) rootView.findViewById(R.id.tv_month_accrual18);


        priceText = (TextView) rootView.findViewById(R.id.textView_Price);
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox);

        agreeCheckBox.setChecked(true);

        // All six rows, the checkbox and the agreement text share this fragment as their click
        // handler, and onClick tells them apart by view id.
        itemLayout1.setOnClickListener(this);
        itemLayout2.setOnClickListener(this);
        itemLayout3.setOnClickListener(this);
        itemLayout4.setOnClickListener(this);
        itemLayout5.setOnClickListener(this);
        itemLayout6.setOnClickListener(this);

        agreeCheckBox.setOnClickListener(this);

        dealText = (TextView) rootView.findViewById(R.id.textView_uxue_deal);
        dealText.setOnClickListener(this);
    }

    @Override
    public void initData() {

        if (((int) available) > 0){
            priceText.setText(String.valueOf((int)available) +".00");
        }else {
            priceText.setText("0.00");
        }


    }

    @TargetApi(16)
    @Override
    public void onClick(View view) {

        // Both drawables are loaded on every click, including checkbox and link clicks that do not
        // use them. drawable is plain white for unselected rows, and drawable2 is the selected
        // background.
        Resources resources =getContext().getResources();
        Drawable drawable = resources.getDrawable(R.color.white);
        Drawable drawable2 = resources.getDrawable(R.drawable.uxue_refund_bg);


        switch (view.getId()) {
            case R.id.checkbox:
                // A CheckBox toggles itself before its click listener runs, so the value passed on
                // is the state after the tap.
                agreeListener.onToggle(agreeCheckBox.isChecked());
                break;
            case R.id.textView_uxue_deal:
                // Opens the agreement page in WebViewActivity, passing its address under the url
                // extra.
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", "https://beta.studyloan.example/app/XYloan.htm");
                startActivity(intent);
                break;
            // Every row case follows one pattern: set deadline, recompute monthMoney and
            // monthInterest from loanAmount with rate/12, then mark this row selected and the
            // other five unselected. Row 1 is 3 months; e.g. loanAmount 3000 at rate 0.12 calls
            // calcInstallment(3000, 0.01, 3).
            case R.id.ll_item1:{
                deadline = "3";
                monthMoney = MathUtil.calcInstallment(loanAmount, rate / 12, 3);
                monthInterest = MathUtil.calcInterest(loanAmount, rate / 12, 3);
                Logger.e(LOG_TAG, "deadline:" + deadline + "-----monthMoney:" + monthMoney + " --------monthInterest:" + monthInterest);

                // Only the highlight and the summary values change. The refund table already lists
                // all six terms for the current amount, so it is not redrawn.
                setItemSelected(itemLayout1, termButton1, drawable2, R.mipmap.uxue_have);
                setItemSelected(itemLayout4, termButton4, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout2, termButton2, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout3, termButton3, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout6, termButton6, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout5, termButton5, drawable, R.drawable.uxue_refund_click);
                break;
            }
            // Row 2 selects 6 months.
            case R.id.ll_item2:{
                deadline = "6";
                monthMoney = MathUtil.calcInstallment(loanAmount, rate / 12, 6);
                monthInterest = MathUtil.calcInterest(loanAmount, rate / 12, 6);
                Logger.e(LOG_TAG, "deadline:" + deadline + "-----monthMoney:" + monthMoney + " --------monthInterest:" + monthInterest);
                setItemSelected(itemLayout2, termButton2, drawable2, R.mipmap.uxue_have);
                setItemSelected(itemLayout1, termButton1, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout4, termButton4, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout3, termButton3, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout6, termButton6, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout5, termButton5, drawable, R.drawable.uxue_refund_click);
                break;
            }
            // Row 3 selects 9 months.
            case R.id.ll_item3:{
                deadline = "9";
                monthMoney = MathUtil.calcInstallment(loanAmount, rate / 12, 9);
                monthInterest = MathUtil.calcInterest(loanAmount, rate / 12, 9);
                Logger.e(LOG_TAG, "deadline:" + deadline + "-----monthMoney:" + monthMoney + " --------monthInterest:" + monthInterest);
                setItemSelected(itemLayout3, termButton3, drawable2, R.mipmap.uxue_have);
                setItemSelected(itemLayout1, termButton1, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout2, termButton2, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout4, termButton4, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout6, termButton6, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout5, termButton5, drawable, R.drawable.uxue_refund_click);
                break;
            }
            // Row 4 selects 12 months, the same term deadline starts with.
            case R.id.ll_item4: {
                deadline = "12";
                monthMoney = MathUtil.calcInstallment(loanAmount, rate / 12, 12);
                monthInterest = MathUtil.calcInterest(loanAmount, rate / 12, 12);
                Logger.e(LOG_TAG, "deadline:" + deadline + "-----monthMoney:" + monthMoney + " --------monthInterest:" + monthInterest);
                setItemSelected(itemLayout4, termButton4, drawable2, R.mipmap.uxue_have);
                setItemSelected(itemLayout1, termButton1, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout2, termButton2, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout3, termButton3, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout6, termButton6, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout5, termButton5, drawable, R.drawable.uxue_refund_click);
                break;
            }
            // Row 5 selects 15 months.
            case R.id.ll_item5:{
                deadline = "15";
                monthMoney = MathUtil.calcInstallment(loanAmount, rate / 12, 15);
                monthInterest = MathUtil.calcInterest(loanAmount, rate / 12, 15);
                Logger.e(LOG_TAG, "deadline:" + deadline + "-----monthMoney:" + monthMoney + " --------monthInterest:" + monthInterest);
                setItemSelected(itemLayout5, termButton5, drawable2, R.mipmap.uxue_have);
                setItemSelected(itemLayout1, termButton1, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout2, termButton2, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout3, termButton3, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout4, termButton4, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout6, termButton6, drawable, R.drawable.uxue_refund_click);
                break;
            }
            // Row 6 selects 18 months, the longest term in the table.
            case R.id.ll_item6:{
                deadline = "18";

                monthMoney = MathUtil.calcInstallment(loanAmount, rate / 12, 18);
                monthInterest = MathUtil.calcInterest(loanAmount, rate / 12, 18);

                Logger.e(LOG_TAG, "deadline:" + deadline + "-----monthMoney:" + monthMoney + " --------monthInterest:" + monthInterest);
                setItemSelected(itemLayout6, termButton6, drawable2, R.mipmap.uxue_have);
                setItemSelected(itemLayout1, termButton1, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout2, termButton2, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout3, termButton3, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout4, termButton4, drawable, R.drawable.uxue_refund_click);
                setItemSelected(itemLayout5, termButton5, drawable, R.drawable.uxue_refund_click);
                break;
            }
        }
    }

    /**
     * Gives a row its background and sets its button image. setBackground exists only from API 16
     * (JELLY_BEAN), so older devices get the older setBackgroundDrawable call instead.
     */
    private  void setItemSelected(View linearLayout,ImageView imageView,Drawable drawable,int resId){
        if (android.os.Build.VERSION.SDK_INT >=  Build.VERSION_CODES.JELLY_BEAN){
            linearLayout.setBackground(drawable);
        }else {
            linearLayout.setBackgroundDrawable(drawable);
        }
        imageView.setImageResource(resId);

    }




}

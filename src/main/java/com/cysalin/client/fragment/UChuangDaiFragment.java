/*
 * Lets the user pick a loan term from six rows and works out the repayment for that term. The loan
 * type, available amount and annual rate come from the fragment arguments in onCreateView, or
 * later from setLoanParams. initData then shows the available amount, and setupSeekBar sizes the
 * seek bar in steps of 500. A click on a row stores its month count and computes monthlyRefund and
 * totalRefund with MathUtil from amount and a monthly rate of rate / 12. The click also highlights
 * that row and resets the other five, and getLoanSummary returns the current choice as four
 * strings.
 */
package com.cysalin.client.fragment;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.activity.BaseActivity;
import com.cysalin.client.util.Logger;
import com.cysalin.client.util.MathUtil;

import java.util.Arrays;

public class UChuangDaiFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "UChuangDaiFragment";

    TextView moneyText;
    private SeekBar seekBar;

    // 期限布局
    private RelativeLayout item1Layout;
    private RelativeLayout item2Layout;
    private RelativeLayout item3Layout;
    private RelativeLayout item4Layout;
    private RelativeLayout item5Layout;
    private RelativeLayout item6Layout;

    /**
     * Each image pairs with the row of the same number; onClick shows R.mipmap.uxue_have on the
     * selected row's image and R.drawable.uxue_refund_click on the rest.
     */
    private ImageView btn1Image;
    private ImageView btn2Image;
    private ImageView btn3Image;
    private ImageView btn4Image;
    private ImageView btn5Image;
    private ImageView btn6Image;
    /**
     * Per-term repayment and accrual text views, six of each, bound in initView.
     */
    TextView refund3Text;
    TextView refund6Text;
    TextView refund9Text;
    TextView refund12Text;
    TextView refund15Text;
    TextView refund18Text;
    TextView accrual3Text;
    TextView accrual6Text;
    TextView accrual9Text;
    TextView accrual12Text;
    TextView accrual15Text;
    TextView accrual18Text;

    /**
     * Month count of the chosen term as text; it starts at "12" before any row is clicked and is
     * replaced on each click.
     */
    private String selectedMonths = "12";

    /**
     * Upper bound for the seek bar and the figure shown in priceText, truncated to a whole number
     * in both places.
     */
    private double availableAmount = 0;
    /**
     * 年利率
     */
    double rate = 0;
    /**
     * Monthly repayment as the string MathUtil.calcInstallment returns; it is null until a row is
     * clicked, and getLoanSummary then turns it into the text "null".
     */
    String monthlyRefund;
    /**
     * Value from MathUtil.calcInterest for the chosen term; 0.0 until a row is clicked.
     */
    double totalRefund;
    /**
     * Loan amount passed to both MathUtil calls and reported first by getLoanSummary; it starts at
     * 0 and is package-private.
     */
    int amount;
    private TextView priceText;
    private TextView dealText;
    private int loanType;
    private String subtitleText;
    private String titleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view when detached; otherwise the host must be a BaseActivity.
        if (getActivity() == null) {
            return null;
        }
        Logger.e(TAG, "onCreateView");
        activity = (BaseActivity) getActivity();
        // Inflated with a null parent, so the layout root's own layout parameters are not applied.
        rootView = inflater.inflate(R.layout.fragment_u_study, null);

        // Arguments are required: a null Bundle throws NullPointerException on the next line. A
        // missing key reads as 0 or 0.0, and a zero available amount makes the seek bar maximum 0.
        Bundle arguments = getArguments();
        loanType = arguments.getInt("type");
        availableAmount = arguments.getDouble("available");
        rate = arguments.getDouble("rate");

        Logger.e(TAG, "set type = " + loanType + ",uPrice = " + availableAmount + ",rate = " + rate);
        // Order matters: initView binds the views that initData and setupSeekBar use.
        initView();
        initData();
        setupSeekBar();
        return rootView;

    }

    /**
     * Built once with this fragment and attached in setupSeekBar.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new UChuangDaiSeekBarListener(this);

    private void setupSeekBar() {
        // The cast binds before the division, so this divides the truncated amount as integers.
        // Example: available 12345.6 gives 12345 / 500 = 24, a bar with positions 0 to 24.
        seekBar.setMax((int) availableAmount / 500);
        // Progress restarts at 0 each time the bar is sized.
        seekBar.setProgress(0);
        // On the first call the listener is attached after setProgress(0), so that reset does not
        // reach it. When setLoanParams calls again, the listener is already attached and may see
        // the reset.
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * 设置params
     */
    public void setLoanParams(int type, double available, double rate) {
        // Needs the views from onCreateView, since initData writes priceText and setupSeekBar uses
        // seekBar. Only the fields are overwritten; the arguments Bundle keeps the old values,
        // which onCreateView reads again if the view is recreated.
        Logger.e(TAG, "set type = " + type + ",uPrice = " + available + ",rate = " + rate);
        this.loanType = type;
        this.availableAmount = available;
        this.rate = rate;
        initData();
        setupSeekBar();
    }

    /**
     * 获取贷款信息：贷款数量，期限，月还款，总还款
     */
    public String[] getLoanSummary() {
        // The order is amount, months, monthly repayment, total, and numbers become text through
        // string concatenation. Example: amount 5000, 12 months and totalRefund 5200.0 give
        // "5000", "12", the monthlyRefund text and "5200.0".
        String[] summary = {amount + "", selectedMonths, monthlyRefund + "", totalRefund + ""};
        // The summary is also written to the log on each call.
        Logger.e(TAG, Arrays.toString(summary));
        return summary;
    }

    @Override
    public void initView() {

        // Binds every view that initData, setupSeekBar and onClick use, so it must run before
        // them.
        moneyText = (TextView) rootView.findViewById(R.id.textView_money);

        priceText = (TextView) rootView.findViewById(R.id.textView_Price);

        seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
        // 期限
        item1Layout = (RelativeLayout) rootView.findViewById(R.id.ll_item1);
        item2Layout = (RelativeLayout) rootView.findViewById(R.id.ll_item2);
        item3Layout = (RelativeLayout) rootView.findViewById(R.id.ll_item3);
        item4Layout = (RelativeLayout) rootView.findViewById(R.id.ll_item4);
        item5Layout = (RelativeLayout) rootView.findViewById(R.id.ll_item5);
        item6Layout = (RelativeLayout) rootView.findViewById(R.id.ll_item6);
        // 图片
        btn1Image = (ImageView) rootView.findViewById(R.id.imageView_btn1);
        btn2Image = (ImageView) rootView.findViewById(R.id.imageView_btn2);
        btn3Image = (ImageView) rootView.findViewById(R.id.imageView_btn3);
        btn4Image = (ImageView) rootView.findViewById(R.id.imageView_btn4);
        btn5Image = (ImageView) rootView.findViewById(R.id.imageView_btn5);
        btn6Image = (ImageView) rootView.findViewById(R.id.imageView_btn6);

        // 每月还款
        refund3Text = (TextView) rootView.findViewById(R.id.tv_month_refund3);
        refund6Text = (TextView) rootView.findViewById(R.id.tv_month_refund6);
        refund9Text = (TextView) rootView.findViewById(R.id.tv_month_refund9);
        refund12Text = (TextView) rootView.findViewById(R.id.tv_month_refund12);
        refund15Text = (TextView) rootView.findViewById(R.id.tv_month_refund15);
        refund18Text = (TextView) rootView.findViewById(R.id.tv_month_refund18);

        // 应计利息
        accrual3Text = (TextView) rootView.findViewById(R.id.tv_month_accrual3);
        accrual6Text = (TextView) rootView.findViewById(R.id.tv_month_accrual6);
        accrual9Text = (TextView) rootView.findViewById(R.id.tv_month_accrual9);
        accrual12Text = (TextView) rootView.findViewById(R.id.tv_month_accrual12);
        accrual15Text = (TextView) rootView.findViewById(R.id.tv_month_accrual15);
        accrual18Text = (TextView) rootView.findViewById(R.id.tv_month_accrual18);

        // All six rows share this fragment as their click listener; onClick tells them apart by
        // view id.
        item1Layout.setOnClickListener(this);
        item2Layout.setOnClickListener(this);
        item3Layout.setOnClickListener(this);
        item4Layout.setOnClickListener(this);
        item5Layout.setOnClickListener(this);
        item6Layout.setOnClickListener(this);

        dealText = (TextView) rootView.findViewById(R.id.textView_uxue_deal);
    }

    @Override
    public void initData() {
        // Shows the amount truncated toward zero, e.g. 12345.6 as "12345".
        priceText.setText(String.valueOf((int)availableAmount));
    }

    /**
     * TargetApi only silences lint for the API 16 call. The SDK_INT checks in each case use
     * setBackground on API 16 and above and the older setBackgroundDrawable below it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {

        /*精度，月度还款*/
        Resources resources = getContext().getResources();
        // R.color.white is loaded as a drawable, which Resources returns as a color drawable.
        Drawable white = resources.getDrawable(R.color.white);
        Drawable background = resources.getDrawable(R.drawable.uxue_refund_bg);
        // Each case maps one row to a term: ll_item1 to ll_item6 give 3, 6, 9, 12, 15 and 18
        // months. An id not listed leaves all fields and views unchanged.
        switch (v.getId()) {
            case R.id.ll_item1:
                selectedMonths = "3";
                // The annual rate is divided by 12 before MathUtil sees it, e.g. 0.12 becomes a
                // monthly rate of 0.01, here over 3 periods.
                monthlyRefund = MathUtil.calcInstallment(amount, rate / 12, 3);// 还款计算
                totalRefund = MathUtil.calcInterest(amount, rate / 12, 3);// 总的利息
                // Highlights the selected row; the blocks after it reset the other five rows to
                // white with the unselected image.
                if (Build.VERSION.SDK_INT >= 16) {
                    item1Layout.setBackground(background);
                } else {
                    item1Layout.setBackgroundDrawable(background);
                }
                // The selected row's image switches to R.mipmap.uxue_have, while every other row
                // gets R.drawable.uxue_refund_click.
                btn1Image.setImageResource(R.mipmap.uxue_have);

                if (Build.VERSION.SDK_INT >= 16) {
                    item5Layout.setBackground(white);
                } else {
                    item5Layout.setBackgroundDrawable(white);
                }
                // Rows are reset in the order 5, 2, 3, 4, 6 here, but all five other rows are
                // covered.
                btn5Image.setImageResource(R.drawable.uxue_refund_click);

                if (Build.VERSION.SDK_INT >= 16) {
                    item2Layout.setBackground(white);
                } else {
                    item2Layout.setBackgroundDrawable(white);
                }
                btn2Image.setImageResource(R.drawable.uxue_refund_click);
                if (Build.VERSION.SDK_INT >= 16) {
                    item3Layout.setBackground(white);
                } else {
                    item3Layout.setBackgroundDrawable(white);
                }
                btn3Image.setImageResource(R.drawable.uxue_refund_click);
                if (Build.VERSION.SDK_INT >= 16) {
                    item4Layout.setBackground(white);
                } else {
                    item4Layout.setBackgroundDrawable(white);
                }
                btn4Image.setImageResource(R.drawable.uxue_refund_click);
                if (Build.VERSION.SDK_INT >= 16) {
                    item6Layout.setBackground(white);
                } else {
                    item6Layout.setBackgroundDrawable(white);
                }
                btn6Image.setImageResource(R.drawable.uxue_refund_click);


                break;
            // Term 6: follows the same pattern, computing with 6 periods and highlighting row 2.
            case R.id.ll_item2:
                selectedMonths = "6";
                // Uses the same rate / 12 conversion as the 3-month case; only the period count
                // changes.
                monthlyRefund = MathUtil.calcInstallment(amount, rate / 12, 6);
                totalRefund = MathUtil.calcInterest(amount, rate / 12, 6);
                if (Build.VERSION.SDK_INT >= 16) {
                    item2Layout.setBackground(background);
                } else {
                    item2Layout.setBackgroundDrawable(background);
                }
                btn2Image.setImageResource(R.mipmap.uxue_have);

                // Resets rows 1, 4, 3, 6 and 5, in that order.
                if (Build.VERSION.SDK_INT >= 16) {
                    item1Layout.setBackground(white);
                } else {
                    item1Layout.setBackgroundDrawable(white);
                }
                btn1Image.setImageResource(R.drawable.uxue_refund_click);



                if (Build.VERSION.SDK_INT >= 16) {
                    item4Layout.setBackground(white);
                } else {
                    item4Layout.setBackgroundDrawable(white);
                }
                btn4Image.setImageResource(R.drawable.uxue_refund_click);
                if (Build.VERSION.SDK_INT >= 16) {
                    item3Layout.setBackground(white);
                } else {
                    item3Layout.setBackgroundDrawable(white);
                }
                btn3Image.setImageResource(R.drawable.uxue_refund_click);
                if (Build.VERSION.SDK_INT >= 16) {
                    item6Layout.setBackground(white);
                } else {
                    item6Layout.setBackgroundDrawable(white);
                }
                btn6Image.setImageResource(R.drawable.uxue_refund_click);
                if (Build.VERSION.SDK_INT >= 16) {
                    item5Layout.setBackground(white);
                } else {
                    item5Layout.setBackgroundDrawable(white);
                }
                btn5Image.setImageResource(R.drawable.uxue_refund_click);


                break;
            // Term 9: computes with 9 periods and highlights row 3.
            case R.id.ll_item3:
                selectedMonths = "9";
                monthlyRefund = MathUtil.calcInstallment(amount, rate / 12, 9);
                totalRefund = MathUtil.calcInterest(amount, rate / 12, 9);
                if (Build.VERSION.SDK_INT >= 16) {
                    item3Layout.setBackground(background);
                } else {
                    item3Layout.setBackgroundDrawable(background);
                }
                btn3Image.setImageResource(R.mipmap.uxue_have);
                if (Build.VERSION.SDK_INT >= 16) {
                    item1Layout.setBackground(white);
                } else {
                    item1Layout.setBackgroundDrawable(white);
                }
                btn1Image.setImageResource(R.drawable.uxue_refund_click);

                if (Build.VERSION.SDK_INT >= 16) {
                    item2Layout.setBackground(white);
                } else {
                    item2Layout.setBackgroundDrawable(white);
                }
                btn2Image.setImageResource(R.drawable.uxue_refund_click);

                if (Build.VERSION.SDK_INT >= 16) {
                    item4Layout.setBackground(white);
                } else {
                    item4Layout.setBackgroundDrawable(white);
                }
                btn4Image.setImageResource(R.drawable.uxue_refund_click);

                if (Build.VERSION.SDK_INT >= 16) {
                    item6Layout.setBackground(white);
                } else {
                    item6Layout.setBackgroundDrawable(white);
                }
                btn6Image.setImageResource(R.drawable.uxue_refund_click);
                if (Build.VERSION.SDK_INT >= 16) {
                    item5Layout.setBackground(white);
                } else {
                    item5Layout.setBackgroundDrawable(white);
                }
                btn5Image.setImageResource(R.drawable.uxue_refund_click);


                break;
            // Term 12 matches the value selectedMonths holds before any click, but clicking still
            // computes the repayments and highlights row 4.
            case R.id.ll_item4:
                selectedMonths = "12";
                monthlyRefund = MathUtil.calcInstallment(amount, rate / 12, 12);
                totalRefund = MathUtil.calcInterest(amount, rate / 12, 12);
                if (Build.VERSION.SDK_INT >= 16) {
                    item4Layout.setBackground(background);
                } else {
                    item4Layout.setBackgroundDrawable(background);
                }
                btn4Image.setImageResource(R.mipmap.uxue_have);
                if (Build.VERSION.SDK_INT >= 16) {
                    item1Layout.setBackground(white);
                } else {
                    item1Layout.setBackgroundDrawable(white);
                }
                btn1Image.setImageResource(R.drawable.uxue_refund_click);

                if (Build.VERSION.SDK_INT >= 16) {
                    item2Layout.setBackground(white);
                } else {
                    item2Layout.setBackgroundDrawable(white);
                }
                btn2Image.setImageResource(R.drawable.uxue_refund_click);

                if (Build.VERSION.SDK_INT >= 16) {
                    item3Layout.setBackground(white);
                } else {
                    item3Layout.setBackgroundDrawable(white);
                }
                btn3Image.setImageResource(R.drawable.uxue_refund_click);
                if (Build.VERSION.SDK_INT >= 16) {
                    item6Layout.setBackground(white);
                } else {
                    item6Layout.setBackgroundDrawable(white);
                }
                btn6Image.setImageResource(R.drawable.uxue_refund_click);
                if (Build.VERSION.SDK_INT >= 16) {
                    item5Layout.setBackground(white);
                } else {
                    item5Layout.setBackgroundDrawable(white);
                }
                btn5Image.setImageResource(R.drawable.uxue_refund_click);

                break;
            // Term 15: computes with 15 periods and highlights row 5.
            case R.id.ll_item5:
                selectedMonths = "15";
                monthlyRefund = MathUtil.calcInstallment(amount, rate / 12, 15);
                // The calcInterest result is stored in totalRefund, which getLoanSummary reports
                // as the fourth value.
                totalRefund = MathUtil.calcInterest(amount, rate / 12, 15);
                if (Build.VERSION.SDK_INT >= 16) {
                    item5Layout.setBackground(background);
                } else {
                    item5Layout.setBackgroundDrawable(background);
                }
                btn5Image.setImageResource(R.mipmap.uxue_have);
                if (Build.VERSION.SDK_INT >= 16) {
                    item1Layout.setBackground(white);
                } else {
                    item1Layout.setBackgroundDrawable(white);
                }
                btn1Image.setImageResource(R.drawable.uxue_refund_click);

                if (Build.VERSION.SDK_INT >= 16) {
                    item2Layout.setBackground(white);
                } else {
                    item2Layout.setBackgroundDrawable(white);
                }
                btn2Image.setImageResource(R.drawable.uxue_refund_click);

                if (Build.VERSION.SDK_INT >= 16) {
                    item3Layout.setBackground(white);
                } else {
                    item3Layout.setBackgroundDrawable(white);
                }
                btn3Image.setImageResource(R.drawable.uxue_refund_click);
                if (Build.VERSION.SDK_INT >= 16) {
                    item4Layout.setBackground(white);
                } else {
                    item4Layout.setBackgroundDrawable(white);
                }
                btn4Image.setImageResource(R.drawable.uxue_refund_click);
                if (Build.VERSION.SDK_INT >= 16) {
                    item6Layout.setBackground(white);
                } else {
                    item6Layout.setBackgroundDrawable(white);
                }
                btn6Image.setImageResource(R.drawable.uxue_refund_click);

                break;
            // Term 18, the longest: computes with 18 periods and highlights row 6.
            case R.id.ll_item6:
                selectedMonths = "18";
                monthlyRefund = MathUtil.calcInstallment(amount, rate / 12, 18);
                totalRefund = MathUtil.calcInterest(amount, rate / 12, 18);
                if (Build.VERSION.SDK_INT >= 16) {
                    item6Layout.setBackground(background);
                } else {
                    item6Layout.setBackgroundDrawable(background);
                }
                btn6Image.setImageResource(R.mipmap.uxue_have);
                if (Build.VERSION.SDK_INT >= 16) {
                    item1Layout.setBackground(white);
                } else {
                    item1Layout.setBackgroundDrawable(white);
                }
                btn1Image.setImageResource(R.drawable.uxue_refund_click);

                if (Build.VERSION.SDK_INT >= 16) {
                    item2Layout.setBackground(white);
                } else {
                    item2Layout.setBackgroundDrawable(white);
                }
                btn2Image.setImageResource(R.drawable.uxue_refund_click);

                if (Build.VERSION.SDK_INT >= 16) {
                    item3Layout.setBackground(white);
                } else {
                    item3Layout.setBackgroundDrawable(white);
                }
                btn3Image.setImageResource(R.drawable.uxue_refund_click);
                if (Build.VERSION.SDK_INT >= 16) {
                    item4Layout.setBackground(white);
                } else {
                    item4Layout.setBackgroundDrawable(white);
                }
                btn4Image.setImageResource(R.drawable.uxue_refund_click);
                if (Build.VERSION.SDK_INT >= 16) {
                    item5Layout.setBackground(white);
                } else {
                    item5Layout.setBackgroundDrawable(white);
                }
                // After this last reset, only row 6 carries the uxue_refund_bg background.
                btn5Image.setImageResource(R.drawable.uxue_refund_click);

                break;
        }
    }


}

/*
 * Shows a loan screen where the available amount from the fragment arguments sets the range of a
 * seek bar, and six tappable rows choose a term of 3, 6, 9, 12, 15 or 18 months. onCreateView and
 * updateData load the amount and yearly rate, then initData prints the amount and setupSeekBar
 * rebuilds the bar. Each row tap turns the yearly rate into a monthly one and stores MathUtil's
 * installment text and interest for the chosen term. It also highlights that row and resets the
 * other five. getRepaymentInfo hands these stored values to callers, so it reflects only the last
 * tap.
 */
package com.cysalin.client.fragment;

import android.annotation.TargetApi;
import android.content.Context;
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

public class UPinDaiFragment extends BaseFragment implements View.OnClickListener{
	private static final String TAG = "UPinDaiFragment";
	
	/**
	 * Chosen term in months, kept as a string and parsed with Integer.parseInt in onClick; the
	 * default "12" matches the fourth row.
	 */
	private String WhichUStudy = "12";
	/**
	 * Loan amount used for every calculation; it is package-visible and nothing in this class
	 * writes it, so it stays 0 until outside code sets it.
	 */
	int needPrice;
    /**
     * Interest from MathUtil.calcInterest for the last tapped term; 0.0 until a row is tapped.
     */
    double repayment;
	/**
	 * Available amount from the "available" argument; it sets both the displayed price and the
	 * seek bar range.
	 */
	private double uPrice = 0;
	double rate = 0;
	private int type;
	private SeekBar seekBar;        //滑动栏
	private TextView priceText;     //借款面额text
	private RelativeLayout item1Layout;
	private RelativeLayout item2Layout;
	private RelativeLayout item3Layout;
	private RelativeLayout item4Layout;
	private RelativeLayout item5Layout;
	private RelativeLayout item6Layout;
	private ImageView imageBtn1;
	private ImageView imageBtn2;
	private ImageView imageBtn3;
	private ImageView imageBtn4;
	private ImageView imageBtn5;
	private ImageView imageBtn6;
	TextView moneyText;
	TextView refund3Text, refund6Text, refund9Text, refund12Text,refund15Text,refund18Text;
	TextView accrual3Text, accrual6Text, accrual9Text, accrual12Text,accrual15Text,accrual18Text;
	
	private TextView dealText;//uxue_deal
	/**
	 * The listener gets a reference to this fragment when the field is initialised, before any
	 * view exists; setupSeekBar attaches it each time it runs.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new UPinDaiSeekBarListener(this);
	private String number;
	private String remark;
	String label;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// A fragment not attached to an activity has no view to build, so it returns null here.
		if (getActivity() == null) {
			return null;
		}
		
		Logger.e(TAG, "onCreateView");
		activity = (BaseActivity)getActivity();
		rootView = inflater.inflate(R.layout.fragment_u_study, null);
		Bundle bundle = getArguments();
		// A missing key falls back to 0 or 0.0. A null arguments Bundle would throw here, so
		// callers must always set arguments.
		type = bundle.getInt("type");
		uPrice = bundle.getDouble("available");
		rate = bundle.getDouble("rate");
		Logger.e(TAG,"set type = "+type+",uPrice = "+uPrice+",rate = "+rate);
		
		// initView must run before initData and setupSeekBar, because those two use priceText
		// and seekBar, which it looks up.
		initView();
		initData();
		setupSeekBar();
		return rootView;
	}
	

	/**
	 * This needs onCreateView to have run first, because initData and setupSeekBar use priceText
	 * and seekBar. It leaves the chosen term, label and repayment unchanged, so they keep values
	 * computed under the previous amount and rate.
	 */
	public void updateData(int type, double uPrice,double rate) {
		Logger.e(TAG,"set type = "+type+",uPrice = "+uPrice+",rate = "+rate);
		this.type = type;
		this.uPrice = uPrice;
		this.rate = rate;
		initData();
		setupSeekBar();
	}
	
	/**
	 * 还款金额、分期月份、标签、利息
	 */
	public String[] getRepaymentInfo(){
		// The order is amount, months, label, interest, as the Javadoc lists them. Before any row
		// tap, label+"" yields "null" and repayment yields "0.0", with months "12".
		String[] result = new String[]{needPrice+"", WhichUStudy, label+"", repayment+""};
		Logger.e(TAG,Arrays.toString(result));
		return result;
	}

	@Override
	public void initView() {
		moneyText = (TextView)rootView.findViewById(R.id.textView_money);
		seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
		item1Layout = (RelativeLayout) rootView.findViewById(R.id.ll_item1);
		item2Layout = (RelativeLayout) rootView.findViewById(R.id.ll_item2);
		item3Layout = (RelativeLayout) rootView.findViewById(R.id.ll_item3);
		item4Layout = (RelativeLayout) rootView.findViewById(R.id.ll_item4);
		item5Layout = (RelativeLayout) rootView.findViewById(R.id.ll_item5);
		item6Layout = (RelativeLayout) rootView.findViewById(R.id.ll_item6);
		imageBtn1 = (ImageView) rootView.findViewById(R.id.imageView_btn1);
		imageBtn2 = (ImageView) rootView.findViewById(R.id.imageView_btn2);
		imageBtn3 = (ImageView) rootView.findViewById(R.id.imageView_btn3);
		imageBtn4 = (ImageView) rootView.findViewById(R.id.imageView_btn4);
		imageBtn5 = (ImageView) rootView.findViewById(R.id.imageView_btn5);
		imageBtn6 = (ImageView) rootView.findViewById(R.id.imageView_btn6);

		refund3Text = (TextView)rootView.findViewById(R.id.tv_month_refund3);
		refund6Text = (TextView)rootView.findViewById(R.id.tv_month_refund6);
		refund9Text = (TextView)rootView.findViewById(R.id.tv_month_refund9);
		refund12Text = (TextView)rootView.findViewById(R.id.tv_month_refund12);
		refund15Text = (TextView)rootView.findViewById(R.id.tv_month_refund15);
		refund18Text = (TextView)rootView.findViewById(R.id.tv_month_refund18);
		
		accrual3Text = (TextView)rootView.findViewById(R.id.tv_month_accrual3);
		accrual6Text = (TextView)rootView.findViewById(R.id.tv_month_accrual6);
		accrual9Text = (TextView)rootView.findViewById(R.id.tv_month_accrual9);
		accrual12Text = (TextView)rootView.findViewById(R.id.tv_month_accrual12);
		accrual15Text = (TextView)rootView.findViewById(R.id.tv_month_accrual15);
		accrual18Text = (TextView)rootView.findViewById(R.id.tv_month_accrual18);
		
		priceText = (TextView)rootView.findViewById(R.id.textView_Price);
		item1Layout.setOnClickListener(this);
		item2Layout.setOnClickListener(this);
		item3Layout.setOnClickListener(this);
		item4Layout.setOnClickListener(this);
		item5Layout.setOnClickListener(this);
		item6Layout.setOnClickListener(this);
		
		dealText = (TextView)rootView.findViewById(R.id.textView_uxue_deal);//uxue_deal
	}

	private void setupSeekBar(){
		// The cast binds before the division, so this is integer division. For example, 12800.9
		// becomes 12800 and then 12800 / 500 gives a max of 25, leaving one step per 500. Any
		// amount below 500 gives a max of 0.
		seekBar.setMax((int) uPrice / 500);
		// Every call resets the bar to its start, including calls from updateData.
		seekBar.setProgress(0);
		seekBar.setOnSeekBarChangeListener(seekBarListener);  //加载监听
	}
	
	@Override
	public void initData() {
		// The fractional part is dropped, not rounded: 12800.75 shows as "12800".
		priceText.setText((int)uPrice+"");            //借款面额
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View view) {
		Context context = getContext();
		Resources resources = context.getResources();
		// drawable1 is the white background for rows that are not selected. drawable2 is the
		// highlighted background for the tapped row.
		Drawable drawable1 = resources.getDrawable(R.color.white);
		Drawable drawable2 = resources.getDrawable(R.drawable.uxue_refund_bg);
		// The yearly rate is split evenly into a monthly rate: 0.12 becomes 0.01. Both MathUtil
		// calls receive this monthly value together with the term in months.
		double rate1 = rate/12;
		
		// Every case follows the same pattern. It sets the term, computes the label and interest
		// from needPrice, then marks its own row with drawable2 and uxue_have and resets the other
		// five to white and uxue_refund_click. That way exactly one row looks selected after a
		// tap.
		switch (view.getId()) {
		case R.id.ll_item1:
			// With needPrice 6000, rate 0.12 and this term, both MathUtil calls receive (6000,
			// 0.01, 3).
			WhichUStudy = "3";
			label = MathUtil.calcInstallment(needPrice, rate1, Integer.parseInt(WhichUStudy));
			double interest1 = MathUtil.calcInterest(needPrice, rate1, Integer.parseInt(WhichUStudy));
			this.repayment = interest1;
			// The selected row is painted first; the order of the five resets afterwards does not
			// matter, because each one touches a different row.
			setItemState(item1Layout, imageBtn1, drawable2, R.mipmap.uxue_have);
			setItemState(item4Layout, imageBtn4, drawable1, R.drawable.uxue_refund_click);
			setItemState(item2Layout, imageBtn2, drawable1, R.drawable.uxue_refund_click);
			setItemState(item3Layout, imageBtn3, drawable1, R.drawable.uxue_refund_click);
			setItemState(item6Layout, imageBtn6, drawable1, R.drawable.uxue_refund_click);
			setItemState(item5Layout, imageBtn5, drawable1, R.drawable.uxue_refund_click);
			break;
		case R.id.ll_item2:
			WhichUStudy = "6";
			label = MathUtil.calcInstallment(needPrice, rate1, Integer.parseInt(WhichUStudy));
			double interest2 = MathUtil.calcInterest(needPrice, rate1, Integer.parseInt(WhichUStudy));
			this.repayment = interest2;
			setItemState(item2Layout, imageBtn2, drawable2, R.mipmap.uxue_have);
			setItemState(item1Layout, imageBtn1, drawable1, R.drawable.uxue_refund_click);
			setItemState(item4Layout, imageBtn4, drawable1, R.drawable.uxue_refund_click);
			setItemState(item3Layout, imageBtn3, drawable1, R.drawable.uxue_refund_click);
			setItemState(item6Layout, imageBtn6, drawable1, R.drawable.uxue_refund_click);
			setItemState(item5Layout, imageBtn5, drawable1, R.drawable.uxue_refund_click);

			break;
		case R.id.ll_item3:
			WhichUStudy = "9";
			label = MathUtil.calcInstallment(needPrice, rate1, Integer.parseInt(WhichUStudy));
			double interest3 = MathUtil.calcInterest(needPrice, rate1, Integer.parseInt(WhichUStudy));
			this.repayment = interest3;
			setItemState(item3Layout, imageBtn3, drawable2, R.mipmap.uxue_have);
			setItemState(item1Layout, imageBtn1, drawable1, R.drawable.uxue_refund_click);
			setItemState(item2Layout, imageBtn2, drawable1, R.drawable.uxue_refund_click);
			setItemState(item4Layout, imageBtn4, drawable1, R.drawable.uxue_refund_click);
			setItemState(item6Layout, imageBtn6, drawable1, R.drawable.uxue_refund_click);
			setItemState(item5Layout, imageBtn5, drawable1, R.drawable.uxue_refund_click);
			break;
		case R.id.ll_item4:
			WhichUStudy = "12";
			label = MathUtil.calcInstallment(needPrice, rate1, Integer.parseInt(WhichUStudy));
			double interest4 = MathUtil.calcInterest(needPrice, rate1, Integer.parseInt(WhichUStudy));
			this.repayment = interest4;
			setItemState(item4Layout, imageBtn4, drawable2, R.mipmap.uxue_have);
			setItemState(item1Layout, imageBtn1, drawable1, R.drawable.uxue_refund_click);
			setItemState(item2Layout, imageBtn2, drawable1, R.drawable.uxue_refund_click);
			setItemState(item3Layout, imageBtn3, drawable1, R.drawable.uxue_refund_click);
			setItemState(item6Layout, imageBtn6, drawable1, R.drawable.uxue_refund_click);
			setItemState(item5Layout, imageBtn5, drawable1, R.drawable.uxue_refund_click);
			break;
		case R.id.ll_item5:
			WhichUStudy = "15";
			label = MathUtil.calcInstallment(needPrice, rate1, Integer.parseInt(WhichUStudy));
			double interest5 = MathUtil.calcInterest(needPrice, rate1, Integer.parseInt(WhichUStudy));
			this.repayment = interest5;
			setItemState(item5Layout, imageBtn5, drawable2, R.mipmap.uxue_have);
			setItemState(item1Layout, imageBtn1, drawable1, R.drawable.uxue_refund_click);
			setItemState(item2Layout, imageBtn2, drawable1, R.drawable.uxue_refund_click);
			setItemState(item3Layout, imageBtn3, drawable1, R.drawable.uxue_refund_click);
			setItemState(item4Layout, imageBtn4, drawable1, R.drawable.uxue_refund_click);
			setItemState(item6Layout, imageBtn6, drawable1, R.drawable.uxue_refund_click);
			break;
		case R.id.ll_item6:
			WhichUStudy = "18";
			label = MathUtil.calcInstallment(needPrice, rate1, Integer.parseInt(WhichUStudy));
			double interest6 = MathUtil.calcInterest(needPrice, rate1, Integer.parseInt(WhichUStudy));
			this.repayment = interest6;
			setItemState(item6Layout, imageBtn6, drawable2, R.mipmap.uxue_have);
			setItemState(item1Layout, imageBtn1, drawable1, R.drawable.uxue_refund_click);
			setItemState(item2Layout, imageBtn2, drawable1, R.drawable.uxue_refund_click);
			setItemState(item3Layout, imageBtn3, drawable1, R.drawable.uxue_refund_click);
			setItemState(item4Layout, imageBtn4, drawable1, R.drawable.uxue_refund_click);
			setItemState(item5Layout, imageBtn5, drawable1, R.drawable.uxue_refund_click);
			break;
		// An id other than the six rows changes neither the stored term, label or interest nor any
		// highlight.
		default:
			break;
		}
	}
	
	/**
	 * Applies the background and icon for one row. Callers pass a selected or unselected pair, so
	 * a row's background and image always change together.
	 */
	private void setItemState(View v,ImageView img,Drawable drawable,int imgResId){
		// setBackground exists only from API 16 on; older devices fall through to the deprecated
		// setBackgroundDrawable, which takes the same Drawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackground(drawable);
		}else {
			v.setBackgroundDrawable(drawable);
		}
		
		img.setImageResource(imgResId);
	}
}

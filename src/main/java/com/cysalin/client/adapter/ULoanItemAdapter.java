/*
 * Lists loan options to pick from, inflating a new row on every getView call and filling its
 * title, rate and term from the LoanItem at that position. A selected item shows the selected
 * icon, popping it in with a scale animation when setAnimate(true) has been called. Unselected
 * items show the unselected drawable.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.LoanItem;

import java.util.ArrayList;

/**
 * 选择借款项
 */
public class ULoanItemAdapter extends GenericBaseAdapter {
    private static final String TAG = ULoanItemAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<LoanItem> items4;
    /**
     * These view fields are overwritten on each getView call and afterwards refer only to the most
     * recently built row.
     */
    private RelativeLayout rootLayout;
    private TextView timeLimitView;
    private TextView refundMonthView;
    private TextView accrualView;
    private ImageView btnView;
    private boolean animate = false;

    public ULoanItemAdapter(Context context, ArrayList<LoanItem> items4) {
        super(items4);
        this.context = context;
        this.items4 = items4;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Read by getView, so it affects rows built after the call and stays on until it is set back
     * to false.
     */
    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoanItem item;
        convertView = inflater.inflate(R.layout.item_u_loan, null);
        rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_root);

        timeLimitView = (TextView) convertView.findViewById(R.id.tv_time_limit);

        refundMonthView = (TextView) convertView.findViewById(R.id.tv_month_refund);

        accrualView = (TextView) convertView.findViewById(R.id.tv_month_accrual);

        btnView = (ImageView) convertView.findViewById(R.id.imageView_btn);


        item = (LoanItem) items4.get(position);
        timeLimitView.setText(item.getTitle());
        refundMonthView.setText(item.getRate());
        accrualView.setText(item.getTerm());
        if (item.isSelected()) {
            if (animate) {
                // Scales from zero to full size around the icon's centre, at pivot 0.5 of its own
                // width and height, over 300 milliseconds.
                Animation animation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(300);
                btnView.setImageResource(R.mipmap.uxue_have);
                btnView.startAnimation(animation);
            } else {
                btnView.setImageResource(R.mipmap.uxue_have);
            }
        } else {
            btnView.setImageResource(R.drawable.uxue_refund_click);
        }
        return convertView;
    }

}

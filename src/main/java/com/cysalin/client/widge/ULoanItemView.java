/*
 * Loan item view that inflates its layout in the constructor. It holds the time limit, monthly
 * refund and monthly accrual texts plus an action image. Clicks on the root layout go to onClick,
 * which dispatches on the view id.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;

public class ULoanItemView extends BaseView{
    private static final String TAG = "ULoanItem";
    private View rootView;
    private TextView timeLimitText;
    private TextView monthRefundText;
    private TextView monthAccrualText;
    private ImageView actionButton;
    private RelativeLayout rootLayout;
    private Context context;
    private LayoutInflater inflater;

    public ULoanItemView(Context context) {
        this.context=context;
        inflater = LayoutInflater.from(context);
        // Views are built right away, so getView's null check only matters when rootView is
        // missing.
        initViews();
    }

    @Override
    public View getView() {

        if (null == rootView) {
            initViews();
        }
        return rootView;
    }

    @Override
    protected void initViews() {
        // Each call inflates a fresh layout and replaces every view reference held in the fields.
        rootView = inflater.inflate(R.layout.item_u_loan
                , null);
        rootLayout= (RelativeLayout) rootView.findViewById(R.id.rl_item_root);
        timeLimitText= (TextView) rootView.findViewById(R.id.tv_time_limit);
        monthRefundText= (TextView) rootView.findViewById(R.id.tv_month_refund);
        monthAccrualText= (TextView) rootView.findViewById(R.id.tv_month_accrual);
        actionButton= (ImageView) rootView.findViewById(R.id.imageView_btn);



        rootLayout.setOnClickListener(this);

    }

    public void clearState() {

    }

    public void releaseResources() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_item_root:

                break;
        }

    }
}

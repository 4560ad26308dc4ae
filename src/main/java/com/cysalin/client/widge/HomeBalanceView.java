package com.cysalin.client.widge;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cysalin.client.R;
import com.cysalin.client.activity.LoginActivity;
import com.cysalin.client.activity.UPriceNewActivity;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.Logger;

public class HomeBalanceView extends BaseView {
    private static final String TAG = "HomeOne";
    public HomeBalanceView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        scaleFactor = 1.0f - 2.0f * ((float) CommonUtil.dp2px(12.0f, context) / CommonUtil.dp2px(185.0f, context));
    }

    @Override
    public View getView() {
        if (rootView == null) {

            initViews();
        }
        return rootView;
    }

    @Override
    protected void initViews() {
        rootView = this.inflater.inflate(R.layout.home1, null);
        availableText = (TextView) rootView
                .findViewById(R.id.available_num);
        socialText = (TextView) rootView
                .findViewById(R.id.u_socail_num);
        smallCircleView = rootView.findViewById(R.id.small_blue_circle_view);

        moneyLimitLayout = (RelativeLayout) rootView
                .findViewById(R.id.up_money_limit);
        moneyLimitLayout.setOnClickListener(this);

        depositButton = (Button) rootView
                .findViewById(R.id.deposit_tv);
        depositButton.setOnClickListener(this);
        loginLayout = (LinearLayout) rootView.findViewById(R.id.yes_login);
        progressRing =(RingProgressBar)rootView
                .findViewById(R.id.ringProgressBar_u_price);
    }

    private LinearLayout loginLayout;
    private LayoutInflater inflater;
    private RelativeLayout moneyLimitLayout;
    private Button depositButton;
    private Context context;
    private final float scaleFactor;
    private double lastSocial = 0;
    private double lastAvailable = 0;
    private boolean loggedOutShown = false;
    private TextView socialText , availableText;
    private View smallCircleView;
    private View rootView;
    TextView countText ;
    private int countLimit = 7000;
    RingProgressBar progressRing;
    int count =0;

    Handler handler=new TickHandler(this);
    Runnable  tickRunnable = new TickRunnable(this);

    public void refresh() {

         if (UserSession.isLoggedIn()) {
            if (loginLayout.getVisibility() != View.VISIBLE) {
                loginLayout.setVisibility(View.VISIBLE);
            }
            progressRing.setVisibility(View.VISIBLE);
            if (lastSocial != UserSession.bodyPrice || lastAvailable != UserSession.available) {
                Logger.e(TAG, "socail = " + UserSession.bodyPrice
                        + ",userAvailable = " + UserSession.available);
                lastSocial = UserSession.bodyPrice;
                lastAvailable = UserSession.available;
                animateScale(smallCircleView);
                if (UserSession.available <= 0) {
                    availableText.setText("0");
                } else {
                    availableText.setText((int) UserSession.available + "");
                }
                socialText.setText((int) UserSession.bodyPrice + "");
                handler.post(tickRunnable);
            }
        } else {
            loginLayout.setVisibility(View.GONE);

            availableText.setText("500");
            socialText.setText("500");
            progressRing.setVisibility(View.GONE);
            lastSocial = Double.NaN;
            lastAvailable = Double.NaN;
            if (!loggedOutShown) {
                loggedOutShown = true;
            }
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.up_money_limit:// 打开额度
            case R.id.deposit_tv:// 立即存钱
                if (UserSession.isLoggedIn()) {
                    intent = new Intent(context, UPriceNewActivity.class);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    public void animateScale(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{
                1.0f, scaleFactor});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{
                1.0f, scaleFactor});

        AnimatorSet set = new AnimatorSet();
        set.addListener(animListener);
        set.setDuration(320L);
        set.playTogether(scaleX, scaleY);
        set.start();
    }

    Animator.AnimatorListener animListener = new BalanceAnimListener(this);

    public void stopProgress(){
        progressRing.stop();
    }
}

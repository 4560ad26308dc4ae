/*
 * Result panel that shows an approval message, an amount, an info line and a picture, then fades
 * them in. The constructor inflates the layout at once and, when the context is an
 * AttestationBaseActivity, keeps it as the listener. showWithAnimation binds the data and hides
 * the picture area, info block and OK button. It shifts the first two down by 30 dp, then animates
 * all three back in a staggered order. Tapping OK asks the activity to finish its step.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.cysalin.client.R;
import com.cysalin.client.activity.AttestationBaseActivity;
import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.model.ApproveInfo;
import com.cysalin.client.util.CommonUtil;

public class UPriceUpView extends BaseView {



    private static final String TAG = "UPriceUpView";
    private View rootView;
    private TextView approveText;
    private TextView titleText;
    private TextView infoText;
    private RelativeLayout backgroundLayout;
    private ImageView backgroundImage;
    private LinearLayout infoLayout;
    private Button okButton;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null unless the context is an AttestationBaseActivity; onClick checks the context type
     * before using it.
     */
    private AttestationBaseActivity listener;

     public UPriceUpView(Context context) {
         this.context=context;
         inflater = LayoutInflater.from(context);
         if(context instanceof AttestationBaseActivity){
             listener= (AttestationBaseActivity) context;
         }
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
        rootView = inflater.inflate(R.layout.u_price_up_view
                , null);
        // The root is clickable, but onClick acts only on the OK button, so taps on the root have
        // no effect.
        rootView.findViewById(R.id.rl_u_price_up_root).setOnClickListener(this);

        approveText= (TextView) rootView.findViewById(R.id.textView_approve);

        titleText= (TextView) rootView.findViewById(R.id.textView_title);
        infoText= (TextView) rootView.findViewById(R.id.textView_info);

        backgroundLayout= (RelativeLayout) rootView.findViewById(R.id.rl_background);
        backgroundImage= (ImageView) rootView.findViewById(R.id.imageView_background);
        infoLayout= (LinearLayout) rootView.findViewById(R.id.ll_info_root);
        okButton= (Button) rootView.findViewById(R.id.button_ok);
        okButton.setOnClickListener(this);

        // Keeps the picture at a 580:250 ratio over the screen width minus 15 dp on each side. For
        // example, a width of 1080 with 45 px per side gives 990/580*250 = 426.
        int backgroundHeight= (int) ((((float)(MyApplication.getInstance().
                screenWidth-CommonUtil.dp2px(15,context)*2))/(float)580)*(float)250);
        ViewGroup.LayoutParams backgroundLayoutParams=backgroundImage.getLayoutParams();
        backgroundLayoutParams.height=backgroundHeight;
        backgroundImage.setLayoutParams(backgroundLayoutParams);


    }

    public void bindData(ApproveInfo approveInfo){
        titleText.setText(approveInfo.getApproveMessage());
        String temp=approveInfo.getApproveDate();
        // An amount of "null" is shown blank; otherwise ".00" is removed and a plus is added, e.g.
        // "500.00" becomes "+500". The value itself must not be null.
        if("null".equals(temp)){
            approveText.setText("");
        }else{
            approveText.setText("+"+temp.replace(".00",""));
        }
        infoText.setText(approveInfo.getApproveToken());
        backgroundImage.setImageResource(approveInfo.getApproveIconRes());
    }


    public void showWithAnimation(ApproveInfo approveInfo){
        bindData(approveInfo);
        // Starting state: fully transparent, with the picture and info block shifted down by 30
        // dp.
        ViewHelper.setAlpha(backgroundLayout,0.0F);
        ViewHelper.setAlpha(infoLayout,0.0F);
        ViewHelper.setAlpha(okButton,0.0F);
        ViewHelper.setTranslationY(backgroundLayout,CommonUtil.dp2px(30,context));
        ViewHelper.setTranslationY(infoLayout,CommonUtil.dp2px(30,context));
        // Staggered entry: the picture starts at 450 ms and runs for 400 ms; the info block and
        // button start at 550 ms and run for 450 ms and 500 ms.
        ViewPropertyAnimator.animate(backgroundLayout).alpha(1.0F).translationY(0.0F).setDuration(400L).setStartDelay(450L);
        ViewPropertyAnimator.animate(infoLayout).alpha(1.0F).translationY(0.0F).setDuration(450L).setStartDelay(550L);
        ViewPropertyAnimator.animate(okButton).alpha(1.0F).setDuration(500L).setStartDelay(550L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_ok:
                // The same type check as in the constructor, so the listener is used only when it
                // was set.
                if(context instanceof AttestationBaseActivity){
                    listener.finishStep();
                }
                break;
        }
    }
}

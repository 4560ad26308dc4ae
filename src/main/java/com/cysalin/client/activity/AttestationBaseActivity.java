/*
 * Base for attestation screens that finish by laying a price view over the page and returning a
 * result code. The animated path fades the page out and the price view in. When the fade-in ends,
 * FadeInAnimatorListener posts RESULT_APPROVED on handler five seconds later, and
 * AttestationHandlerCallback then finishes with approveInfo. showPrice shows the same view at once
 * and schedules nothing. The back key, and finishStep past stage 0, finish with RESULT_BACK
 * instead.
 */
package com.cysalin.client.activity;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.cysalin.client.R;
import com.cysalin.client.model.ApproveInfo;
import com.cysalin.client.widge.UPriceUpView;

/**
 * Base activity for attestation pages: shows the price-up view and returns the result.
 */
public abstract class AttestationBaseActivity extends BaseActivity {

    private static final String TAG = "AttestationBaseActivity";
    protected ApproveInfo approveInfo;
    protected LinearLayout priceLayout;
    protected View rootView;
    protected static final int RESULT_BACK = 120;
    /**
     * Besides being a result code, this value is the message id posted on handler to trigger the
     * approved finish.
     */
    protected static final int RESULT_APPROVED = 128;
    protected int stage = 0;
    protected String phone = "";
    protected String maskedPhone = "";
    protected boolean attested = false;
    /**
     * The callback ignores the message id, so any message sent to this handler finishes the
     * activity as approved.
     */
    protected Handler handler = new Handler(new AttestationHandlerCallback(this));

    protected void showPriceWithAnimation(ApproveInfo approveInfo) {
        this.approveInfo = approveInfo;
        priceLayout = (LinearLayout) findViewById(R.id.ll_price_up);
        rootView = findViewById(R.id.attestation_root);
        UPriceUpView priceUpView = new UPriceUpView(this);
        priceUpView.showWithAnimation(approveInfo);
        // Clearing first means repeated calls replace the price view instead of stacking copies.
        priceLayout.removeAllViews();
        priceLayout.addView(priceUpView.getView());

        priceLayout.setVisibility(View.VISIBLE);
        // fade out the page content, then fade in the price view
        ViewPropertyAnimator.animate(rootView).alpha(0f).setDuration(200L).setStartDelay(100L);

        // Alpha is set to 0 before animating so the view starts hidden. The page fades from 100 to
        // 300 ms and the price view from 250 to 350 ms, so they overlap by 50 ms.
        ViewHelper.setAlpha(priceLayout, 0f);
        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(priceLayout);
        animator.alpha(1f).setDuration(100L).setInterpolator(new AccelerateInterpolator()).setStartDelay(250L);
        animator.setListener(new FadeInAnimatorListener(this, animator));
    }

    protected void showPrice(ApproveInfo approveInfo) {
        this.approveInfo = approveInfo;
        priceLayout = (LinearLayout) findViewById(R.id.ll_price_up);
        rootView = findViewById(R.id.attestation_root);
        UPriceUpView priceUpView = new UPriceUpView(this);
        priceUpView.bindData(approveInfo);
        priceLayout.removeAllViews();
        priceLayout.addView(priceUpView.getView());
        priceLayout.setVisibility(View.VISIBLE);
        // The page is hidden instantly and no finish message is queued, so this screen stays until
        // finishStep or back.
        ViewHelper.setAlpha(rootView, 0f);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; the repeat check makes a held key act once.
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            setResult(RESULT_BACK);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void finishStep() {
        if (stage == 0) {
            // Removing first keeps only one pending finish, including the five-second one from the
            // fade listener, so the activity finishes 250 ms after the latest call.
            handler.removeMessages(RESULT_APPROVED);
            handler.sendEmptyMessageDelayed(RESULT_APPROVED, 250);
        } else {
            setResult(RESULT_BACK);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}

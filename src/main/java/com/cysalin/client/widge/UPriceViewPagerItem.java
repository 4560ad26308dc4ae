/*
 * Builds one verification card for a pager: a name, a source line, a round front icon and a lock
 * overlay, all filled from an ApproveInfo. The first getView call inflates the layout, builds the
 * icon table and binds the constructor's ApproveInfo if it is not null. bindData can rebind later,
 * and hideLock and animateLock act on the lock overlay, so all three need getView to have run
 * first.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.ApproveInfo;
import com.cysalin.client.util.DisplayOptionsUtil;

public class UPriceViewPagerItem extends BaseView {
    private static final String TAG = "UPriceViewPagerItemNew";

    private Context context;
    private View rootView;
    private TextView approveText;
    private TextView infoText;
    private RoundImageView frontImage;
    private ImageView lockImage;
    private FrameLayout lockLayout;
    private ApproveInfo itemData;
    private LayoutInflater inflater;
    /**
     * Indexed by getApproveType; the table is built in initIcons before the first bind.
     */
    private int[] frontIcons;


    public UPriceViewPagerItem(Context context, ApproveInfo approveInfo) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemData = approveInfo;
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
        rootView = inflater.inflate(R.layout.u_price_approve_view_new, null);
        approveText = (TextView) rootView.findViewById(R.id.textView_approve);
        infoText = (TextView) rootView.findViewById(R.id.textView_info);
        frontImage = (RoundImageView) rootView.findViewById(R.id.imageView_front);
        lockImage = (ImageView) rootView.findViewById(R.id.imageView_lock);
        lockLayout = (FrameLayout) rootView.findViewById(R.id.fl_lock);
        initIcons();
        if (itemData != null) {
            bindData(itemData);
        }
    }

    public void hideLock() {
        lockLayout.setVisibility(View.INVISIBLE);
    }

    public void animateLock() {
        // The overlay fades to alpha 0 over 200 ms while the lock image grows to 1.7 times its
        // size, both accelerating; the overlay's visibility is left unchanged.
        com.nineoldandroids.view.ViewPropertyAnimator.animate(lockLayout)
                .alpha(0)
                .setDuration(200L)
                .setInterpolator(new AccelerateInterpolator())
                .start();

        com.nineoldandroids.view.ViewPropertyAnimator.animate(lockImage)
                .scaleX(1.7f)
                .scaleY(1.7f)
                .setDuration(200L)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    public void bindData(ApproveInfo approveInfo) {
        approveText.setText(approveInfo.getApproveName());
        // The gray color is reset on every bind, so a red failure color from an earlier bind does
        // not carry over.
        infoText.setTextColor(context.getResources().getColor(R.color.gray_light_font));
        infoText.setText(approveInfo.getApproveSource());
        // Scores 1 and 2 hide the lock and keep the source text. Score 0 shows the lock and
        // replaces the text with a prompt ending in getApproveDate. Any other value, for example
        // -1, hides the lock and shows the red failure text.
        if (approveInfo.getApproveScore() == 1 || approveInfo.getApproveScore() == 2) {
            lockLayout.setVisibility(View.INVISIBLE);
        } else if (approveInfo.getApproveScore() == 0) {
            lockLayout.setVisibility(View.VISIBLE);
            infoText.setText("认证最高可加￥" + approveInfo.getApproveDate());
        } else {
            lockLayout.setVisibility(View.INVISIBLE);
            infoText.setTextColor(context.getResources().getColor(R.color.back_color_red));
            infoText.setText("认证失败");
        }

        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(
                        "drawable://" + frontIcons[approveInfo.getApproveType()],
                        frontImage,
                        DisplayOptionsUtil.buildOptionsNoCache(R.mipmap.white));
    }

    private void initIcons() {
        // Position in this array equals the approve type, so entries must not be reordered; slots
        // holding 0 have no resource id.
        frontIcons = new int[]{
                R.drawable.u_phone_front,//手机认证
                R.drawable.u_real_name_front,//身份证认证
                R.drawable.u_school_front,//学历验证
                0,
                0,
                R.drawable.u_contact_front,//紧急联系人
                0,
                0,
                R.drawable.u_weichat_front,//微信
                R.drawable.u_video_front//视频认证
        };
    }
}

/*
 * Plays a frame animation on an image while the screen is shown and stops it when the screen is
 * hidden or paused. loadData branches on the inherited loaded flag: when it is true, the image's
 * AnimationDrawable starts, and when it is false, the animation is stopped and the reference
 * dropped. onResume calls loadData again, so an animation stopped in onPause restarts.
 */
package com.cysalin.client.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cysalin.client.R;
import com.cysalin.client.util.Logger;

public class FinancingFragment extends LazyFragment {

    private static final String TAG = "FinancingFragment";

    private ImageView animationView;
    private AnimationDrawable animation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the root gets the container's
        // layout params.
        View view = inflater.inflate(R.layout.fragment_financial_side, container, false);
        Logger.e(TAG, "onCreateView");

        animationView = (ImageView) view.findViewById(R.id.imageView_animation);

        ImageView imageViewFinanceManage = (ImageView) view.findViewById(R.id.imageview_financing);
        // A tap on the financing image is handled by FinancingManageMoneyClickListener.
        imageViewFinanceManage.setOnClickListener(new FinancingManageMoneyClickListener(this));

        return view;
    }

    @Override
    protected void loadData() {
        if (loaded) {
            Logger.e(TAG, "可见");
            if (animationView != null) {
                // 开始动画
                animation = (AnimationDrawable) animationView.getDrawable();
                animation.start();
            }
        } else {
            Logger.e(TAG, "不可见");

            if (animation != null) {
                animation.stop();
                animation = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止动画
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开始动画
        loadData();
    }
}

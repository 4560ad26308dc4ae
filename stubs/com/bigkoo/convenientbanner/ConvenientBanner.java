/*
 * Stand-in for ConvenientBanner: a ViewPager of pages made by CBPageAdapter.Holders, with an
 * optional row of indicator dots along the bottom. startTurning moves to the next page (after the
 * last, back to the first) every given number of milliseconds on the main thread until
 * stopTurning.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    /** How pages move when they change. */
    public enum Transformer {
        /** Pages slide side by side, untransformed. */
        DefaultTransformer
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> datas = new ArrayList<T>();
    private int[] page_indicatorId;
    private CBPageChangeListener indicatorListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private long autoTurningTime;
    private boolean turning;

    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (turning && count > 0) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        addView(indicatorLayout, indicatorParams);
    }

    /** Shows one page per item of datas, each made by a holder from holderCreator. */
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.datas = datas;
        viewPager.setAdapter(new CBPageAdapter<T>(holderCreator, datas));
        if (page_indicatorId != null) {
            setPageIndicator(page_indicatorId);
        }
        return this;
    }

    /** Shows a dot per page: page_indicatorId[0] for the others, [1] for the current page. */
    public ConvenientBanner<T> setPageIndicator(int[] page_indicatorId) {
        this.page_indicatorId = page_indicatorId;
        indicatorLayout.removeAllViews();
        ArrayList<ImageView> pointViews = new ArrayList<ImageView>();
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(padding, 0, padding, 0);
            point.setImageResource(page_indicatorId[i == viewPager.getCurrentItem() ? 1 : 0]);
            pointViews.add(point);
            indicatorLayout.addView(point);
        }
        if (indicatorListener != null) {
            viewPager.removeOnPageChangeListener(indicatorListener);
        }
        indicatorListener = new CBPageChangeListener(pointViews, page_indicatorId);
        viewPager.addOnPageChangeListener(indicatorListener);
        return this;
    }

    public ConvenientBanner<T> setPageTransformer(Transformer transformer) {
        // DefaultTransformer: no transformation.
        viewPager.setPageTransformer(true, null);
        return this;
    }

    /** Replaces the listener told of the pages' changes (the dots keep their own). */
    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (this.onPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(this.onPageChangeListener);
        }
        this.onPageChangeListener = onPageChangeListener;
        if (onPageChangeListener != null) {
            viewPager.addOnPageChangeListener(onPageChangeListener);
        }
        return this;
    }

    /** Moves to the next page every autoTurningTime milliseconds until stopTurning. */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        handler.removeCallbacks(adSwitchTask);
        this.autoTurningTime = autoTurningTime;
        turning = true;
        handler.postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(adSwitchTask);
    }
}

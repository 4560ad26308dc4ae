package com.cysalin.client.widge;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.adapter.ADViewPagerAdapter;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdLoopView2 implements ViewPager.OnPageChangeListener {

    public static final int MODE_IDLE = 0;
    public static final int MODE_SCROLLING = 1;
    private static final String TAG = "MainAdLoopView";
    private List<AdModel> ads;
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private ViewPager pager;
    private ImageView[] dots;
    private int adCount;
    private ArrayList<ImageView> pageViews;
    private ADViewPagerAdapter pagerAdapter;
    /**
     * 初始定位位置
     */
    private int currentPosition;
    /**
     * 自动滚动间隔时间（ms）
     */
    long autoScrollDelayMs = 5000;

    public boolean isAutoScrolling = true;
    boolean userTouching = false;

    private static final int MSG_AUTO_SCROLL = 2;


    private int scrollDirection = 1;
    private int dotFocusedRes = R.drawable.dot_focused;
    private int dotNormalRes = R.drawable.dot_normal;

    public AdLoopView2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        currentPosition = 4000;
        initViews();

    }

    public void setPagerLayoutParams(FrameLayout.LayoutParams layoutParams) {
        pager.setLayoutParams(layoutParams);
    }

    public View getView() {
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    Handler scrollHandler = new AutoScrollHandler(this);

    private void initViews() {
        rootView = this.inflater.inflate(R.layout.home3, null);
        pager = (ViewPager) rootView.findViewById(R.id.vp);
        pageViews = new ArrayList<ImageView>();
    }

    public void setAds(List<AdModel> ads) {
        if (ads.isEmpty()) {
            return;
        }
        this.ads = ads;
        adCount = ads.size();
        buildPageViews();
        if (pagerAdapter == null) {
            pagerAdapter = new ADViewPagerAdapter(pageViews);
            pager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        setupPager(rootView);
        buildDots();
        startAutoScroll();
    }

    private void setupPager(View view) {
        while (currentPosition % adCount != 0) {
            currentPosition++;
        }
        pager.setCurrentItem(currentPosition);
        pager.setOnPageChangeListener(this);
        pager.setOnTouchListener(new AdTouchListener(this));
    }


    private void buildPageViews() {

        if (pageViews.size() != 0) {
            pageViews.clear();
        }
        for (int j = 0; j < ads.size(); j++) {
            String url = ads.get(j).getTitle();
            ImageView imageView = new ImageView(context);
            imageView.setClickable(true);
            imageView.setOnClickListener(new AdClickListener2(this));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(R.mipmap.icon);
            try {
                imageView.setImageDrawable(context.getResources().getDrawable(
                        R.mipmap.icon));
            } catch (OutOfMemoryError e) {
                Logger.e(TAG, "SetUpAdImg", e);
                System.gc();
                imageView.setImageDrawable(context.getResources().getDrawable(
                        R.mipmap.icon));
            }
            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageView,
                        DisplayOptionsUtil.defaultOptions());
            } else {
                imageView.setImageResource(Integer.parseInt(ads.get(j)
                        .getTitle()));
            }
            pageViews.add(imageView);
        }
    }

    private void handleAdEvent(int eventId, String adId, String posId) {

    }


    private void buildDots() {
        dots = new ImageView[ads.size()];
        LinearLayout dotLayout = (LinearLayout) rootView.findViewById(R.id.dot_ll);
        dotLayout.removeAllViews();
        // 循环取得小点图片
        for (int i = 0; i < ads.size(); i++) {

            ImageView dot = new ImageView(context);
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                    CommonUtil.dp2px(10, context),
                    CommonUtil.dp2px(10, context));
            params.setMargins(0, 0, 14, 0);
            dot.setLayoutParams(params);

            dots[i] = dot;

            if (i == 0) {
                dots[i].setBackgroundResource(dotFocusedRes);
            } else {
                dots[i].setBackgroundResource(dotNormalRes);
            }

            dotLayout.addView(dot);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        updateDots(position % pageViews.size());
    }

    public void setDotDrawables(int dotFocusedRes, int dotNormalRes) {
        this.dotFocusedRes = dotFocusedRes;
        this.dotNormalRes = dotNormalRes;
    }

    private void updateDots(int currentPage) {
        for (int i = 0; i < dots.length; i++) {
            if (i == currentPage) {
                dots[i].setBackgroundResource(dotFocusedRes);
            } else {
                dots[i].setBackgroundResource(dotNormalRes);
            }
        }
    }

    /**
     * 触发一个自动滚动的信息
     */
    void scheduleScroll(long delayMillis) {
        scrollHandler.removeMessages(MSG_AUTO_SCROLL);
        scrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, delayMillis);
    }

    public void startAutoScroll() {
        this.isAutoScrolling = true;
        scheduleScroll(autoScrollDelayMs);
    }

    public void stopAutoScroll() {
        this.isAutoScrolling = false;
        scrollHandler.removeMessages(MSG_AUTO_SCROLL);
    }

    public void scrollToNext() {
        if (pager == null) {
            return;
        }
        android.support.v4.view.PagerAdapter adapter = pager.getAdapter();
        int currentPosition = pager.getCurrentItem();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();

        if (count <= 1) {
            return;
        }
        int newPos = scrollDirection == 0 ? currentPosition - 1
                : currentPosition + 1;
        if (newPos < 0) {
            pager.setCurrentItem(count - 1, true);
        } else if (newPos == count) {
            pager.setCurrentItem(0, true);
        } else {
            pager.setCurrentItem(newPos, true);
        }
    }

    public void release() {
        stopAutoScroll();
    }

}

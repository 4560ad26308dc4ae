/*
 * A Scroller that always uses its own duration, installed into a ViewPager by reflection so that
 * the pager's page changes animate over scrollDuration milliseconds. Call setViewPagerScroller
 * once on the pager; setScrollDuration affects scrolls started afterwards.
 */
package com.cysalin.client.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 控制ViewPager翻页动画时长的Scroller，通过反射替换ViewPager的mScroller
 */
public class ViewPagerScroller extends Scroller {

    /** 翻页时长，毫秒 */
    private int scrollDuration = 250;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the pager passes in is ignored, in this overload and the one below.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    /** 把本Scroller装到ViewPager上 */
    public void setViewPagerScroller(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            Logger.e("ViewPagerScroller", "setViewPagerScroller", e);
        }
    }
}

/*
 * Feeds a fixed list of ImageViews to a ViewPager as a page sequence that seems endless. getCount
 * reports Integer.MAX_VALUE, and instantiateItem maps each page position back onto the list with a
 * modulo, handing out the same ImageView objects again and again. Because pages share views,
 * instantiateItem pulls a view off its old parent before adding it, and destroyItem leaves views
 * where they are.
 */
package com.cysalin.client.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 循环显示图片的ViewPager适配器
 */

public class ADViewPagerAdapter extends PagerAdapter {
    private static final String TAG = "ADViewPagerAdapter";

    /**
     * Stored as the caller's list reference, so later changes to that list show up in the pages.
     */
    private ArrayList<ImageView> images;

    public ADViewPagerAdapter(ArrayList<ImageView> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        // The huge count lets the user keep swiping in either direction. Real list indexes come
        // only from the modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the pager position onto the list. For example, with 3 images, position 7 gives
        // index 1. An empty list makes this modulo throw ArithmeticException.
        int currentPosition = position % images.size();
        // An ImageView can be reused for several positions, so it is detached from its current
        // parent before being added again.
        try {
            ImageView imageView = images.get(currentPosition);
            if (imageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
            container.addView(imageView);
        } catch (Exception e) {
        }
        return images.get(currentPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public void finishUpdate(View container) {

    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}

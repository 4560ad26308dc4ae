/*
 * Shrinks and fades ViewPager pages as they leave the center. A centered page is drawn at full
 * size and opacity. From 0.15 of a page off center onward it stays at 85% scale and 50% alpha.
 * Pages more than one page away are made fully transparent.
 */
package com.cysalin.client.widge;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CenterScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 1) {
            // Scale bottoms out early: at position 0.1 it is max(0.85, 0.9) = 0.9, so ratio = (0.9
            // - 0.85) / 0.15 ≈ 0.33 and alpha ≈ 0.5 + 0.33 * 0.5 ≈ 0.67; at position 0.5 it is
            // already 0.85, giving alpha 0.5.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;

            float ratio = (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE);
            float alpha = MIN_ALPHA + (ratio) * (1 - MIN_ALPHA);

            // A page left of center moves right and a page right of center moves left, pulling
            // both sides toward the middle by the space freed by shrinking.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setAlpha(alpha);
        } else {
            view.setAlpha(0);
        }
    }
}

/*
 * Hides the large letter overlay on the province search screen by shrinking it to zero on both
 * axes over 450 ms and clearing the flag that marks it as shown.
 */
package com.cysalin.client.activity;

import com.nineoldandroids.view.ViewPropertyAnimator;

class SearchProvinceHideRunnable implements Runnable {

    final SearchProvinceActivity activity;

    SearchProvinceHideRunnable(SearchProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewPropertyAnimator.animate(activity.currentWordText)
                .scaleX(0.0F).setDuration(450L).start();
        ViewPropertyAnimator.animate(activity.currentWordText)
                .scaleY(0.0F).setDuration(450L).start();
        // The flag is cleared as soon as the animations start, not when they end.
        activity.letterShown = false;
    }
}

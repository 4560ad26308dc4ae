/*
 * Hides the letter overlay on the school search screen by shrinking it to zero width and height
 * over 450 ms, then marks it as not shown.
 */
package com.cysalin.client.activity;

import com.nineoldandroids.view.ViewPropertyAnimator;

class SearchSchoolHideRunnable implements Runnable {

    final SearchSchoolActivity activity;

    SearchSchoolHideRunnable(SearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewPropertyAnimator.animate(activity.currentWordText)
                .scaleX(0.0F).setDuration(450L).start();
        ViewPropertyAnimator.animate(activity.currentWordText)
                .scaleY(0.0F).setDuration(450L).start();
        // letterShown becomes false right after the animations start, before they finish.
        activity.letterShown = false;
    }
}

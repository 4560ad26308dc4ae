/*
 * Stand-in for Android-PullToRefresh's PullToRefreshScrollView: a PullToRefreshBase around a
 * ScrollView; a child declared inside it in XML goes into the ScrollView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Pulls start at scroll offset zero or at the child's end; an empty ScrollView counts as at its
 * end.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scroll = getRefreshableView();
        if (scroll.getChildCount() == 0) {
            return true;
        }
        return scroll.getScrollY() >= scroll.getChildAt(0).getHeight() - scroll.getHeight();
    }
}

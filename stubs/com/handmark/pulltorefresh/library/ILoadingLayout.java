/*
 * Stand-in for Android-PullToRefresh's ILoadingLayout: the labels of the pull header/footer, as
 * the app sets them through PullToRefreshBase.getLoadingLayoutProxy.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** Shown while pulling, before the release point. */
    void setPullLabel(CharSequence pullLabel);

    /** Shown while the refresh listener's work is in progress. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Shown while pulling past the release point. */
    void setReleaseLabel(CharSequence releaseLabel);
}

/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase: a vertical LinearLayout holding a
 * header label, the refreshable view (made by the subclass) and a footer label. Dragging down at
 * the start of the content, or up at its end, as far as the Mode allows, shows the label; letting
 * go past the release point starts a refresh, which calls the refresh listener and lasts until
 * onRefreshComplete. setRefreshing starts one without a touch.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the content may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called for a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the end the refresh was pulled from. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The label moves half as far as the finger. */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private final int releaseHeight;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float initialY;
    /** The header or footer being pulled, null while no pull is going on. */
    private LoadingLayout pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context, "下拉刷新", "松开刷新");
        footerLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多");
        refreshableView = createRefreshableView(context);
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Makes the view that is shown and pulled; called once, from the constructor. */
    protected abstract T createRefreshableView(Context context);

    /** Whether the content is scrolled to its start, so a drag down pulls. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the content is scrolled to its end, so a drag up pulls. */
    protected abstract boolean isReadyForPullEnd();

    /** Children declared inside this view in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(refreshableView instanceof ViewGroup)) {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /** The labels of the header (start), the footer (end) or both. */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) headerLayout.setPullLabel(label);
                if (includeEnd) footerLayout.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) headerLayout.setRefreshingLabel(label);
                if (includeEnd) footerLayout.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) headerLayout.setReleaseLabel(label);
                if (includeEnd) footerLayout.setReleaseLabel(label);
            }
        };
    }

    /**
     * Starts a refresh as a pull would: from the start when the Mode allows it, otherwise from
     * the end. Does nothing while refreshing or when the Mode is DISABLED.
     */
    public final void setRefreshing() {
        setRefreshing(mode.permitsPullFromStart() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
    }

    /**
     * Starts a refresh as a pull from the given end (PULL_FROM_START or PULL_FROM_END) would. Does
     * nothing while refreshing or when the Mode does not allow pulling from that end.
     */
    public final void setRefreshing(Mode pullFrom) {
        if (refreshing) {
            return;
        }
        if (pullFrom == Mode.PULL_FROM_START && mode.permitsPullFromStart()) {
            startRefreshing(headerLayout);
        } else if (pullFrom == Mode.PULL_FROM_END && mode.permitsPullFromEnd()) {
            startRefreshing(footerLayout);
        }
    }

    /** Ends the refresh: the labels are hidden and the next pull may start. */
    public final void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            headerLayout.reset();
            footerLayout.reset();
        }
    }

    private void startRefreshing(LoadingLayout from) {
        refreshing = true;
        from.refreshing(releaseHeight);
        if (onRefreshListener2 != null) {
            if (from == headerLayout) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** Picks the end to pull once the drag passes the touch slop; false if none. */
    private boolean startPull(float dy) {
        if (pulling == null && !refreshing) {
            if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                pulling = headerLayout;
            } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                pulling = footerLayout;
            }
        }
        return pulling != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                pulling = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPull(event.getY() - initialY);
            default:
                return pulling != null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                pulling = null;
                return !refreshing && mode != Mode.DISABLED;
            case MotionEvent.ACTION_MOVE:
                if (startPull(event.getY() - initialY)) {
                    int height = (int) (Math.abs(event.getY() - initialY) / FRICTION);
                    pulling.pull(height, height >= releaseHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LoadingLayout released = pulling;
                pulling = null;
                if (released != null) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && released.pastRelease) {
                        startRefreshing(released);
                    } else {
                        released.reset();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** The header or footer: one line of text, hidden while nothing is pulled or refreshing. */
    private static final class LoadingLayout extends TextView implements ILoadingLayout {
        private CharSequence pullLabel;
        private CharSequence releaseLabel;
        private CharSequence refreshingLabel = "正在加载...";
        boolean pastRelease;

        LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel) {
            super(context);
            this.pullLabel = pullLabel;
            this.releaseLabel = releaseLabel;
            setGravity(Gravity.CENTER);
            setVisibility(GONE);
        }

        void pull(int height, boolean pastRelease) {
            this.pastRelease = pastRelease;
            setText(pastRelease ? releaseLabel : pullLabel);
            setHeight(height);
            setVisibility(VISIBLE);
        }

        void refreshing(int height) {
            pastRelease = false;
            setText(refreshingLabel);
            setHeight(height);
            setVisibility(VISIBLE);
        }

        void reset() {
            pastRelease = false;
            setVisibility(GONE);
        }

        @Override
        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }
    }
}

package com.cysalin.client.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.cysalin.client.callback.OnScrollChangedListener;

/**
 * ScrollView that reports every change of its scroll position to one listener.
 */
public class ObservableScrollView extends ScrollView {
    private OnScrollChangedListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(OnScrollChangedListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}

/*
 * Callback that receives an ObservableScrollView's new and previous scroll offsets.
 */
package com.cysalin.client.callback;

import com.cysalin.client.widge.ObservableScrollView;

/**
 * ObservableScrollView 的滚动回调
 */
public interface OnScrollChangedListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}

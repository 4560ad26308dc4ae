package com.cysalin.client.callback;

/**
 * 页面的两步初始化：onPullUp 绑定视图，onPullDown 加载数据
 */
public interface OnPullListener {

    void onPullUp();

    void onPullDown();
}

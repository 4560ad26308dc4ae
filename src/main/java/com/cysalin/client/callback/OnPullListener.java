package com.cysalin.client.callback;

/**
 * 页面的两步初始化：initView 绑定视图，initData 加载数据
 */
public interface OnPullListener {

    void initView();

    void initData();
}

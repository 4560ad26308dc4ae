/*
 * Single-method callback that receives a checked state as a boolean.
 */
package com.cysalin.client.callback;

/**
 * 勾选状态变化的回调
 */
public interface OnToggleListener {

    void onToggle(boolean checked);
}

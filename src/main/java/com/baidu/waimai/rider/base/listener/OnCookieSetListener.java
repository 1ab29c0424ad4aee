/*
 * Implementers receive one call, with no arguments and no return value, for each notification.
 */
package com.baidu.waimai.rider.base.listener;

/**
 * 这个是cookie改变的监听事件
 */
public interface OnCookieSetListener {
    public void onCookieSet();
}

/*
 * Notifies, through onCookieSet, that a cookie has been set.
 */
package com.baidu.waimai.logisticslib.web;

public interface OnCookieSetListener {

    void onCookieSet();
}

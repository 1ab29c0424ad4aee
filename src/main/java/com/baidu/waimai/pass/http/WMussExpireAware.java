/*
 * Hook for callbacks whose request fails with errno 1003, reported through onWmussExpired.
 */
package com.baidu.waimai.pass.http;

public interface WMussExpireAware {
    void onWmussExpired(String errMsg);
}

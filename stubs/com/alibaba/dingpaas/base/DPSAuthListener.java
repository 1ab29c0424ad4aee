// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

public interface DPSAuthListener {
    void onConnectionStatusChanged(DPSConnectionStatus dpsConnectionStatus);

    void onKickout(String s);

    void onDeviceStatus(int status, int sameTypeDeviceCount, int inactiveDayCount, long callbackId);

    void onMainServerCookieRefresh(String cookie);

    void onLocalLogin();

    void onGetAuthCodeFailed(int code, String msg);
}

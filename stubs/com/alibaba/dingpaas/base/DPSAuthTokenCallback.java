// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

public interface DPSAuthTokenCallback {
    void onCallback(DPSUserId dpsUserId, DPSAuthTokenGotCallback dpsAuthTokenGotCallback, DPSAuthTokenExpiredReason dpsAuthTokenExpiredReason);
}

// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

public interface DPSManagerCreateListener {
    void onSuccess(DPSManager DPSManager);

    void onFailure(DPSError aimError);
}

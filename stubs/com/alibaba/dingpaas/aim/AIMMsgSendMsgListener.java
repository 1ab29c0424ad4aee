// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMMsgSendMsgListener {
    void onSuccess(AIMMessage aimMessage);

    void onFailure(DPSError aimError);

    void onProgress(double v);
}

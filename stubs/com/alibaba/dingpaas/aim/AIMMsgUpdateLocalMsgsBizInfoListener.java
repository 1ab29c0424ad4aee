// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMMsgUpdateLocalMsgsBizInfoListener {
    void onSuccess();

    void onFailure(DPSError error);
}

// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import com.alibaba.dingpaas.base.DPSError;

public interface AIMMsgListLocalMsgsListener {
    void onSuccess(ArrayList<AIMMessage> messages, boolean hasMore);

    void onFailure(DPSError error);
}

// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;
import java.util.ArrayList;

public interface AIMMsgListPreviousMsgsListener {
    void onSuccess(ArrayList<AIMMessage> arrayList, boolean hasMore);

    void onFailure(ArrayList<ArrayList<AIMMessage>> sub, DPSError e);
}

// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;
import java.util.ArrayList;

public interface AIMSearchChatContentListener {
    void onSuccess(ArrayList<AIMSearchChatResult> result, int totalNum);

    void onFailure(DPSError dpsError);
}

// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;

public interface AIMMsgListener {
    void onAddedMessages(ArrayList<AIMNewMessage> arrayList);

    void onStoredMessages(ArrayList<AIMMessage> arrayList);

    void onRemovedMessages(ArrayList<AIMMessage> arrayList);
}

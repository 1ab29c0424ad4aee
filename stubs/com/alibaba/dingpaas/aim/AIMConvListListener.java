// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;

public interface AIMConvListListener {
    void onAddedConversations(ArrayList<AIMConversation> arrayList);

    void onRefreshedConversations(ArrayList<AIMConversation> list);

    void onRemovedConversations(ArrayList<String> arrayList);
}

// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;

public interface AIMGroupMemberChangeListener {
    void onAddedMembers(ArrayList<AIMGroupMember> arrayList);

    void onRemovedMembers(ArrayList<AIMGroupMember> arrayList);

    void onUpdatedMembers(ArrayList<AIMGroupMember> arrayList);
}

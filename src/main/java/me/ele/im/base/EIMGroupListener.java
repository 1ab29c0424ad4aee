package me.ele.im.base;

import java.util.List;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.group.EIMGroup;

public interface EIMGroupListener {
    /** The IM user this listener is for; empty for every user. */
    String getEimUserId();

    void onCreate(List<EIMGroup> list);

    void onDismiss(List<EIMGroup> list);

    void onKickOut(List<EIMGroup> list);

    void onMemberAdd(List<EIMGroupMember> list);

    void onMemberDel(List<EIMGroupMember> list);

    void onMemberUpdate(List<EIMGroupMember> list);

    void onAnnountChanged(String group);
}

/*
 * Lets group listeners override only the events they need. Every callback here is empty, so events
 * a subclass does not handle are ignored.
 */
package me.ele.im.base;

import java.util.List;

import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.group.EIMGroup;

public abstract class EIMGroupAdapter implements EIMGroupListener {
    @Override
    public void onCreate(List<EIMGroup> list) {

    }

    @Override
    public void onDismiss(List<EIMGroup> list) {

    }

    @Override
    public void onKickOut(List<EIMGroup> list) {

    }

    @Override
    public void onMemberAdd(List<EIMGroupMember> list) {

    }

    @Override
    public void onMemberDel(List<EIMGroupMember> list) {

    }

    @Override
    public void onMemberUpdate(List<EIMGroupMember> list) {

    }

    /**
     * Unlike the other events, this one receives the group as a String rather than a list of
     * EIMGroup.
     */
    @Override
    public void onAnnountChanged(String group) {
    }
}

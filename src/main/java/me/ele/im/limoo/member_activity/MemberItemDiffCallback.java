/*
 * Tells DiffUtil how the member list shown before relates to the new one. A row is the same member
 * when GroupMember.equals holds, and it needs no rebind when equalContent holds. A null list
 * counts as empty. A null entry on either side never matches, so it is treated as removed and
 * inserted.
 */
package me.ele.im.limoo.member_activity;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import me.ele.im.limoo.member_activity.bean.GroupMember;

public class MemberItemDiffCallback extends DiffUtil.Callback {
    private List<GroupMember> oldGroupMemberList;
    private List<GroupMember> newGroupMemberList;

    /**
     * Both lists are held by reference, so they must not change while DiffUtil runs over them.
     */
    public MemberItemDiffCallback(List<GroupMember> oldGroupMemberList, List<GroupMember> newGroupMemberList) {
        this.oldGroupMemberList = oldGroupMemberList;
        this.newGroupMemberList = newGroupMemberList;
    }

    @Override
    public int getOldListSize() {
        return oldGroupMemberList != null ? oldGroupMemberList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newGroupMemberList != null ? newGroupMemberList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        GroupMember oldGroupMember = oldGroupMemberList.get(oldItemPosition);
        GroupMember newGroupMember = newGroupMemberList.get(newItemPosition);
        return oldGroupMember != null && newGroupMember != null && oldGroupMember.equals(newGroupMember);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        GroupMember oldGroupMember = oldGroupMemberList.get(oldItemPosition);
        GroupMember newGroupMember = newGroupMemberList.get(newItemPosition);
        return oldGroupMember != null && newGroupMember != null && oldGroupMember.equalContent(newGroupMember);
    }
}

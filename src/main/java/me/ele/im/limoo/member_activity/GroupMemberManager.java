/*
 * Keeps one ordered list of group members and applies add, delete and update batches to it. Adds
 * and updates re-sort the whole list by permission value, then by nickname pinyin. Deletes only
 * remove entries, which leaves the existing order intact. Delete and update find members through
 * GroupMember.equals.
 */
package me.ele.im.limoo.member_activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.limoo.member_activity.bean.GroupMember;

public class GroupMemberManager {

    /**
     * Owned by the manager and changed in place by every refresh; getMemberList hands out this
     * same instance.
     */
    private List<GroupMember> memberList = new ArrayList<>();


    /**
     * 刷新列表
     */
    public void refreshMemberList(List<GroupMember> groupMembers, RefreshMemberListTypeEnum arrayListTypeEnum) {
        // An empty or null batch leaves the list untouched for all three kinds.
        if (CollectionUtils.isEmpty(groupMembers)) {
            return;
        }
        switch (arrayListTypeEnum) {
            case ADD_MEMBER:
                // Entries are appended without a duplicate check, so a member already present
                // appears twice.
                memberList.addAll(groupMembers);
                sortByLimitAndPinyin(memberList);
                break;
            case DELETE_MEMBER:
                for (GroupMember groupMember : groupMembers) {
                    if (groupMember == null) {
                        continue;
                    }
                    // Removes only the first equal entry; a member that is not in the list is
                    // ignored.
                    memberList.remove(groupMember);
                }
                break;
            case UPDATE_MEMBER:
                for (GroupMember groupMember : groupMembers) {
                    if (groupMember == null) {
                        continue;
                    }
                    // Only members already present are replaced; unknown ones are dropped, not
                    // added.
                    int index = memberList.indexOf(groupMember);
                    if (index != -1) {
                        memberList.set(index, groupMember);
                    }
                }
                //按权限和拼音排序
                sortByLimitAndPinyin(memberList);
                break;
        }
    }

    /**
     * 按权限排序并按拼音进行排序
     */
    public void sortByLimitAndPinyin(List<GroupMember> groupMembers) {
        if (CollectionUtils.isEmpty(groupMembers)) {
            return;
        }
        // Collections.sort is stable, so members with equal permission and pinyin keep their
        // previous relative order.
        Collections.sort(groupMembers, new Comparator<GroupMember>() {
            @Override
            public int compare(GroupMember o1, GroupMember o2) {
                int limitSort = compareLimit(o1.limit.getValue(), o2.limit.getValue());
                if (limitSort == 0) {
                    return comparePinyin(o1.nickNamePinyin, o2.nickNamePinyin);
                }
                return limitSort;
            }
        });
    }

    /**
     * 权限值比较
     * 数值越小排得越前，-1 按 3 处理
     */
    public int compareLimit(int limit, int otherLimit) {
        // -1 is moved behind the lower values: limits 1, -1, 2 become 1, 3, 2 and sort as 1, 2,
        // -1.
        int value0 = limit == -1 ? 3 : limit;
        int value1 = otherLimit == -1 ? 3 : otherLimit;
        return Integer.compare(value0, value1);
    }

    /**
     * 拼音字符串比较
     */
    public int comparePinyin(String pinyin, String otherPinyin) {
        // Plain String.compareTo orders by UTF-16 code units and is case-sensitive, so "Zhang"
        // sorts before "li".
        int result = pinyin.compareTo(otherPinyin);
        return result;
    }

    /**
     * 获取成员列表
     */
    public List<GroupMember> getMemberList() {
        return memberList;
    }

    //枚举
    public enum RefreshMemberListTypeEnum {
        //新增成员
        ADD_MEMBER,
        //删除成员
        DELETE_MEMBER,
        //更新成员
        UPDATE_MEMBER,
    }
}

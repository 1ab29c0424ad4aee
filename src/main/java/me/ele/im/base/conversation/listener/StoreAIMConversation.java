/*
 * Provides list helpers for the conversation listeners. parseList wraps each AIMConversation
 * together with a user id. The three filter methods keep only the conversations, group members or
 * groups whose getEimUserId equals a given id. An instance is simply an AIMConversation paired
 * with an eimUserId that is set after construction.
 */
package me.ele.im.base.conversation.listener;

import android.text.TextUtils;

import com.alibaba.dingpaas.aim.AIMConversation;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.group.EIMGroup;

public class StoreAIMConversation {

    /**
     * This field is set only through the constructor. eimUserId below stays null until
     * setEimUserId is called.
     */
    private AIMConversation aimConversation;
    private String eimUserId;

    public StoreAIMConversation(AIMConversation aimConversation) {
        this.aimConversation = aimConversation;
    }

    /**
     * 数据列表转换
     */
    public static ArrayList<StoreAIMConversation> parseList(String eimUserId, ArrayList<AIMConversation> conversations) {
        // A null or empty input yields a new empty list, never null.
        ArrayList<StoreAIMConversation> result = new ArrayList<>();

        if (conversations == null || conversations.size() == 0) {
            return result;
        }
        // Null elements are wrapped as they are, unlike the filter methods, which skip nulls. For
        // example, [a, null] gives two wrappers, and the second one holds null.
        for (AIMConversation temp : conversations) {
            StoreAIMConversation storeState = new StoreAIMConversation(temp);
            storeState.setEimUserId(eimUserId);
            result.add(storeState);
        }

        return result;
    }

    /**
     * 数据过滤
     */
    public static List<EIMConversation> filterList(String eimUserId, List<EIMConversation> eimConversationList) {
        // A null or empty id turns off filtering and returns the input unchanged, even when the
        // input is null. Otherwise the result is always a new list.
        if (TextUtils.isEmpty(eimUserId)) {
            return eimConversationList;
        }
        ArrayList<EIMConversation> result = new ArrayList<>();

        if (eimConversationList == null || eimConversationList.size() == 0) {
            return result;
        }

        for (EIMConversation item : eimConversationList) {
            if (item == null) {
                continue;
            }
            // The match is exact and case-sensitive. An item whose id is null is dropped. For
            // example, id "u1" over items with ids "u1", null and "u2" keeps only the first.
            if (eimUserId.equals(item.getEimUserId())) {
                result.add(item);
            }
        }



        return result;
    }


    /**
     * 数据过滤
     */
    public static List<EIMGroupMember> filterGroupMemberList(String eimUserId, List<EIMGroupMember> eimGroupMemberList) {
        // This follows the same rules as filterList, applied to group members: a blank id returns
        // the input unchanged, null items are skipped, and ids must match exactly.
        if (TextUtils.isEmpty(eimUserId)) {
            return eimGroupMemberList;
        }
        ArrayList<EIMGroupMember> result = new ArrayList<>();

        if (eimGroupMemberList == null || eimGroupMemberList.size() == 0) {
            return result;
        }

        for (EIMGroupMember item : eimGroupMemberList) {
            if (item == null) {
                continue;
            }
            if (eimUserId.equals(item.getEimUserId())) {
                result.add(item);
            }
        }



        return result;
    }

    /**
     * 数据过滤
     */
    public static List<EIMGroup> filterGroupList(String eimUserId, List<EIMGroup> eimGroupList) {
        // Groups are filtered by the same rules, comparing the id against each group's
        // getEimUserId.
        if (TextUtils.isEmpty(eimUserId)) {
            return eimGroupList;
        }
        ArrayList<EIMGroup> result = new ArrayList<>();

        if (eimGroupList == null || eimGroupList.size() == 0) {
            return result;
        }

        for (EIMGroup item : eimGroupList) {
            if (item == null) {
                continue;
            }
            if (eimUserId.equals(item.getEimUserId())) {
                result.add(item);
            }
        }



        return result;
    }

    public AIMConversation getAimConversation() {

        return aimConversation;
    }

    public String getEimUserId() {
        return eimUserId;
    }

    public void setEimUserId(String eimUserId) {
        this.eimUserId = eimUserId;
    }
}

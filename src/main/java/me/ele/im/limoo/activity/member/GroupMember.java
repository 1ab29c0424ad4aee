/*
 * Holds one member of a group and defines how members are compared. equals and hashCode both use
 * only the user id and the group id, so a member whose profile fields differ still counts as the
 * same entry in hashed collections. equalContent also compares the nickname, the avatar and the
 * role. The remaining methods classify the member by role or by uid prefix and return fixed
 * titles.
 */
package me.ele.im.limoo.activity.member;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ta.utdid2.android.utils.StringUtils;

import me.ele.im.base.constant.EIMGroupMemberTypeEnum;
import me.ele.im.base.user.EIMUserId;

public class GroupMember {

    public EIMUserId eimUserId;
    public String groupId;
    public String nickName;
    public String nickNamePinyin;
    public String avatar;
    public EIMGroupMemberTypeEnum limit;
    public String letter;

    /**
     * Ignores nickNamePinyin and letter, and returns false whenever either user id is null.
     */
    public boolean equalContent(@Nullable Object obj) {
        if (!(obj instanceof GroupMember)) {
            return false;
        }
        GroupMember oItem = (GroupMember) obj;
        if (eimUserId == null || oItem.eimUserId == null) {
            return false;
        }
        if (!eimUserId.equals(oItem.eimUserId)) {
            return false;
        }

        if (!StringUtils.equals(groupId,oItem.groupId)){
            return false;
        }
        if (!StringUtils.equals(nickName,oItem.nickName)){
            return false;
        }
        if (!StringUtils.equals(avatar,oItem.avatar)){
            return false;
        }
        return limit == oItem.limit;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof GroupMember)) {
            return false;
        }
        GroupMember oItem = (GroupMember) obj;
        // A member with a null user id equals no member, not even itself.
        if (eimUserId == null || oItem.eimUserId == null) {
            return false;
        }
        if (!eimUserId.equals(oItem.eimUserId)) {
            return false;
        }

        if (!StringUtils.equals(groupId,oItem.groupId)){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, combined with a multiplier of 31, and a null field
        // contributes 0.
        int result = eimUserId != null ? eimUserId.hashCode() : 0;
        result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
        return result;
    }

    public boolean isXiaoE() {
        // For example, uid "99123" gives true, while a null or empty uid gives false.
        return eimUserId != null && !TextUtils.isEmpty(eimUserId.uid) && eimUserId.uid.startsWith("99");
    }

    public String getManagerTitle(){
        return "管理员";
    }

    public String getXiaoETitle(){
        return "智能助手";
    }

    public boolean isManager() {
        // An owner also counts as a manager.
        return limit == EIMGroupMemberTypeEnum.MANAGER || limit == EIMGroupMemberTypeEnum.OWNER;
    }
}

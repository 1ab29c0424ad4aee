/*
 * Holds one group member's identity and display data: user id, group id, nickname, avatar, member
 * type, and a pinyin form and index letter of the nickname. equals and hashCode treat two members
 * as the same when both user id and group id match. equalContent also compares the displayed
 * fields, which tells whether a matching member's shown data changed. Each comparison first defers
 * to the dispatch hook when that hook handles the method's key.
 */
package me.ele.im.limoo.member_activity.bean;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ta.utdid2.android.utils.StringUtils;

import me.ele.im.base.constant.EIMGroupMemberTypeEnum;
import me.ele.im.base.user.EIMUserId;

public class GroupMember {
    public EIMUserId eimUserId;
    public String nickName;
    public String groupId;
    public String avatar;
    public EIMGroupMemberTypeEnum limit;
    public String nickNamePinyin;
    public String letter;

    public GroupMember() {

    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if(InstrumentAPI.support($surgeonFlag, "1")){
            return ((Boolean)$surgeonFlag.surgeon$dispatch("1",new Object[]{this,obj})).booleanValue();
        }

        if (!(obj instanceof GroupMember)) {
            return false;
        }
        // A null eimUserId on either side makes the result false, so such a member never equals
        // any object.
        if (eimUserId == null) {
            return false;
        }
        if (((GroupMember) obj).eimUserId == null) {
            return false;
        }
        if (!eimUserId.equals(((GroupMember) obj).eimUserId)) {
            return false;
        }
        if (!StringUtils.equals(groupId, ((GroupMember) obj).groupId)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields that equals compares, counting null as 0; for example, a
        // user-id hash of 7 and a group-id hash of 3 give 31 * 7 + 3 = 220.
        int result = eimUserId != null ? eimUserId.hashCode() : 0;
        result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
        return result;
    }

    /**
     * Like equals, but it also compares nickName, avatar and limit; nickNamePinyin and letter are
     * left out.
     */
    public boolean equalContent(@Nullable Object obj) {
        if(InstrumentAPI.support($surgeonFlag, "2")){
            return ((Boolean)$surgeonFlag.surgeon$dispatch("2",new Object[]{this,obj})).booleanValue();
        }
        if (!(obj instanceof GroupMember)) {
            return false;
        }
        if (eimUserId == null) {
            return false;
        }
        if (((GroupMember) obj).eimUserId == null) {
            return false;
        }
        if (!eimUserId.equals(((GroupMember) obj).eimUserId)) {
            return false;
        }
        if (!StringUtils.equals(groupId, ((GroupMember) obj).groupId)) {
            return false;
        }
        if (!StringUtils.equals(nickName, ((GroupMember) obj).nickName)) {
            return false;
        }
        if (!StringUtils.equals(avatar, ((GroupMember) obj).avatar)) {
            return false;
        }

        // Enum constants compare by identity, so == matches equal member types and also two null
        // limits.
        return limit == ((GroupMember) obj).limit;
    }

    // Hotfix dispatch hook, set by the Surgeon runtime
    private static transient ISurgeon $surgeonFlag;
}

/*
 * Group member backed either by a wrapped AIMGroupMember or by plain fields filled through
 * setters. Several getters (id, EIM user id, nick name, avatar, join time, limit, DD role type)
 * read the wrapped object first and use the local field only when it is absent or lacks the value.
 * The remaining getters return local fields only, and every setter writes only local fields. The
 * avatar URL path runs getAvatarUrl, then getAvatar, then the wrapped member's extension map, then
 * the local avatar, and finally getFinalUrl. Every method except the constructors first asks the
 * static patch hook whether to take over the call.
 */
package me.ele.im.base.entity;

import android.text.TextUtils;

import com.alibaba.dingpaas.aim.AIMGroupMember;
import com.alibaba.dingpaas.base.DPSUserId;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.List;

import me.ele.im.base.constant.EIMGroupMemberRoleEnum;
import me.ele.im.base.constant.EIMGroupMemberTypeEnum;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.utils.Utils;

public class EIMGroupMemberImpl implements EIMGroupMember {
    // Patch hook: when it supports a method id, the call is dispatched to it instead
    private static transient ISurgeon $surgeonFlag;
    /**
     * Key looked up in the wrapped member's extension map; a non-empty value stored there wins
     * over the locally set avatar.
     */
    private static final String KEY_AVATAR = "avatar";
    private String avatar;
    private String eimUserId;
    private String ext;
    private String groupId;
    private String id;
    private long joinTime;
    /**
     * Fallback for both getLimit and getDDMemberRoleType when no member is wrapped, so in that
     * case the two return the same value.
     */
    private EIMGroupMemberTypeEnum limit;
    private String nickName;
    private String nickNamePinYin;
    /**
     * Only read and written through its own accessors; none of the interface getters derive
     * anything from it.
     */
    private int rawRoleTypeValue;
    /**
     * Never derived from the wrapped member; getRole replaces null with UNDEF on first read.
     */
    private EIMGroupMemberRoleEnum role;
    private List<MsgTargetUrl2> urlDispatchModels;
    private String userId;
    /**
     * Null when built with the no-arg constructor, in which case every getter answers from the
     * local fields.
     */
    private AIMGroupMember aimGroupMember;

    /**
     * Wrapping constructor; the local fields stay unset, so for the wrapped-first getters they
     * only matter when the wrapped object has no value.
     */
    public EIMGroupMemberImpl(AIMGroupMember aimGroupMember) {
        this.aimGroupMember = aimGroupMember;
    }

    /**
     * Returns null when there is no wrapped member, its extension map is null or empty, or the key
     * is absent. A key that maps to null also yields null.
     */
    private String getAimExtension(String key) {
        ISurgeon surgeon = $surgeonFlag;
        // When the hook supports id "13", its result replaces this whole body; every other method
        // uses the same check with its own id.
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this, key});
        }
        AIMGroupMember aIMGroupMember = this.aimGroupMember;
        if (aIMGroupMember != null) {
            HashMap<String, String> extension = aIMGroupMember.extension;
            if (extension != null && extension.size() != 0 && this.aimGroupMember.extension.containsKey(key)) {
                return this.aimGroupMember.extension.get(key);
            }
        }
        return null;
    }

    private String getFinalUrl(String originHash) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this, originHash});
        }
        if (TextUtils.isEmpty(originHash) || originHash.startsWith("file:") || originHash.startsWith("http:") || originHash.startsWith("https:")) {
            return originHash;
        }
        return Utils.getUrlFromHash(originHash, 80, 80);
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public String getAvatar() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        String avatar = getAimExtension(KEY_AVATAR);
        if (!TextUtils.isEmpty(avatar)) {
            return avatar;
        }
        String localAvatar = this.avatar;
        if (localAvatar != null) {
            return localAvatar;
        }
        return null;
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public String getAvatarUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (String) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        String avatar = getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            return getFinalUrl(avatar);
        }
        return avatar;
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public EIMGroupMemberTypeEnum getDDMemberRoleType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (EIMGroupMemberTypeEnum) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        AIMGroupMember aIMGroupMember = this.aimGroupMember;
        if (aIMGroupMember != null) {
            return EIMGroupMemberTypeEnum.forDDNumber(aIMGroupMember.role.getRole().getValue());
        }
        return this.limit;
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public EIMUserId getEIMUserId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (EIMUserId) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        AIMGroupMember aIMGroupMember = this.aimGroupMember;
        if (aIMGroupMember != null) {
            DPSUserId uid = aIMGroupMember.uid;
            if (uid != null) {
                return new EIMUserId(uid.uid, aIMGroupMember.getUid().domain);
            }
        }
        return new EIMUserId(this.id);
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public String getId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        AIMGroupMember aIMGroupMember = this.aimGroupMember;
        if (aIMGroupMember != null) {
            DPSUserId uid = aIMGroupMember.uid;
            if (uid != null) {
                return uid.getUid();
            }
        }
        return this.id;
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public long getJoinTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // The hook must return a non-null Long here, because the cast unboxes it to long.
            return (Long) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        AIMGroupMember aIMGroupMember = this.aimGroupMember;
        if (aIMGroupMember != null && aIMGroupMember.getCreatedAt() > 0) {
            return this.aimGroupMember.getCreatedAt();
        }
        return this.joinTime;
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public EIMGroupMemberTypeEnum getLimit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (EIMGroupMemberTypeEnum) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        AIMGroupMember aIMGroupMember = this.aimGroupMember;
        if (aIMGroupMember != null) {
            return EIMGroupMemberTypeEnum.forNumber(aIMGroupMember.role.getCustomRole());
        }
        return this.limit;
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public String getNickName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        AIMGroupMember aIMGroupMember = this.aimGroupMember;
        if (aIMGroupMember != null && !TextUtils.isEmpty(aIMGroupMember.groupNick)) {
            return this.aimGroupMember.groupNick;
        }
        String localNickName = this.nickName;
        if (localNickName != null) {
            return localNickName;
        }
        return null;
    }

    /**
     * Field-only instance: with no wrapped member, every getter returns what the setters stored.
     */
    public EIMGroupMemberImpl() {
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public String getEimUserId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.eimUserId;
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public String getExt() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (String) surgeon.surgeon$dispatch("31", new Object[]{this});
        }
        return this.ext;
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public String getGroupId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.groupId;
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public String getNickNamePinYin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (String) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return this.nickNamePinYin;
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public Object getRawGroupMember() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        AIMGroupMember aIMGroupMember = this.aimGroupMember;
        if (aIMGroupMember != null) {
            return aIMGroupMember;
        }
        return null;
    }

    public int getRawRoleTypeValue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            return (Integer) surgeon.surgeon$dispatch("26", new Object[]{this});
        }
        return this.rawRoleTypeValue;
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public List<MsgTargetUrl2> getUrlDispatchModels() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (List) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return this.urlDispatchModels;
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public String getUserId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (String) surgeon.surgeon$dispatch("29", new Object[]{this});
        }
        return this.userId;
    }

    /**
     * Seen by getAvatar only when the wrapped extension has no non-empty "avatar" entry.
     */
    public void setAvatar(String avatar) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, avatar});
            return;
        }
        this.avatar = avatar;
    }

    public void setEimUserId(String eimUserId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, eimUserId});
            return;
        }
        this.eimUserId = eimUserId;
    }

    public void setExt(String ext) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, ext});
            return;
        }
        this.ext = ext;
    }

    public void setGroupId(String groupId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, groupId});
            return;
        }
        this.groupId = groupId;
    }

    /**
     * Feeds both getId and the fallback in getEIMUserId when no wrapped uid exists.
     */
    public void setId(String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    /**
     * Seen by getJoinTime only when the wrapped member is absent or its createdAt is not positive.
     */
    public void setJoinTime(long joinTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, joinTime});
            return;
        }
        this.joinTime = joinTime;
    }

    /**
     * Ignored by getLimit and getDDMemberRoleType whenever a member is wrapped.
     */
    public void setLimit(EIMGroupMemberTypeEnum limit) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, limit});
            return;
        }
        this.limit = limit;
    }

    /**
     * Ignored by getNickName while the wrapped member has a non-empty groupNick.
     */
    public void setNickName(String nickName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, nickName});
            return;
        }
        this.nickName = nickName;
    }

    public void setNickNamePinYin(String nickNamePinYin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, nickNamePinYin});
            return;
        }
        this.nickNamePinYin = nickNamePinYin;
    }

    public void setRawRoleTypeValue(int rawRoleTypeValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, rawRoleTypeValue});
            return;
        }
        this.rawRoleTypeValue = rawRoleTypeValue;
    }

    @Override // me.ele.im.base.entity.EIMGroupMember
    public EIMGroupMemberRoleEnum getRole() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (EIMGroupMemberRoleEnum) surgeon.surgeon$dispatch("22", new Object[]{this});
        }
        if (this.role == null) {
            this.role = EIMGroupMemberRoleEnum.UNDEF;
        }
        return this.role;
    }

    /**
     * Null is accepted; the next getRole turns it back into UNDEF.
     */
    public void setRole(EIMGroupMemberRoleEnum role) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, role});
            return;
        }
        this.role = role;
    }

    public void setUrlDispatchModels(List<MsgTargetUrl2> urlDispatchModels) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, urlDispatchModels});
            return;
        }
        this.urlDispatchModels = urlDispatchModels;
    }

    public void setUserId(String userId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, userId});
            return;
        }
        this.userId = userId;
    }
}

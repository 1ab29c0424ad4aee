/*
 * Base for conversation and group listeners that turn AIM SDK objects into EIM wrappers tagged
 * with an eim user id. It holds the eim user id and EIMState given at construction. Subclasses
 * call the parse methods, and parseIm2Member draws profile and join-time data from the JSON remote
 * extensions of the conversation held by EIMConvManager. parseAIMConvList also swaps that
 * manager's current conversation for the newly built wrapper when the ids match.
 */
package me.ele.im.base.conversation.listener;

import android.text.TextUtils;

import com.alibaba.dingpaas.aim.AIMConversation;
import com.alibaba.dingpaas.aim.AIMGroupMember;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.EIMState;
import me.ele.im.base.constant.EIMGroupMemberRoleEnum;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.conversation.EIMConversationImpl;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.entity.EIMGroupMemberImpl;
import me.ele.im.base.entity.EIMKnightInfo;
import me.ele.im.base.entity.EIMUserProfile;
import me.ele.im.base.group.EIMGroup;
import me.ele.im.base.group.EIMGroupImpl;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.base.utils.TransferUtils;

public class BaseConvListener {

    protected String eimUserID;
    protected EIMState mState;

    public BaseConvListener(String eimUserID,EIMState eimState) {
        this.eimUserID = eimUserID;
        mState =eimState;
    }

    /**
     * Returns the join time of the first knight whose id equals knightId. It returns 0 when the
     * list is empty or null or when no id matches.
     */
    private long getKnightInfoById(List<EIMKnightInfo> eimKnightInfoList, String knightId) {
        if (CollectionUtils.isEmpty(eimKnightInfoList)) return 0;
        for (EIMKnightInfo knightInfo : eimKnightInfoList) {
            if (knightInfo.getKnightId().equals(knightId)) {
                return knightInfo.getJoinInTime();
            }
        }
        return 0;
    }

    /**
     * Used for extra-large groups. Each member is built only from its own AIM data: the group
     * nick, the custom role mapped to the older role enum with the raw value kept, and the AIM uid
     * used as both user id and id.
     */
    private List<EIMGroupMember> parseGroupMember(String eimUserId, List<AIMGroupMember> members) {
        List<EIMGroupMember> resultList = new ArrayList<>();
        if (members == null || members.isEmpty()) {
            return resultList;
        }

        for (AIMGroupMember aimGroupMember : members) {
            EIMGroupMemberImpl groupMember = new EIMGroupMemberImpl(aimGroupMember);
            groupMember.setNickName(aimGroupMember.getGroupNick());
            groupMember.setRole(EIMGroupMemberRoleEnum.forNumber(TransferUtils.MemberRoleIM2ToIM1(aimGroupMember.role.customRole)));
            groupMember.setRawRoleTypeValue(aimGroupMember.role.customRole);
            groupMember.setUserId(aimGroupMember.getUid().getUid());
            groupMember.setId(aimGroupMember.getUid().getUid());
            groupMember.setEimUserId(eimUserId);
            resultList.add(groupMember);
        }
        return resultList;
    }

    /**
     * Builds conversations that carry only a cid, with every other AIMConversation field left at
     * its default. Each one is tagged with this listener's eimUserID, and a null list gives an
     * empty result.
     */
    protected List<EIMConversation> parseAIMCidList(List<String> list) {
        List<EIMConversation> resultList = new ArrayList<>();
        if (list == null) {
            return resultList;
        }
        for (int i = 0; i < list.size(); i++) {
            String cid = list.get(i);
            AIMConversation aimConversation = new AIMConversation();
            aimConversation.cid = cid;
            EIMConversationImpl conversation = new EIMConversationImpl(aimConversation);
            conversation.setEimUserId(eimUserID);
            resultList.add(conversation);
        }
        return resultList;
    }

    /**
     * Each wrapper keeps the eim user id stored with its StoreAIMConversation and not this
     * listener's id. Null entries are skipped.
     */
    protected List<EIMConversation> parseAIMConvList(List<StoreAIMConversation> list) {
        List<EIMConversation> resultList = new ArrayList<>();
        // Read before the loop. getConversation never returns null, so the null check below always
        // passes.
        EIMConversation curConv = EIMConvManager.getInstance().getConversation();
        if (list == null) {
            return resultList;
        }
        for (int i = 0; i < list.size(); i++) {
            StoreAIMConversation conv = list.get(i);
            if (conv != null) {
                EIMConversationImpl conversation = new EIMConversationImpl(conv.getAimConversation());
                conversation.setEimUserId(conv.getEimUserId());
                resultList.add(conversation);
                // Replaces the manager's current conversation with the fresh wrapper whenever the
                // ids match. This lets later reads, such as the remote extensions in
                // parseIm2Member, see updated data.
                if (curConv != null && curConv.getId().equals(conversation.getId())) {
                    EIMConvManager.getInstance().setConversation(conversation);
                }
            }
        }
        return resultList;
    }

    /**
     * The first argument is stored as each group's eim user id.
     */
    protected List<EIMGroup> parseIm2Group(String groupId, List<String> list) {
        List<EIMGroup> resultList = new ArrayList<>();
        if (list == null) {
            return resultList;
        }
        for (String aimGroup : list) {
            EIMGroupImpl group = new EIMGroupImpl(aimGroup);
            group.setEimUserId(groupId);
            resultList.add(group);
        }
        return resultList;
    }

    /**
     * Members are enriched from the current conversation's remote extensions. "userProfiles"
     * supplies avatar, nick, role and ids, and "knightJoinInInfos" supplies join times. The first
     * argument becomes each member's eim user id.
     */
    protected List<EIMGroupMember> parseIm2Member(String groupId, List<AIMGroupMember> list) {
        List<EIMGroupMember> resultList = new ArrayList<>();
        List<EIMUserProfile> userProfileList = new ArrayList<>();
        List<EIMKnightInfo> knightInfos = new ArrayList<>();
        String knightInfoRemoteExt = null;
        String userProfileRemoteExt = null;
        if (EIMConvManager.getInstance().getConversation() != null) {
            userProfileRemoteExt = EIMConvManager.getInstance().getConversation().getRemoteExt("userProfiles", "");
            knightInfoRemoteExt = EIMConvManager.getInstance().getConversation().getRemoteExt("knightJoinInInfos", "");
        }
        // If the JSON fails to parse, the exception is only logged. knightInfos keeps its empty
        // default, so every join time falls back to 0.
        if (!TextUtils.isEmpty(knightInfoRemoteExt)) {
            try {
                knightInfos = GsonUtils.singleton().fromJson(knightInfoRemoteExt, new TypeToken<List<EIMKnightInfo>>() {
                }.getType());
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(userProfileRemoteExt)) {
            try {
                userProfileList = GsonUtils.singleton().fromJson(userProfileRemoteExt, new TypeToken<List<EIMUserProfile>>() {
                }.getType());
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }
        }

        // Extra-large groups skip profile matching entirely and are built from the members' own
        // AIM fields.
        if (EIMConvManager.getInstance().getConversation().isExtraLargeGroup()) {
            return parseGroupMember(groupId, list);
        }

        if (list == null || userProfileList == null) {
            return resultList;
        }

        // Every member is added, even one with a null uid or no matching profile. Such a member
        // carries only its AIM data and eim user id.
        for (int i = 0; i < list.size(); i++) {
            AIMGroupMember aimGroupMember = list.get(i);
            EIMGroupMemberImpl groupMember = new EIMGroupMemberImpl(aimGroupMember);
            if (aimGroupMember.uid != null) {
                // All profiles are scanned, with no break. If several profiles share a uid, the
                // last match overwrites the earlier ones.
                for (EIMUserProfile profile : userProfileList) {
                    if (profile.getUserIdImPaaS2() == null) {
                        continue;
                    }
                    if (profile.getUserIdImPaaS2().equals(aimGroupMember.uid.getUid())) {
                        groupMember.setAvatar(profile.getAvatar());
                        groupMember.setNickName(profile.getNickName());
                        groupMember.setRole(EIMGroupMemberRoleEnum.forNumber(TransferUtils.MemberRoleIM2ToIM1(profile.getUserType())));
                        if (TextUtils.isEmpty(profile.getUserIdImPaaS2()) && !TextUtils.isEmpty(profile.getUserId()))
                            groupMember.setId(profile.getUserType() + profile.getUserId());
                        else
                            groupMember.setId(profile.getUserIdImPaaS2());
                        groupMember.setUserId(profile.getUserId());
                        groupMember.setJoinTime(getKnightInfoById(knightInfos, profile.getUserIdImPaaS2()));
                        groupMember.setRawRoleTypeValue(profile.getUserType());
                        // A null or empty dispatch list leaves the member's existing value
                        // unchanged.
                        if (profile.getUrlDispatchModels() != null && !profile.getUrlDispatchModels().isEmpty()) {
                            groupMember.setUrlDispatchModels(profile.getUrlDispatchModels());
                        }
                    }
                }
            }
            groupMember.setEimUserId(groupId);
            resultList.add(groupMember);
        }
        return resultList;
    }


    public String getEimUserID() {
        return eimUserID;
    }

    /**
     * Stamps each AIM conversation with this listener's eimUserID through StoreAIMConversation.
     */
    protected ArrayList<StoreAIMConversation> parseStoreList(ArrayList<AIMConversation> aimConversations) {
        return StoreAIMConversation.parseList(this.eimUserID, aimConversations);
    }

}

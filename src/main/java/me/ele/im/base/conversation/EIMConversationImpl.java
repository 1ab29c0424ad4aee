/*
 * Wraps an AIM SDK conversation and exposes it through the EIMConversation interface. When the
 * instance is built from an id alone and holds no AIM conversation, it returns neutral defaults
 * instead. The AIM constructor marks the version as 2.0 and then parses the remote extension map
 * once into cached fields: order id and type, group type, reply status, shop info, knight name and
 * icon, and the group member list. Most other getters read the AIM conversation live on each call,
 * so only those cached fields can fall behind later extension changes. Remote, local and private
 * extension lookups all treat null or blank values as missing and return the caller's default, and
 * equality and hashing go by conversation id.
 */
package me.ele.im.base.conversation;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.dingpaas.aim.AIMConversation;
import com.alibaba.dingpaas.aim.AIMGroupSilencedStatus;
import com.alibaba.dingpaas.aim.AIMMessage;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.ele.im.base.EIMBizGroupType;
import me.ele.im.base.constant.EIMConversationTypeEnum;
import me.ele.im.base.constant.EIMGroupMemberRoleEnum;
import me.ele.im.base.constant.EIMMsgToReplyStatus;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.entity.EIMGroupMemberImpl;
import me.ele.im.base.entity.EIMKnightInfo;
import me.ele.im.base.entity.EIMUserProfile;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageImpl;
import me.ele.im.base.utils.Apf2Utils;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.base.utils.TransferUtils;
import me.ele.im.base.utils.Utils;
import me.ele.im.base.utils.model.Command;
import me.ele.im.base.utils.model.CommandParam;

public class EIMConversationImpl implements EIMConversation {
    private static final String TAG = "EIMConversationImpl";
    private static final long serialVersionUID = -5603837670512011475L;
    /**
     * Stays null for instances made with the id-only constructor, which is why nearly every
     * accessor checks it before use.
     */
    private AIMConversation aimConversation;
    /**
     * When non-empty, this takes precedence over the AIM cid in getId.
     */
    private String id;
    private String eimUserId;
    private EIMSdkVer imVersion;
    private EIMBizGroupType groupType;
    private String orderId;
    private String orderType;
    private EIMMsgToReplyStatus hasMsgToReply;
    private String hasNeedToReply;
    private HashMap<String, String> shopInfo;
    /**
     * Filled only by parseConversationExtension. It stays empty for extra-large groups or when
     * profiles are missing, and stays null for id-only instances, which getEimGroupMembers turns
     * into an empty list.
     */
    List<EIMGroupMember> eimGroupMembers;
    private String knightIcon;
    private String knightName;

    /**
     * Matched against the first and last path segments of each command schema in
     * getKeyboardOperation.
     */
    private static final String MODULE = "command";
    private static final String METHOD = "keyboardOperation";

    /**
     * Leaves every parsed field null, so getters fall back: getImVersion still reports SDK_2_0,
     * getGroupType reports UR, and getShopInfo returns null.
     */
    public EIMConversationImpl(String id) {
        this.id = id;
    }

    public EIMConversationImpl(AIMConversation aimConversation) {
        this.aimConversation = aimConversation;
        //alinx2.0的会话  此为aimsdk的
        this.imVersion = EIMSdkVer.SDK_2_0;
        // Must run after aimConversation is assigned, because every getRemoteExt call inside the
        // parser reads from it.
        parseConversationExtension();
    }


    /**
     * Strings without a file:, http: or https: prefix are treated as image hashes and converted by
     * Utils.getUrlFromHash with 80 and 80, while full URLs and empty strings pass through
     * unchanged.
     */
    private String getFinalUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("file:")
                && !imageUrl.startsWith("http:") && !imageUrl.startsWith("https:")) {
            imageUrl = Utils.getUrlFromHash(imageUrl, 80, 80);
        }
        return imageUrl;
    }

    /**
     * Linear scan that returns the join time of the first entry whose knight id equals userId. It
     * returns 0 for an empty list, no match, or a null userId.
     */
    private long getKnightInfoById(List<EIMKnightInfo> eimKnightInfoList, String userId) {
        if (CollectionUtils.isEmpty(eimKnightInfoList)) {
            return 0;
        }
        for (EIMKnightInfo eimKnightInfo : eimKnightInfoList) {
            if (eimKnightInfo.getKnightId() != null && eimKnightInfo.getKnightId().equals(userId)) {
                return eimKnightInfo.getJoinInTime();
            }
        }
        return 0;
    }


    // 从会话的远端扩展字段中解析订单、群类型及群成员信息
    private void parseConversationExtension() {
        // Defaults when keys are blank: orderType "1", groupType UR, reply status NO_REPLY,
        // needToReply "0".
        orderId = getRemoteExt("orderId", "");
        orderType = getRemoteExt("orderType", "1");
        groupType = EIMBizGroupType.forType(getRemoteExt("groupType", String.valueOf(EIMBizGroupType.UR.type)));
        hasMsgToReply = EIMMsgToReplyStatus.forStatus(getRemoteExt("hasMsgToReply", EIMMsgToReplyStatus.NO_REPLY.status));
        hasNeedToReply = getRemoteExt("needToReply", "0");
        shopInfo = new HashMap<>();
        eimGroupMembers = new ArrayList<>();
        List<EIMUserProfile> userProfileList = new ArrayList<>();

        String extendKnightInfoStr = null;
        String extendParseInfo = null;
        List<EIMKnightInfo> eimKnightInfoList = new ArrayList<>();

        // Profile and knight strings are read only while the manager has a current conversation;
        // otherwise both stay null and no members are built.
        if (EIMConvManager.getInstance().getConversation() != null) {
            extendParseInfo = getRemoteExt("userProfiles", "");
            extendKnightInfoStr = getRemoteExt("knightJoinInInfos", "");
        }
        if (!TextUtils.isEmpty(extendKnightInfoStr)) {
            try {
                // On a syntax error the list stays empty, so every member's join time later
                // resolves to 0.
                eimKnightInfoList = GsonUtils.singleton().fromJson(extendKnightInfoStr, new TypeToken<List<EIMKnightInfo>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // Extra-large groups stop here, leaving shopInfo and the member list empty and the knight
        // fields null.
        if (isExtraLargeGroup()) {
            return;
        }
        if (!TextUtils.isEmpty(extendParseInfo)) {
            try {
                userProfileList = GsonUtils.singleton().fromJson(extendParseInfo, new TypeToken<List<EIMUserProfile>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // Copied into a final local because extendParseInfo is reassigned and so cannot be
                // captured by the anonymous map initializer below.
                final String finalExtendParseInfo = extendParseInfo;
                // Reports the failure with message, cid, raw extension and version, then continues
                // with the still-empty list, so the emptiness check below returns.
                Apf2Utils.logCountError("ParseConvExtensionFail", null, new HashMap<String, Object>() {{
                    put("msg", e.getMessage());
                    put("cid", getId());
                    put("extension", finalExtendParseInfo);
                    put("version", EIMSdkVer.SDK_2_0.version);
                }});
                e.printStackTrace();
            }
            if (CollectionUtils.isEmpty(userProfileList)) {
                return;
            }
            for (EIMUserProfile eimUserProfile : userProfileList) {
                // User type falls back from userType to userTypeCode and finally to -1.
                if (eimUserProfile.getUserType() == null) {
                    if (eimUserProfile.getUserTypeCode() != null) {
                        eimUserProfile.setUserType(eimUserProfile.getUserTypeCode());
                    } else {
                        eimUserProfile.setUserType(-1);
                    }
                }
                // A missing PaaS2 id is filled from imPaaS2Uid, and the member id and join-time
                // lookup below depend on it.
                if (TextUtils.isEmpty(eimUserProfile.getUserIdImPaaS2())) {
                    eimUserProfile.setUserIdImPaaS2(eimUserProfile.getImPaaS2Uid());
                }
                /*
                 * 目前仅处理商家和骑士的信息
                 */
                if (TransferUtils.MemberRoleIM2ToIM1(eimUserProfile.getUserType()) == EIMGroupMemberRoleEnum.MERCHANT.getValue()) {
                    shopInfo.put("shop_name", eimUserProfile.getNickName());
                    shopInfo.put("shop_icon", eimUserProfile.getAvatar());
                } else if (TransferUtils.MemberRoleIM2ToIM1(eimUserProfile.getUserType()) == EIMGroupMemberRoleEnum.HORSEMAN.getValue()) {
                    knightIcon = eimUserProfile.getAvatar();
                    knightName = eimUserProfile.getNickName();
                }

                EIMGroupMemberImpl eimGroupMember = new EIMGroupMemberImpl();
                eimGroupMember.setAvatar(eimUserProfile.getAvatar());
                eimGroupMember.setNickName(eimUserProfile.getNickName());
                eimGroupMember.setRole(EIMGroupMemberRoleEnum.forNumber(TransferUtils.MemberRoleIM2ToIM1(eimUserProfile.getUserType())));
                eimGroupMember.setRawRoleTypeValue(eimUserProfile.getUserType());
                eimGroupMember.setUserId(eimUserProfile.getUserId());

                // The PaaS2 id is used when present, or when userId is empty. Otherwise the user
                // type is concatenated with userId, for example type 2 and user "123" give "2123".
                if (!TextUtils.isEmpty(eimUserProfile.getUserIdImPaaS2()) || TextUtils.isEmpty(eimUserProfile.getUserId())) {
                    eimGroupMember.setId(eimUserProfile.getUserIdImPaaS2());
                } else {
                    eimGroupMember.setId(eimUserProfile.getUserType() + eimUserProfile.getUserId());
                }

                // Join time is looked up by PaaS2 id and is 0 when no knight entry matches.
                eimGroupMember.setJoinTime(getKnightInfoById(eimKnightInfoList, eimUserProfile.getUserIdImPaaS2()));
                // Dispatch models are copied only when non-empty, so members keep their own
                // default otherwise.
                if (eimUserProfile.getUrlDispatchModels() != null && !eimUserProfile.getUrlDispatchModels().isEmpty()) {
                    eimGroupMember.setUrlDispatchModels(eimUserProfile.getUrlDispatchModels());
                }
                eimGroupMembers.add(eimGroupMember);
            }
        }

    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Returns false when either id is null. Two instances with no id and no AIM conversation
        // both report "" and therefore compare equal.
        if (!(obj instanceof EIMConversationImpl)) {
            return false;
        }
        if (getId() != null && ((EIMConversationImpl) obj).getId() != null) {
            return getId().equals(((EIMConversationImpl) obj).getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same id gives the same hash, and a null id hashes to 0.
        String cid = getId();
        return cid == null ? 0 : cid.hashCode();
    }

    public AIMConversation getAimConversation() {
        return aimConversation;
    }

    @Override
    public HashMap<String, String> getAllRemoteExt() {
        if (aimConversation != null) {
            return aimConversation.getExtension();
        }
        return null;
    }

    @Override
    public long getCreateTime() {
        if (aimConversation != null) {
            return aimConversation.getCreatedAt();
        }
        return 0L;
    }

    @Override
    public String getDraft() {
        if (aimConversation != null) {
            return aimConversation.getDraft();
        }
        return "";
    }

    @Override
    public String getGroupIcon() {
        if (aimConversation == null) {
            return "";
        } else {
            // An empty icon is returned as is; anything else goes through getFinalUrl hash
            // conversion.
            String imageUrl = getRemoteExt("groupIcon", "");
            if (TextUtils.isEmpty(imageUrl)) {
                return imageUrl;
            } else {
                return getFinalUrl(imageUrl);
            }
        }
    }

    @Override
    public int getGroupStatus() {
        // Returns -1 when there is no conversation or its status is null.
        if (aimConversation != null && aimConversation.getStatus() != null) {
            return aimConversation.getStatus().getValue();
        }
        return -1;
    }

    @Override
    public String getGroupTag() {
        // A blank tag becomes null rather than the empty default.
        String groupTag = getRemoteExt("groupTag", "");
        if (TextUtils.isEmpty(groupTag)) {
            return null;
        } else {
            return groupTag;
        }
    }

    @Override
    public EIMBizGroupType getGroupType() {
        return groupType == null ? EIMBizGroupType.UR : groupType;
    }

    @Override
    public String getId() {
        // Order of preference: the explicit id, then the AIM cid, then "".
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        if (aimConversation != null) {
            return aimConversation.getCid();
        }
        return "";
    }

    @Override
    public EIMSdkVer getImVersion() {
        return imVersion == null ? EIMSdkVer.SDK_2_0 : imVersion;
    }

    public void setImVersion(EIMSdkVer imVersion) {
        this.imVersion = imVersion;
    }

    @Override
    public long getJoinTime() {
        if (aimConversation != null) {
            // Reads the SDK's public joinTime field directly and returns -1 without a
            // conversation.
            return aimConversation.joinTime;
        }
        return -1;
    }

    @Override
    public String getKeyboardOperation() {
        // Parses the commands JSON list and takes the first schema whose path begins with
        // "command" and ends with "keyboardOperation", for example segments [command,
        // keyboardOperation]. It then decodes its params query value as a CommandParam and returns
        // its operate.
        String command = getRemoteExt("commands", null);
        if (!TextUtils.isEmpty(command)) {
            try {
                List<Command> commands = GsonUtils.singleton().fromJson(command, new TypeToken<List<Command>>() {
                }.getType());
                if (CollectionUtils.isEmpty(commands)) {
                    return null;
                }

                for (Command commandModel : commands) {
                    if (commandModel == null) {
                        continue;
                    }
                    String shema = commandModel.getSchema();
                    if (TextUtils.isEmpty(shema)) {
                        continue;
                    }
                    Uri uri = Uri.parse(shema);
                    if (uri == null || CollectionUtils.isEmpty(uri.getPathSegments())) {
                        continue;
                    }
                    String module = uri.getPathSegments().get(0);
                    String method = uri.getLastPathSegment();
                    if (MODULE.equals(module) && METHOD.equals(method)) {
                        String params = uri.getQueryParameter("params");
                        // A matching command without usable params does not end the search; the
                        // loop moves on to later commands.
                        if (!TextUtils.isEmpty(params)) {
                            CommandParam cp = GsonUtils.singleton().fromJson(params, CommandParam.class);
                            if (cp != null) {
                                return cp.getOperate();
                            }
                        }
                    }

                }
            } catch (Exception e) {
                EIMLogUtil.e(TAG, e.getMessage());
            }
        }

        return null;
    }

    @Override
    public EIMMessage getLastMessage() {
        EIMMessage eimMessage = null;
        if (aimConversation != null) {
            AIMMessage aimMessage = aimConversation.getLastMsg();
            // Requires both a non-null message and the hasLastMsg flag, and builds a new wrapper
            // on every call.
            if (aimMessage != null && aimConversation.hasLastMsg) {
                eimMessage = new EIMMessageImpl(aimMessage);
            }
        }
        return eimMessage;
    }

    @Override
    public String getLastMessageId() {
        // Builds a full message wrapper only to read its id; returns null when there is no last
        // message.
        EIMMessage eimMessage = getLastMessage();
        if (eimMessage != null) {
            return eimMessage.getId();
        }
        return null;
    }

    @Override
    public String getLocalExt(String ext, String defValue) {
        String result = "";
        if (aimConversation != null && aimConversation.getLocalExtension() != null) {
            result = aimConversation.getLocalExtension().get(ext);
        }
        // Whitespace-only values count as missing, so "  " yields defValue, but non-blank values
        // are returned untrimmed.
        if (result == null || "".equals(result.trim())) {
            result = defValue;
        }
        return result;
    }

    @Override
    public boolean getMuteNotification() {
        if (aimConversation == null) {
            return false;
        }
        return aimConversation.getMuteNotification();
    }

    @Override
    public String getName() {
        if (aimConversation != null && aimConversation.getTitle() != null) {
            // Removes every double quote, so a title of "\"Shop\"" comes back as Shop.
            return aimConversation.getTitle().replaceAll("\"", "");
        }
        return "";
    }

    @Override
    public String getOrderType() {
        // Covers a null or empty value from the id-only constructor or setOrderType by returning
        // "1".
        if (TextUtils.isEmpty(orderType)) {
            return "1";
        }
        return orderType;
    }

    @Override
    public String getRemoteExt(String ext, String defValue) {
        String result = "";
        if (aimConversation != null && aimConversation.getExtension() != null) {
            result = aimConversation.getExtension().get(ext);
        }

        if (result == null || "".equals(result.trim())) {
            result = defValue;
        }
        return result;
    }

    @Override
    public String getRemoteExtFromBussiness(String defValue) {
        String result = "";
        if (aimConversation != null && aimConversation.getExtension() != null) {
            // Same blank-to-default rule, applied to the fixed key "bussiness_ext".
            result = aimConversation.getExtension().get("bussiness_ext");
        }

        if (result == null || "".equals(result.trim())) {
            result = defValue;
        }
        return result;
    }

    @Override
    public String getRemotePrivateExt(String ext, String defValue) {
        String result = "";
        // Reads the per-user extension map rather than the shared one, with the same
        // blank-to-default rule.
        if (aimConversation != null && aimConversation.getUserExtension() != null) {
            result = aimConversation.getUserExtension().get(ext);
        }
        if (result == null || "".equals(result.trim())) {
            result = defValue;
        }
        return result;
    }

    @Override
    public String getRobotInfo() {
        // Returns the raw big_group_robots string, or null when blank.
        String robotInfoStr = getRemoteExt("big_group_robots", "");
        if (!TextUtils.isEmpty(robotInfoStr)) {
            return robotInfoStr;
        } else {
            return null;
        }
    }

    @Override
    public boolean getSilenceAll() {
        if (aimConversation == null) {
            return false;
        }
        return aimConversation.getSilenceAll();
    }

    @Override
    public long getTopRank() {
        if (aimConversation != null) {
            return aimConversation.getTopRank();
        }
        return 0L;
    }

    @Override
    public EIMConversationTypeEnum getType() {
        if (aimConversation != null) {
            return EIMConversationTypeEnum.forConvType(aimConversation.type);
        }
        return EIMConversationTypeEnum.UNDEF;
    }

    @Override
    public int getUnReadCount() {
        if (aimConversation != null) {
            return aimConversation.getRedPoint();
        }
        return 0;
    }

    @Override
    public long getUpdateTime() {
        if (aimConversation != null) {
            return aimConversation.getModifyTime();
        }
        return 0;
    }

    @Override
    public String getUserAvatar() {
        if (aimConversation != null) {
            // Returns the avatar of the first member with USER role, passed through
            // Utils.getUrlFromHash without the 80 sizes used by getFinalUrl. It returns "" when no
            // such member exists.
            for (EIMGroupMember eimGroupMember : getEimGroupMembers()) {
                if (eimGroupMember.getRole() == EIMGroupMemberRoleEnum.USER) {
                    return Utils.getUrlFromHash(eimGroupMember.getAvatar());
                }
            }
        }
        return "";
    }

    @Override
    public boolean hasMsgToReply() {
        if (aimConversation != null) {
            // True only when the status cached at construction is REPLYED.
            return EIMMsgToReplyStatus.REPLYED == this.hasMsgToReply;
        }
        return false;
    }

    @Override
    public boolean hasNeedToReply() {
        if (aimConversation != null && !TextUtils.isEmpty(hasNeedToReply)) {
            // Only the exact value "1" counts as needing a reply.
            return "1".equals(hasNeedToReply);
        }
        return false;
    }

    @Override
    public boolean isExtraLargeGroup() {
        // Read live from the extension, and also consulted during parsing to skip member building.
        String groupType = getRemoteExt("alsc_im_group_type", "");
        if (TextUtils.isEmpty(groupType)) {
            return false;
        }
        return "bigGroup".equals(groupType);
    }

    @Override
    public boolean isSilenceInBalck() {
        if (aimConversation == null) {
            return false;
        }
        // Blacklist silencing holds only while System.currentTimeMillis() is below the SDK's
        // silenced end time.
        if (aimConversation.getSilencedStatus() != AIMGroupSilencedStatus.GROUP_SILENCE_STATUS_IN_BLACKLIST) {
            return false;
        }

        return System.currentTimeMillis() < aimConversation.getSilencedEndtime();
    }

    @Override
    public boolean isSilenceInWhite() {
        if (aimConversation == null) {
            return false;
        }
        // Unlike the blacklist case, whitelist status has no end-time check.
        if (aimConversation.getSilencedStatus() != AIMGroupSilencedStatus.GROUP_SILENCE_STATUS_IN_WHITELIST) {
            return false;
        }

        return true;
    }

    @Override
    public int totalMembers() {
        if (aimConversation != null) {
            // Returns -1 rather than 0 without a conversation, so callers can tell "unknown" from
            // "empty".
            return aimConversation.getMemberCount();
        }
        return -1;
    }

    @Override
    public List<EIMGroupMember> getEimGroupMembers() {
        return eimGroupMembers == null ? Collections.<EIMGroupMember>emptyList() : eimGroupMembers;
    }

    @Override
    public String getEimUserId() {
        return eimUserId;
    }

    public void setEimUserId(String eimUserId) {
        this.eimUserId = eimUserId;
    }


    @Override
    public String getKnightIcon() {
        // Literal "null" or "NULL" after trimming is treated as absent and yields "".
        return (knightIcon != null && !knightIcon.trim().equals("null") && !knightIcon.trim().equals("NULL")) ? knightIcon : "";
    }

    @Override
    public String getKnightName() {
        // Same rule as getKnightIcon: null, "null" and "NULL" become "".
        return (knightName != null && !knightName.trim().equals("null") && !knightName.trim().equals("NULL")) ? knightName : "";
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public HashMap<String, String> getShopInfo() {
        // Returns the live map built during parsing, so callers' changes affect this instance; it
        // is null for id-only instances.
        return shopInfo;
    }

    @Override
    public boolean isHadAtMe() {
        // Always reports false.
        return false;
    }

}

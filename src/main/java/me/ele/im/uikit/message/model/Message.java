/*
 * Wraps an SDK chat message (EIMMessage) with the sender's member info and state for the chat UI:
 * a fixed type code, a send status, display names, a read label, send progress and a few flags.
 * Most getters read through to the raw message when there is one. When the raw message is null
 * they fall back to a fixed value such as null, 0, "", true or false. One JSON object is kept in
 * the raw message's local extension under a private key. parseIllegal reads it to set the illegal
 * flag, and updateExt merges keys into it and saves it through the message service. Almost every
 * method first asks the static $surgeonFlag hook whether it handles that method's string id, and
 * if so returns the hook's result without running its own body.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

import me.ele.im.base.EIMClient;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.exception.SDKNotInitException;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.uikit.EIMManager;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MessageUtils;
import me.ele.im.uikit.internal.Utils;

import org.json.JSONObject;

public class Message {
    /**
     * Type codes held in messageType. isSystemSend falls back to MSG_TYPE_NOTICE when no member
     * info is attached, and the other codes are only stored and returned by this class.
     */
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 1;
    public static final int MSG_TYPE_VOICE = 2;
    public static final int MSG_TYPE_TIME = 3;
    public static final int MSG_TYPE_NOTICE = 4;
    public static final int MSG_TYPE_REMINDER = 5;
    public static final int MSG_TYPE_TEMPLATE = 6;
    public static final int MSG_TYPE_RED_PACKET = 7;
    public static final int MSG_TYPE_AUTO_REPLY = 8;
    public static final int MSG_TYPE_ACTION_SYSTEM = 9;
    public static final int MSG_TYPE_AT = 10;
    public static final int MSG_TYPE_LOCATION = 11;
    public static final int MSG_TYPE_SHOP_INFO = 12;
    public static final int MSG_TYPE_LOCAL_VIEW = 13;
    public static final int MSG_TYPE_TEMPLATE_TEXT = 14;
    public static final int MSG_TYPE_MULTI_TEXT = 15;
    public static final int MSG_TYPE_SYSTEM_MULTI_TEXT = 16;
    public static final int MSG_TYPE_AUTO_CONSULT = 17;
    public static final int MSG_TYPE_ANNOUNCEMENT = 18;//群公告
    public static final int MSG_TYPE_LEAVE_INFO = 19;//留言答复
    public static final int MSG_TYPE_MIST = 20;
    public static final int MSG_TYPE_VIDEO = 21;//视频消息
    public static final int MSG_TYPE_CUSTOM_SYSTEM = 1000;//自定义的消息类型从1000开始
    /**
     * getReadIndicator rebuilds the label only while the current label is non-empty and does not
     * yet contain this text.
     */
    public static final String READ_INDICATOR = "已读";
    /**
     * Local-extension key for one JSON object. parseIllegal reads its "error_code" field,
     * getLocalExt returns the whole string, and updateExt merges single keys into it.
     */
    private static final String KEY_LOCAL_EXT = "eim_message_local_ext";
    /**
     * Read from the conversation's local ext with default "0", parsed with Long.valueOf and
     * compared with the message's create time by isReadByOthers and getReadIndicator.
     */
    public static final String KEY_LAST_READ_TIME = "last_read_time";//最后一条消息的已读时间-本地
    public static final String KEY_REMIND_TIME = "remind_time";

    /**
     * Set and read only through its accessors. It is not part of adapterEquals or toString, so a
     * change in progress alone does not make two wrappers compare unequal there.
     */
    private double sendingProgress;

    private MemberInfo memberInfo;
    /**
     * May be null. Getters then return null, 0, "" or the caller's default instead of calling into
     * it.
     */
    private EIMMessage rawMessage;
    /**
     * Starts as SENDING. It is compared in adapterEquals, so a status change makes an otherwise
     * identical wrapper compare unequal there.
     */
    private int status = Status.SENDING;
    private String shardingKey;
    private final int messageType;

    /**
     * Cached result of parseIllegal. It is set in the constructor and again by updateRawMessage,
     * never by other paths.
     */
    private boolean illegal;//非法消息
    /**
     * Cached label that getReadIndicator may overwrite lazily. setReadIndicator assigns it
     * directly.
     */
    private String readIndicator;

    private long sendFailedTime;
    private boolean canSelfShowName;
    /**
     * Defaults to true. setCanShowIndicators turns any string other than exactly "true", null
     * included, into false.
     */
    private boolean canShowIndicators = true;
    private boolean firstHintMessage;
    private EIMSdkVer imVersion;
    private String selfShowName;
    private String otherShowName;
    private String showRoleName;

    /**
     * Only ever set to true, by setUTExproState. Nothing in this class resets it.
     */
    private boolean beExpro = false;

    /**
     * Package-private, so wrappers are built from this package. A null raw message is accepted:
     * illegal becomes false and imVersion defaults to SDK_1_0 instead of being read from the
     * message.
     */
    Message(MemberInfo memberInfo, EIMMessage rawMessage, int messageType) {
        this.memberInfo = memberInfo;
        this.rawMessage = rawMessage;
        this.messageType = messageType;
        this.illegal = parseIllegal(rawMessage);
        this.imVersion = rawMessage == null ? EIMSdkVer.SDK_1_0 : rawMessage.getMsgVersion();
    }

    private static boolean parseIllegal(EIMMessage message) {
        // When the hook reports support for this id, its dispatch result is cast and returned, and
        // the parsing below never runs. Every method except setReadIndicator and createViewHolder
        // begins with the same guard.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            return (boolean) surgeon.surgeon$dispatch("45", new Object[]{message});
        }

        // Returns true only when the local ext holds JSON whose "error_code" is 200002. A null
        // message, an empty ext, malformed JSON or a missing key all give false because every
        // exception is swallowed. For example {"error_code":200001} gives false.
        if (message == null) {
            return false;
        }

        String temp = message.getLocalExt(KEY_LOCAL_EXT, "");
        if (TextUtils.isEmpty(temp)) {
            return false;
        }

        try {
            JSONObject object = new JSONObject(temp);
            int errorCode = object.getInt("error_code");

            return errorCode == 200002;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * RECEIVE is the only negative code; the others run from 1 to 4. setStatus does not check its
     * argument against these values.
     */
    public static class Status {
        public static final int RECEIVE = -1;
        public static final int SEND_FAILED = 1;
        public static final int SENDING = 2;
        public static final int SEND_SUCCESS = 3;
        public static final int REVOKE = 4;
    }

    //验证obj不为空，子类之间可进行判等
    public boolean adapterEquals(Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            return (boolean) surgeon.surgeon$dispatch("46", new Object[]{this, obj});
        }
        // Compares memberInfo and rawMessage by reference (==), then the type, the status and four
        // stored strings through Utils.checkStringEq. Unlike equals, which looks only at the raw
        // message, a change in any of these makes two wrappers differ. The stored name fields are
        // compared, not the fallbacks that the getters return.
        if (obj instanceof Message
                && this.memberInfo == ((Message) obj).memberInfo
                && this.rawMessage == ((Message) obj).rawMessage
                && this.messageType == ((Message) obj).messageType
                && this.status == ((Message) obj).status
                && Utils.checkStringEq(this.selfShowName, ((Message) obj).selfShowName)
                && Utils.checkStringEq(this.otherShowName, ((Message) obj).otherShowName)
                && Utils.checkStringEq(this.showRoleName, ((Message) obj).showRoleName)
                && Utils.checkStringEq(this.readIndicator, ((Message) obj).readIndicator)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            return (boolean) surgeon.surgeon$dispatch("51", new Object[]{this, obj});
        }
        // Two wrappers are equal when they are the same object or when both raw messages are
        // non-null and equal by EIMMessage.equals. A wrapper with a null raw message equals only
        // itself.
        if (this == obj) return true;
        if (rawMessage != null && obj instanceof Message) {
            EIMMessage msgObj = ((Message) obj).getRawMessage();
            if (msgObj != null && rawMessage.equals(msgObj)) {
                return true;
            }
        }
        return false;
    }

    long getCreateTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (long) surgeon.surgeon$dispatch("15", new Object[]{this});
        }

        // Same source as getWhen but package-private. It returns 0 when there is no raw message.
        if (rawMessage != null) {
            return rawMessage.getCreateTime();
        }
        return 0;
    }

    public String getLocalExt() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            return (String) surgeon.surgeon$dispatch("44", new Object[]{this});
        }

        // Returns null when there is no raw message, but "" when the message exists and has no
        // entry under the key.
        if (rawMessage != null) {
            return rawMessage.getLocalExt(KEY_LOCAL_EXT, "");
        }
        return null;
    }

    public MemberInfo getMemberInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (MemberInfo) surgeon.surgeon$dispatch("23", new Object[]{this});
        }

        return memberInfo;
    }

    public MemberInfo.RoleType getSenderRole() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (MemberInfo.RoleType) surgeon.surgeon$dispatch("19", new Object[]{this});
        }

        // Falls back to RoleType.UNKNOWN when no member info is set, so callers never receive null
        // here.
        return memberInfo != null ? memberInfo.roleType : MemberInfo.RoleType.UNKNOWN;
    }

    public String getSenderRoleName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (String) surgeon.surgeon$dispatch("18", new Object[]{this});
        }

        // Returns null without member info; otherwise it returns the role type's roleName().
        if (memberInfo != null) {
            return memberInfo.roleType.roleName();
        }
        return null;
    }

    public int getMessageType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (int) surgeon.surgeon$dispatch("25", new Object[]{this});
        }

        return messageType;
    }

    /**
     * isDirectionSend - 消息发送方向（左or右）
     */
    public boolean isDirectionSend() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }

        // True only when the current user id equals the raw message's sender id. A null raw
        // message gives false, and so does any exception thrown while getting the current user id
        // or comparing it.
        if (rawMessage != null) {
            try {
                return EIMClient.getCurrentUserId().equals(rawMessage.getSenderId());
            } catch (Exception ex) {
                return false;
            }
        }
        return false;
    }

    public boolean isSystemSend() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (boolean) surgeon.surgeon$dispatch("9", new Object[]{this});
        }

        //优先判断memberInfo，否则通过Message的类型判断
        if (memberInfo != null) {
            return memberInfo.roleType == MemberInfo.RoleType.SYSTEM;
        }
        return messageType == MSG_TYPE_NOTICE;
    }

    public boolean isSystemRoleType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (boolean) surgeon.surgeon$dispatch("10", new Object[]{this});
        }

        if (memberInfo != null) {
            return memberInfo.roleType == MemberInfo.RoleType.SYSTEM;
        }
        return false;
    }

    public void updateMemberInfo(MemberInfo memberInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, memberInfo});
            return;
        }
        // Replaces the member info consulted by the role getters, the name and role fallbacks and
        // the reference check in adapterEquals.
        this.memberInfo = memberInfo;
    }

    public String getId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }

        return rawMessage != null ? rawMessage.getId() : null;
    }

    public String getConvId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String) surgeon.surgeon$dispatch("14", new Object[]{this});
        }

        return rawMessage != null ? rawMessage.getConvId() : null;
    }

    public String getShardingKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (String) surgeon.surgeon$dispatch("29", new Object[]{this});
        }

        return shardingKey;
    }

    public void setShardingKey(String shardingKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, shardingKey});
            return;
        }
        // Stored as given. In this class it is read only by getShardingKey and toString.
        this.shardingKey = shardingKey;
    }

    public int getStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (int) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return status;
    }

    public void setStatus(int status) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, status});
            return;
        }
        // Any int is accepted; the values in Status are the ones the class itself uses, with
        // SENDING as the default.
        this.status = status;
    }

    /**
     * 自定义的消息类型扩展内容
     */
    public String getRemoteExt(String key, String defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            return (String) surgeon.surgeon$dispatch("26", new Object[]{this, key, defaultValue});
        }

        // The caller's default is returned unchanged when there is no raw message; otherwise the
        // raw message's lookup decides.
        return (rawMessage != null) ? rawMessage.getRemoteExt(key, defaultValue) : defaultValue;
    }

    public long getWhen() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (long) surgeon.surgeon$dispatch("16", new Object[]{this});
        }

        // Public counterpart of getCreateTime, with the same value: the raw create time, or 0
        // without a raw message.
        return rawMessage != null ? rawMessage.getCreateTime() : 0;
    }

    public EIMMessage getRawMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (EIMMessage) surgeon.surgeon$dispatch("24", new Object[]{this});
        }
        return rawMessage;
    }

    public void updateRawMessage(EIMMessage rawMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, rawMessage});
            return;
        }
        // The raw message is assigned first so that parseIllegal and the onRawMessageUpdated hook
        // both see the new message. imVersion is not re-read here, unlike in the constructor.
        this.rawMessage = rawMessage;
        this.illegal = parseIllegal(rawMessage);
        onRawMessageUpdated();
    }

    /**
     * Empty in this class. An override runs after rawMessage and illegal have already been
     * replaced.
     */
    protected void onRawMessageUpdated() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
    }

    public boolean isIllegal() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (boolean) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return illegal;
    }

    public boolean isReadByMyself() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (boolean) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        // Reads the "imsdk_attachment_read" local ext with default "0", and only the exact string
        // "1" counts as read. Without a raw message the result is true.
        if (rawMessage != null) {
            String isRead = rawMessage.getLocalExt("imsdk_attachment_read", "0");
            return isRead.equals("1");
        }
        return true;
    }

    /**
     * 获取消息已读状态
     */
    public boolean isReadByOthers() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (boolean) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        // Read when the SDK reports every receiver has read it, or when the conversation's last
        // read time is at or after the create time. For example, a last read time of 1500 against
        // a create time of 1200 gives true. A missing key reads as 0, which matches only create
        // times of 0 or less. Without a raw message the result is true.
        if (rawMessage != null) {
            return rawMessage.isAllReceiverReaded() || (Long.valueOf(rawMessage.getConversation().getLocalExt(KEY_LAST_READ_TIME, "0")) >= rawMessage.getCreateTime());
        }
        return true;
    }

    public String getReadIndicator() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            return (String) surgeon.surgeon$dispatch("39", new Object[]{this});
        }
        // Only a non-empty label that lacks the read marker is rechecked. Once the conversation's
        // last read time reaches the create time, the label is rebuilt through
        // MessageUtils.generateReadIndicator and cached in the field. If the rebuilt label
        // contains the marker, later calls skip the check.
        if (!TextUtils.isEmpty(readIndicator) && !readIndicator.contains(READ_INDICATOR)) {
            if (Long.valueOf(rawMessage.getConversation().getLocalExt(KEY_LAST_READ_TIME, "0")) >= rawMessage.getCreateTime()) {
                readIndicator = MessageUtils.generateReadIndicator(null, this);
            }
        }
        return readIndicator;
    }

    /** The row showing this message; null for kinds that the adapter maps to a row by type. */
    public me.ele.im.uikit.message.BaseMessageViewHolder createViewHolder(android.view.ViewGroup parent) {
        return null;
    }

    public void setReadIndicator(String readIndicator) {
        // Plain assignment with no hook check. The next getReadIndicator call may still replace
        // this value.
        this.readIndicator = readIndicator;
    }

    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "47")) {
            return (String) surgeon.surgeon$dispatch("47", new Object[]{this});
        }
        // This class returns "" rather than null.
        return "";//容错机制
    }

    public String getMediaId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            return (String) surgeon.surgeon$dispatch("48", new Object[]{this});
        }
        // Picks the media id by content type: image, video or audio content each return their own
        // id. Any other content type, or null content, gives "".
        EIMMessageContent content = getRawMessage().getContent();
        if (content != null && content instanceof EIMMessageContent.EIMImageContent) {
            return ((EIMMessageContent.EIMImageContent) content).getMediaId();
        } else if (content != null && content instanceof EIMMessageContent.EIMVideoContent) {
            return ((EIMMessageContent.EIMVideoContent) content).getMediaId();
        } else if (content != null && content instanceof EIMMessageContent.EIMAudioContent) {
            return ((EIMMessageContent.EIMAudioContent) content).getMediaId();
        }
        return "";
    }

    public boolean updateExt(String userId, String key, Object value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            return (boolean) surgeon.surgeon$dispatch("42", new Object[]{this, userId, key, value});
        }
        // Returns false without touching storage for an empty key, a null value or a missing raw
        // message.
        if (TextUtils.isEmpty(key) || value == null || rawMessage == null) {
            return false;
        }
        EIMLogUtil.d(EIMManager.TAG, "updateExt: " + key + " value: " + value);
        // Merges one key into the stored JSON object and saves the whole object back. For example,
        // an old value of {"a":1} with key "b" and value true is saved as {"a":1,"b":true}.
        String oldExt = rawMessage.getLocalExt(KEY_LOCAL_EXT, "");
        JSONObject json = null;
        if (!TextUtils.isEmpty(oldExt)) {
            try {
                json = new JSONObject(oldExt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An old ext that is empty or fails to parse is replaced by a new empty object, so any
        // keys it held are not carried into the saved JSON.
        if (json == null) {
            json = new JSONObject();
        }
        // An exception from put, for example for a non-finite double value, or from the save call,
        // is printed and gives false.
        try {
            json.put(key, value);
            saveLocalExt(userId, json.toString());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean saveLocalExt(String userId, String jsonStr) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            return (boolean) surgeon.surgeon$dispatch("43", new Object[]{this, userId, jsonStr});
        }
        // Returns false when there is no raw message or no conversation, before anything is sent
        // to the service.
        if (rawMessage == null || rawMessage.getConversation() == null) {
            return false;
        }

        EIMLogUtil.d(EIMManager.TAG, "saveLocalExt: " + jsonStr);
        boolean success = false;
        try {
            // The service receives a one-entry map that holds the full JSON string under
            // KEY_LOCAL_EXT for the given user. An SDKNotInitException is caught and leaves
            // success false; other exceptions are not caught here.
            Map<String, String> map = new HashMap<>();
            map.put(KEY_LOCAL_EXT, jsonStr);
            EIMClient.getMessageService().updateLocalExt(userId, rawMessage, map);
            success = true;
        } catch (SDKNotInitException e) {
            e.printStackTrace();
        }

        return success;
    }

    public long getSendFailedTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (long) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        // Stored and returned only; no method of this class derives it.
        return sendFailedTime;
    }

    public void setSendFailedTime(long sendFailedTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, sendFailedTime});
            return;
        }
        this.sendFailedTime = sendFailedTime;
    }


    public boolean canSelfShowName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            return (boolean) surgeon.surgeon$dispatch("34", new Object[]{this});
        }
        return canSelfShowName;
    }

    public void setCanSelfShowName(String canSelfShowName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[]{this, canSelfShowName});
            return;
        }
        // Only the exact string "true" enables the flag; "TRUE", "1" or null all leave it false.
        this.canSelfShowName = "true".equals(canSelfShowName);
    }

    public boolean canShowIndicators() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            return (boolean) surgeon.surgeon$dispatch("36", new Object[]{this});
        }
        return canShowIndicators;
    }

    public void setCanShowIndicators(String canShowIndicators) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37", new Object[]{this, canShowIndicators});
            return;
        }
        this.canShowIndicators = "true".equals(canShowIndicators);
    }

    public EIMSdkVer getImVersion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (EIMSdkVer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // Filled from the raw message at construction and changed afterwards only by setImVersion.
        return imVersion;
    }

    public void setImVersion(EIMSdkVer imVersion) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, imVersion});
            return;
        }
        this.imVersion = imVersion;
    }

    public boolean isFirstHintMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            return (boolean) surgeon.surgeon$dispatch("49", new Object[]{this});
        }
        return firstHintMessage;
    }

    public void setFirstHintMessage(boolean firstHintMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            surgeon.surgeon$dispatch("50", new Object[]{this, firstHintMessage});
            return;
        }
        this.firstHintMessage = firstHintMessage;
    }

    public void setSelfShowName(String selfShowName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, selfShowName});
            return;
        }
        this.selfShowName = selfShowName;
    }

    public void setOtherShowName(String otherShowName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this, otherShowName});
            return;
        }
        this.otherShowName = otherShowName;
    }

    public String getSelfShowName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (String) surgeon.surgeon$dispatch("33", new Object[]{this});
        }
        // When the stored name is empty, memberInfo.name is returned if it is non-empty. The
        // fallback is not saved into the field. Otherwise the stored value, possibly null or "",
        // is returned.
        if (TextUtils.isEmpty(selfShowName)) {
            if (memberInfo != null && !TextUtils.isEmpty(memberInfo.name)) {
                return memberInfo.name;
            }
        }
        return selfShowName;
    }

    public String getOtherShowName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            return (String) surgeon.surgeon$dispatch("32", new Object[]{this});
        }
        // Same fallback as getSelfShowName: an empty stored name yields memberInfo.name when that
        // is non-empty.
        if (TextUtils.isEmpty(otherShowName)) {
            if (memberInfo != null && !TextUtils.isEmpty(memberInfo.name)) {
                return memberInfo.name;
            }
        }
        return otherShowName;
    }

    public String getShowRoleName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            return (String) surgeon.surgeon$dispatch("40", new Object[]{this});
        }
        // An empty stored role name falls back to memberInfo.getRoleName() when that is non-empty;
        // otherwise the stored value is returned.
        if (TextUtils.isEmpty(showRoleName)) {
            if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getRoleName())) {
                return memberInfo.getRoleName();
            }
        }
        return showRoleName;
    }

    public void setShowRoleName(String showRoleName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            surgeon.surgeon$dispatch("41", new Object[]{this, showRoleName});
            return;
        }
        this.showRoleName = showRoleName;
    }

    public void setSendingProgress(double sendingProgress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, sendingProgress});
            return;
        }
        // Stored as given, with no range check.
        this.sendingProgress = sendingProgress;
    }

    public double getSendingProgress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (double) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return sendingProgress;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54")) {
            return (String) surgeon.surgeon$dispatch("54", new Object[]{this});
        }
        // Leaves out readIndicator, showRoleName, sendingProgress and the boolean display flags.
        return "Message{" +
                "memberInfo=" + memberInfo +
                ", rawMessage=" + rawMessage +
                ", status=" + status +
                ", messageType=" + messageType +
                ", shardingKey='" + shardingKey +
                ", illegal=" + illegal +
                ", sendFailedTime=" + sendFailedTime +
                ", selfShowName='" + selfShowName +
                ", otherShowName='" + otherShowName +
                '}';
    }

    public void setUTExproState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "53")) {
            surgeon.surgeon$dispatch("53", new Object[]{this});
            return;
        }
        // A one-way flag: this class offers no call that sets it back to false.
        beExpro = true;
    }

    public boolean getUTExproState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "52")) {
            return (boolean) surgeon.surgeon$dispatch("52", new Object[]{this});
        }
        return beExpro;
    }

    /**
     * Static, so every instance shares it, and it is never assigned in this class. Each method
     * passes it to InstrumentAPI.support with its own string id, and runs its own body when
     * support is not reported.
     */
    private static transient ISurgeon $surgeonFlag;
}

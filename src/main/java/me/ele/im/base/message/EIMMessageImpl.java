/*
 * Wraps an IM engine message, either a received or stored AIMMessage or an outgoing
 * AIMMsgSendMessage, behind the EIMMessage interface. Nearly every getter reads from the
 * AIMMessage and falls back to an empty string, zero, false, null or an UNKNOWN or UNDEF value
 * when it is absent, so a wrapper built only from a send message answers with those defaults.
 * Content and status numbers are translated to the older SDK's numbering through TransferUtils
 * before the enum lookup. Extension lookups treat blank values as missing. Equality and hashing
 * key on conversation id and local id, so a copy still in sending state with no mid can match a
 * copy that has one.
 */
package me.ele.im.base.message;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.dingpaas.aim.AIMMessage;
import com.alibaba.dingpaas.aim.AIMMsgContent;
import com.alibaba.dingpaas.aim.AIMMsgSendMessage;
import com.alibaba.dingpaas.aim.AIMMsgSendStatus;
import com.alibaba.dingpaas.aim.AIMMsgStructContent;
import com.alibaba.dingpaas.aim.AIMMsgStructElement;
import com.alibaba.dingpaas.aim.AIMMsgStructElementType;
import com.alibaba.dingpaas.base.DPSUserId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.im.base.EIMClient;
import me.ele.im.base.constant.EIMMsgStateEnum;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.message.content.EIMAudioContentImpl;
import me.ele.im.base.message.content.EIMCustomContentImpl;
import me.ele.im.base.message.content.EIMFileContentImpl;
import me.ele.im.base.message.content.EIMImgContentImpl;
import me.ele.im.base.message.content.EIMLinkContentImpl;
import me.ele.im.base.message.content.EIMLocationContentImpl;
import me.ele.im.base.message.content.EIMStructAtContentImpl;
import me.ele.im.base.message.content.EIMTextContentImpl;
import me.ele.im.base.message.content.EIMVideoContentImpl;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.base.utils.TransferUtils;

import org.json.JSONObject;

public class EIMMessageImpl implements EIMMessage {

    private static final String TAG = "EIMMessageImpl";

    private EIMConversation conversation;

    /**
     * Set only by the send-message constructor; apart from its getter, only toString reads it.
     */
    private AIMMsgSendMessage aimMsgSendMessage;
    /**
     * Source for nearly all getters; it stays null when the wrapper is built from a send message
     * or with the empty constructor.
     */
    private AIMMessage aimMessage;

    /**
     * Not derived from the wrapped message; it holds whatever setEIMUserId last stored and is null
     * by default.
     */
    private String eimUserId;

    /**
     * Flag stored by setOffline; the wrapped message does not influence it.
     */
    private boolean isOffline;

    /**
     * Leaves aimMessage null, so for this wrapper the message getters return their fallback
     * values.
     */
    public EIMMessageImpl(final AIMMsgSendMessage message) {
        this.aimMsgSendMessage = message;
    }

    public EIMMessageImpl() {
        super();
    }

    public EIMMessageImpl(final AIMMessage message) {
        this.aimMessage = message;
    }

    public AIMMessage getAimMessage() {
        return aimMessage;
    }

    public AIMMsgSendMessage getAimMsgSendMessage() {
        return aimMsgSendMessage;
    }

    /**
     * 消息对应的cid
     */
    @Override
    public String getConvId() {
        if (aimMessage != null) {
            return aimMessage.cid;
        }
        return "";
    }

    @Override
    public EIMConversation getConversation() {
        // The conversation comes from EIMConvManager's getConversation, which takes no cid;
        // without an AIMMessage the result is null.
        EIMConversation conversation = null;
        if (aimMessage != null) {
            conversation = EIMConvManager.getInstance().getConversation();
        }
        return conversation;
    }

    @Override
    public String getEIMUserId() {
        return eimUserId;
    }

    @Override
    public String getId() {
        if (aimMessage != null) {
            return aimMessage.mid;
        }
        return "";
    }

    @Override
    public String getLocalId() {
        if (aimMessage != null) {
            return aimMessage.localid;
        }
        return "";
    }

    public void setEIMUserId(String eimUserId) {
        this.eimUserId = eimUserId;
    }

    /**
     * 消息状态
     */
    @Override
    public EIMMsgStateEnum getStatus() {
        // The engine's status value is first mapped to the older numbering by TransferUtils and
        // then looked up; a missing message or status gives UNKNOWN.
        if (aimMessage != null && aimMessage.status != null) {
            return EIMMsgStateEnum.forNumber(TransferUtils.MsgStateIM2ToIM1(aimMessage.status.getValue()));
        }
        return EIMMsgStateEnum.UNKNOWN;
    }

    @NonNull
    @Override
    public String toString() {
        // Prefers the received message's text, then the send message's, and otherwise returns an
        // empty string.
        if (aimMessage != null) {
            return aimMessage.toString();
        }
        if (aimMsgSendMessage != null) {
            return aimMsgSendMessage.toString();
        }
        return "";
    }

    /**
     * 消息的内容，按消息类型转换为对应的内容对象
     */
    @Override
    public EIMMessageContent getContent() {

        if (aimMessage != null) {
            AIMMsgContent content = aimMessage.content;
            if (content == null) {
                return null;
            }

            // The engine content type number is translated to the old SDK's numbering so that
            // ContentType's constants match it.
            int contentType = content.contentType.getValue();
            int oldSdkContentType = TransferUtils.ContentTypeIM2ToIM1(contentType);

            ContentType type = ContentType.forNumber(oldSdkContentType);

            EIMLogUtil.d("eimsdk", "消息转换,类型:" + type.getValue());

            // Each case wraps the matching sub-content field of AIMMsgContent. LINKED reuses
            // textContent, FILE gets an empty wrapper, and UNDEF or any unlisted type yields null.
            switch (type) {
                case TEXT:
                    return new EIMTextContentImpl(content.textContent);
                case IMAGE:
                    return new EIMImgContentImpl(content.imageContent);
                case AUDIO:
                    return new EIMAudioContentImpl(content.audioContent);
                case VIDEO:
                    return new EIMVideoContentImpl(content.videoContent);
                case LOCATION:
                    return new EIMLocationContentImpl(content.geoContent);
                case AT:
                    return new EIMStructAtContentImpl(content.structContent);
                case FILE:
                    return new EIMFileContentImpl();
                case LINKED:
                    return new EIMLinkContentImpl(content.textContent);
                case ELE_CUSTOM:
                    EIMLogUtil.d("eimsdk", "自定义消息转换为卡片消息!");
                    return new EIMCustomContentImpl(content.customContent);
                case UNDEF:
                default:
                    return null;
            }
        }

        return null;
    }


    @Override
    public ContentType getContentType() {
        // The raw engine type value is passed to ContentType.forNumber as is; a null message,
        // content or type gives UNDEF.
        if (aimMessage != null && aimMessage.content != null && aimMessage.content.contentType != null) {
            return ContentType.forNumber(aimMessage.content.contentType.getValue());
        }

        return ContentType.UNDEF;
    }

    /**
     * 获取消息创建时间
     */

    @Override
    public long getCreateTime() {
        if (aimMessage != null) {
            return aimMessage.createdAt;
        }

        return 0;
    }

    @Override
    public long getUpdateTime() {
        if (aimMessage != null) {
            return aimMessage.getCreatedAt();
        }
        return 0;
    }

    @Override
    public String getSenderId() {
        if (aimMessage != null && aimMessage.sender != null) {
            return aimMessage.sender.uid;
        }
        return "";
    }

    @Override
    public String getLocalExt(String key, String defaultVal) {
        String ext = "";
        if (aimMessage != null && aimMessage.localExtension != null) {
            ext = aimMessage.localExtension.get(key);
        }
        // A null or whitespace-only value counts as missing, so a stored "  " returns defaultVal;
        // the initial "" covers the case with no message or no map.
        if (ext == null || "".equals(ext.trim())) {
            return defaultVal;
        }
        return ext;
    }

    @Override
    public EIMMessage.CreateType getCreateType() {
        if (aimMessage != null) {
            // Maps the engine's display style value through CreateType.valueOf.
            return CreateType.valueOf(aimMessage.displayStyle.getValue());
        }
        return CreateType.UNDEF;
    }

    /**
     * 获取当前消息的扩展字段，可用于定义一些自己的字段信息
     */
    @Override
    public String getRemoteExt(String key, String defaultVal) {
        String ext = "";
        // Applies the same blank-to-default rule as getLocalExt, but reads the extension map.
        if (aimMessage != null && aimMessage.extension != null) {
            ext = aimMessage.extension.get(key);
        }
        if (ext == null || "".equals(ext.trim())) {
            return defaultVal;
        }
        return ext;
    }

    @Override
    public String getRemotePrivateExt(String key, String defaultVal) {
        String ext = "";
        // Reads userExtension with the same blank-to-default rule.
        if (aimMessage != null && aimMessage.userExtension != null) {
            ext = aimMessage.userExtension.get(key);
        }
        if (ext == null || "".equals(ext.trim())) {
            return defaultVal;
        }
        return ext;
    }

    @Override
    public HashMap<String, String> getAllRemoteExt() {
        if (aimMessage != null) {
            // Returns the extension map object itself rather than a copy, and null when there is
            // no message.
            return aimMessage.extension;
        }

        return null;
    }

    @Override
    public boolean isRead() {
        if (aimMessage != null) {
            return aimMessage.isRead;
        }
        return false;
    }

    @Override
    public int getReceiverNums() {
        if (aimMessage != null) {
            return aimMessage.receiverCount;
        }
        return 0;
    }

    @Override
    public int getUnReadCount() {
        if (aimMessage != null) {
            return aimMessage.unreadCount;
        }
        return 0;
    }

    @Override
    public boolean isAllReceiverReaded() {
        if (aimMessage != null) {
            // True only when the unread count is exactly zero; a wrapper with no message counts as
            // not all read.
            return (aimMessage.unreadCount == 0);
        }
        return false;
    }

    @Override
    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    @Override
    public boolean isDirectionSend() {
        try {
            // Compares the logged-in user's id with the sender uid; an empty current id, or an
            // exception thrown during the lookup, gives false.
            String mUserID = EIMClient.getCurrentUserId();
            if (!TextUtils.isEmpty(mUserID)) {
                return mUserID.equals(getSenderId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Map<Long, String> getAtList() {
        if (aimMessage != null) {
            // Collects the uids of AT elements from the struct content; a message without struct
            // content gives an empty list and so an empty map.
            List<DPSUserId> atList = new ArrayList<>();
            AIMMsgStructContent structContent = aimMessage.getContent().structContent;
            if (structContent != null) {
                for (AIMMsgStructElement element : structContent.elements) {
                    if (element.elementType == AIMMsgStructElementType.ELEMENT_TYPE_AT) {
                        atList.add(element.atElement.uid);
                    }
                }
            }
            return mapToAtList(atList);
        }
        return Collections.emptyMap();
    }

    @Override
    public EIMSdkVer getMsgVersion() {
        if (aimMessage != null) {
            return EIMSdkVer.SDK_2_0;
        }
        return EIMSdkVer.SDK_2_0;
    }


    /**
     * Keys each uid, parsed as a long, to its domain. A uid that isn't a decimal number is
     * skipped, and repeated uids keep the last domain seen. For example, uids "1001" and "abc"
     * give a map holding only 1001.
     */
    private Map<Long, String> mapToAtList(List<DPSUserId> uidList) {
        if (CollectionUtils.isEmpty(uidList)) {
            return Collections.emptyMap();
        }
        HashMap<Long, String> atMap = new HashMap<>();

        for (DPSUserId uid : uidList) {
            try {
                atMap.put(Long.parseLong(uid.uid), uid.domain);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return atMap;
    }

    @Override
    public boolean isRecall() {
        return aimMessage != null && aimMessage.isRecall;
    }

    @Override
    public RECALL_TYPE recallType() {
        // A missing recall feature, or an operator type outside the four cases, falls back to
        // SENDER.
        if (aimMessage != null && aimMessage.recallFeature != null) {
            switch (aimMessage.recallFeature.operatorType) {
                case RECALL_TYPE_SENDER:
                    return RECALL_TYPE.SENDER;
                case RECALL_TYPE_GROUP_OWNER:
                    return RECALL_TYPE.GROUP_OWNER;
                case RECALL_TYPE_SYSTEM:
                    return RECALL_TYPE.SYSTEM;
                case RECALL_TYPE_SECURITY:
                    return RECALL_TYPE.SECURITY;
            }
        }
        return RECALL_TYPE.SENDER;
    }

    @Override
    public boolean canMsgCorrectTimeOut() {
        try {
            // Only messages whose remote extension reply_time_out is "1" can qualify; the default
            // "0" rejects messages that lack the key.
            String reply_time_out = getRemoteExt("reply_time_out", "0");
            if (!"1".equals(reply_time_out)) {
                return false;
            }
            String msg_correction = getRemoteExt("msg_correction", "");
            // An absent msg_correction yields "", which JSONObject rejects with an exception
            // caught below, so the method then returns false.
            JSONObject msgCorrection = new JSONObject(msg_correction);
            String status = msgCorrection.optString("status", "0");
            if ("1".equals(status)) {
                //对方可纠错
                long endAt = -1;
                try {
                    endAt = msgCorrection.optLong("end_at", 0);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // end_at is compared with the current time in milliseconds. With status "1" and
                // end_at 60000 ms ahead of now, the result is true; a missing end_at becomes 0,
                // which is already past.
                if (System.currentTimeMillis() <= endAt) {
                    //己方可纠错
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Two wrappers match only when both hold an AIMMessage with the same non-null cid and the
        // same non-null localid.
        if (aimMessage != null) {
            if (!(o instanceof EIMMessageImpl)) {
                return false;
            }

            AIMMessage oAimMessage = ((EIMMessageImpl) o).aimMessage;

            if (oAimMessage == null || aimMessage.cid == null || !aimMessage.cid.equals(oAimMessage.cid)) {
                return false;
            }

            //这个可能为空，有该字段时进行消息id比对；当消息处于发送中时，id可能为空

            if (!(aimMessage.mid != null && aimMessage.mid.equals(oAimMessage.mid))) {
                // When the mids differ or are null, the pair can still be equal only if either
                // side is in SEND_STATUS_SENDING; otherwise the method returns false.
                if (!(aimMessage.status == AIMMsgSendStatus.SEND_STATUS_SENDING || oAimMessage.status == AIMMsgSendStatus.SEND_STATUS_SENDING)) {
                    return false;
                }
            }

            if (aimMessage.localid == null || !aimMessage.localid.equals(oAimMessage.localid)) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int compareTo(@NonNull EIMMessage o) {
        return 0;
    }

    @Override
    public int hashCode() {
        // Hashes only cid and localid, the two fields equals always requires to match, so equal
        // wrappers get equal hashes even when their mids differ.
        if (aimMessage != null) {
            int result = aimMessage.cid != null ? aimMessage.cid.hashCode() : 0;
            return 31 * result + (aimMessage.localid != null ? aimMessage.localid.hashCode() : 0);
        }

        return super.hashCode();
    }
}

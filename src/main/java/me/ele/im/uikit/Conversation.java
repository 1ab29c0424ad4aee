/*
 * Holds the display data for one chat conversation, built through the nested Builder. When the
 * builder carries an EIMConversation, the constructor copies order type, knight details, group
 * type, title, avatar and reply flags from it. Getters for id, order id, unread count, times and
 * last sender then read from that raw conversation rather than the builder values. Without a raw
 * conversation, all values come from the builder and those copied fields keep Java defaults. Title
 * and avatar are the only fields that can be changed after construction.
 */
package me.ele.im.uikit;

import android.text.TextUtils;

import java.util.List;

import me.ele.im.base.EIMBizGroupType;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.message.EIMMessage;

public class Conversation {
    public final String conversationId;
    public final int conversationType;
    public final EIMSdkVer imVersion;
    /**
     * Conversation id plus a suffix that marks the SDK generation, so the same id under both SDK
     * versions yields distinct keys.
     */
    public final String identifySessionID;

    public final String orderId;
    public final String trackingId;
    public final int unreadCount;
    public final long updateTime;
    public final long createTime;
    public final MessageType messageType;
    public final String content;
    public final String ext;
    public final List<MemberInfo> members;
    public final String lastMessageSenderId;

    /**
     * Source objects kept as given; later getters read from rawConversation when it is present.
     */
    public final EIMMessage rawMessage;
    public final EIMConversation rawConversation;

    /**
     * Non-final so callers can replace the title and avatar after construction; the constructor
     * only seeds them from rawConversation.
     */
    public String title;
    public String userAvatar;

    public String orderType;
    public String knightName;
    public String knightIcon;
    public EIMBizGroupType groupType;

    /**
     * Both flags stay false unless a raw conversation supplies them.
     */
    public boolean hasMsgToReply;
    public boolean hasNeedToReply;

    public Conversation(Builder builder) {
        conversationId = builder.conversationId;
        conversationType = builder.conversationType;

        // Left null when no raw conversation is given, which the next step treats as the non-2.0
        // case.
        imVersion = builder.rawConversation != null ? builder.rawConversation.getImVersion() : null;
        // Example: id "abc" with SDK_2_0 gives "abc-2"; any other version, or null, gives "abc-1".
        // A null id is formatted as the text "null".
        identifySessionID = String.format("%s%s", builder.conversationId,
                (imVersion == EIMSdkVer.SDK_2_0 ? "-2" : "-1"));

        orderId = builder.orderId;
        trackingId = builder.trackingId;
        unreadCount = builder.unreadCount;
        updateTime = builder.updateTime;
        createTime = builder.createTime;
        messageType = builder.messageType;
        content = builder.content;
        ext = builder.ext;
        members = builder.members;
        lastMessageSenderId = builder.lastMessageSenderId;
        rawMessage = builder.rawMessage;
        rawConversation = builder.rawConversation;

        // Without a raw conversation these fields stay null or false; the getters below supply
        // defaults for order type, knight name, knight icon and group type, but not for title or
        // avatar.
        if (rawConversation != null) {
            orderType = rawConversation.getOrderType();
            knightName = builder.rawConversation.getKnightName();
            knightIcon = builder.rawConversation.getKnightIcon();
            groupType = builder.rawConversation.getGroupType();
            title = builder.rawConversation.getName();
            userAvatar = builder.rawConversation.getUserAvatar();
            hasMsgToReply = builder.rawConversation.hasMsgToReply();
            hasNeedToReply = builder.rawConversation.hasNeedToReply();
        }
    }

    /**
     * Prefers the raw conversation's id over the builder value, so the two can differ;
     * identifySessionID is always built from the builder value.
     */
    public String getConversationId() {
        if (rawConversation != null) {
            return rawConversation.getId();
        }

        return conversationId;
    }

    @Deprecated
    public String getContent() {
        return content;
    }

    public int getConversationType() {
        return conversationType;
    }

    @Deprecated
    public String getExt() {
        return ext;
    }

    public String getIdentifySessionID() {
        return identifySessionID;
    }

    public EIMSdkVer getImVersion() {
        return imVersion;
    }

    /**
     * 订单分类，为空时返回 "1"
     *
     * @return 订单分类
     */
    public String getOrderType() {
        // Both null and "" fall back to "1", so callers never get an empty order type.
        return TextUtils.isEmpty(orderType) ? "1" : orderType;
    }

    /**
     * 骑士姓名
     */
    public String getKnightName() {
        // Returns "" instead of null so callers can use the result directly as text.
        return knightName == null ? "" : knightName;
    }

    /**
     * 骑士头像
     */
    public String getKnightIcon() {
        return knightIcon == null ? "" : knightIcon;
    }

    /**
     * 获取群组类型，为空时返回 UR
     *
     * @return 群组类型
     */
    public EIMBizGroupType getGroupType() {
        // A missing group type is reported as UR rather than null.
        return groupType == null ? EIMBizGroupType.UR : groupType;
    }

    @Deprecated
    public List<MemberInfo> getMembers() {
        return members;
    }

    @Deprecated
    public MessageType getMessageType() {
        return messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 会话头像
     *
     * @return 头像url
     */
    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    /**
     * Falls back to the builder value when either the raw conversation or its last message is
     * missing.
     */
    public String getLastMessageSenderId() {
        if (rawConversation == null || rawConversation.getLastMessage() == null) {
            return lastMessageSenderId;
        }

        return rawConversation.getLastMessage().getSenderId();
    }

    public String getOrderId() {
        if (rawConversation != null) {
            return rawConversation.getOrderId();
        }

        return orderId;
    }

    @Deprecated
    public String getTrackingId() {
        return trackingId;
    }

    /**
     * With a raw conversation the builder's unreadCount is ignored, though toString still prints
     * the builder value.
     */
    public int getUnreadCount() {
        if (rawConversation != null) {
            return rawConversation.getUnReadCount();
        }

        return unreadCount;
    }

    /**
     * Like the other time getter, returns the raw conversation's value when present, otherwise the
     * builder's; an unset builder time is 0.
     */
    public long getUpdateTime() {
        if (rawConversation != null) {
            return rawConversation.getUpdateTime();
        }

        return updateTime;
    }

    public long getCreateTime() {
        if (rawConversation != null) {
            return rawConversation.getCreateTime();
        }

        return createTime;
    }

    public EIMMessage getRawMessage() {
        return rawMessage;
    }

    public EIMConversation getRawConversation() {
        return rawConversation;
    }

    /**
     * 是否收到过待回复消息
     *
     * @return true: 收到过; false: 没有收到过
     */
    public boolean hasMsgToReply() {
        return hasMsgToReply;
    }

    /**
     * 是否有需要回复的消息
     *
     * @return true: 有; false: 没有
     */
    public boolean hasNeedToReply() {
        return hasNeedToReply;
    }

    @Override
    public String toString() {
        // Prints the builder-side fields, not the values the delegating getters would return.
        return "Conversation{" +
                "conversationType=" + conversationType +
                ", imVersion=" + imVersion +
                ", identifySessionID='" + identifySessionID + '\'' +
                ", orderId='" + orderId + '\'' +
                ", trackingId='" + trackingId + '\'' +
                ", unreadCount=" + unreadCount +
                ", updateTime=" + updateTime +
                ", createTime=" + createTime +
                ", messageType=" + messageType +
                ", content='" + content + '\'' +
                ", lastMessageSenderId='" + lastMessageSenderId + '\'' +
                ", ext='" + ext + '\'' +
                ", members=" + members +
                ", rawMessage=" + rawMessage +
                ", rawConversation=" + rawConversation +
                '}';
    }

    /**
     * Collects constructor inputs; any setter not called leaves its field at null, 0 or 0L. Each
     * setter returns the same builder so calls can be chained.
     */
    public static class Builder {
        String conversationId;
        int conversationType;
        String orderId;
        String trackingId;
        int unreadCount;
        long updateTime;
        long createTime;
        MessageType messageType;
        String content;
        String ext;
        List<MemberInfo> members;
        String lastMessageSenderId;
        EIMMessage rawMessage;
        EIMConversation rawConversation;

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setConversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public Builder setConversationType(int conversationType) {
            this.conversationType = conversationType;
            return this;
        }

        public Builder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public Builder setLastMessageSenderId(String lastMessageSenderId) {
            this.lastMessageSenderId = lastMessageSenderId;
            return this;
        }

        /**
         * The list is stored by reference and handed to the Conversation as is, so later changes
         * to it are visible through getMembers.
         */
        public Builder setMembers(List<MemberInfo> members) {
            this.members = members;
            return this;
        }

        public Builder setMessageType(MessageType messageType) {
            this.messageType = messageType;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setRawConversation(EIMConversation rawConversation) {
            this.rawConversation = rawConversation;
            return this;
        }

        public Builder setRawMessage(EIMMessage rawMessage) {
            this.rawMessage = rawMessage;
            return this;
        }

        public Builder setTrackingId(String trackingId) {
            this.trackingId = trackingId;
            return this;
        }

        public Builder setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
            return this;
        }

        public Builder setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        /**
         * Each call creates a new Conversation from the builder's current state, so one builder
         * can produce several instances.
         */
        public Conversation build() {
            return new Conversation(this);
        }
    }

    public enum MessageType {
        TEXT, AT, IMAGE, VIDEO, VOICE, SYSTEM, UNKNOWN, ELE_REMINDER, ELE_TEMPLATE,
        ELE_RED_PACKET, ELE_AUTO_REPLY, ACTION_SYSTEM, GEO, ELE_SHOP_INFO, ELE_TEMPLATE_TEXT,
        ELE_SYSTEM_MULTI_TEXT, ELE_MULTI_TEXT, ELE_MIST_MESSAGE
    }
}

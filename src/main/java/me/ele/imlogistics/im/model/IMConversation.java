/*
 * Immutable snapshot of an EIMConversation, built once in the constructor and read through
 * getters. The constructor copies id, names, counts and remote extras, scales both timestamps down
 * by 1000, and converts the last message into an IMMessage. Fields never change after
 * construction, so a fresh IMConversation must be built to see later updates.
 */
package me.ele.imlogistics.im.model;

import androidx.annotation.NonNull;

import java.util.Map;

import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.message.EIMMessage;

public class IMConversation {
    private String conversationId;
    private long createTime, updateTime;
    private String draft;
    private Map<String, String> remoteExt;
    private int unReadCount;
    private String title;
    private String userAvatar;
    private String orderId;
    private String groupIcon;
    private IMMessage lastMessage;
    private boolean isMute;
    private String groupTag;
    private int type;

    public IMConversation(@NonNull EIMConversation eimConversation) {
        this.conversationId = eimConversation.getId();
        this.unReadCount = eimConversation.getUnReadCount();
        this.title = eimConversation.getName();
        this.userAvatar = eimConversation.getUserAvatar();
        this.orderId = eimConversation.getOrderId();
        this.groupIcon = eimConversation.getGroupIcon();
        // Integer division truncates, so a raw value of 1234567 becomes 1234; createTime below is
        // scaled the same way, unlike IMMessage, which keeps the raw value.
        this.updateTime = eimConversation.getUpdateTime() / 1000;
        this.createTime = eimConversation.getCreateTime() / 1000;
        this.remoteExt = eimConversation.getAllRemoteExt();
        // Null when the conversation has no last message, so callers of getLastMessage() must
        // check for null.
        this.lastMessage = getLastMessage(eimConversation);
        this.draft = eimConversation.getDraft();
        this.isMute = eimConversation.getMuteNotification();
        this.groupTag = eimConversation.getGroupTag();
        // Stores the numeric type of the group-type value rather than the object itself; getType()
        // returns this int.
        this.type = eimConversation.getGroupType().type;
    }

    @NonNull
    private IMMessage getLastMessage(@NonNull EIMConversation eimConversation) {
        // getLastMessage() is called once to test and again to read, so the value converted is
        // whatever the second call returns.
        if (eimConversation.getLastMessage() != null) {
            EIMMessage message = eimConversation.getLastMessage();
            IMMessage msg = new IMMessage(message);
            return msg;
        } else {
            return null;
        }
    }

    /**
     * Returns defaultValue when the extras map is null or lacks the key; a key present with a null
     * value yields null, not defaultValue.
     */
    public String getRemoteExt(String key, String defaultValue) {
        if (remoteExt != null) {
            if (remoteExt.containsKey(key)) {
                return remoteExt.get(key);
            }
        }
        return defaultValue;
    }

    public IMMessage getLastMessage() {
        return lastMessage;
    }

    public Map<String, String> getRemoteExt() {
        return remoteExt;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDraft() {
        return draft;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public String getGroupTag() {
        return groupTag;
    }


    /**
     * Same value as getConversationId(); getName() and getTitle() below also return one shared
     * field.
     */
    public String getId() {
        return conversationId;
    }

    public String getName() {
        return title;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public boolean isMute() {
        return isMute;
    }

}

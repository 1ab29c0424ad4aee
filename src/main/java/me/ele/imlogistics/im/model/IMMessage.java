/*
 * Flattened view of an EIMMessage, built once in the constructor and also usable as
 * EIMMessageQueryArgs through its id and creation time. The constructor copies id, enum values as
 * ints, content from IMUtils, remote extras and send status, and derives a sender role prefix and
 * an at-me flag.
 */
package me.ele.imlogistics.im.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageQueryArgs;
import me.ele.imlogistics.im.IMUtils;

public class IMMessage implements EIMMessageQueryArgs {
    private String messageId;
    private int status, contentType, createType, sendStatus;// message status
    private long timestamp;
    private String content;
    private String summary;
    private String roleType;
    private Map<String, String> remoteExt;
    private int isAtMe;

    public IMMessage(@NonNull EIMMessage message) {
        this.messageId = message.getId();
        this.contentType = message.getContentType().getValue();
        this.createType = message.getCreateType().getValue();
        this.content = IMUtils.getLastContent(message);
        this.timestamp = message.getCreateTime();
        // Passes the message's own unread count, so the flag clears once the message is read.
        this.isAtMe = getIsAtMe(message, message.getUnReadCount());
        this.remoteExt = message.getAllRemoteExt();
        this.roleType = getRoleType(message);
        this.sendStatus = message.getStatus().getValue();
    }

    @NonNull
    private String getRoleType(@NonNull EIMMessage message) {
        // Takes the first two characters of the sender id, for example "ab123" gives "ab"; a null,
        // empty or one-character id gives "".
        return TextUtils.isEmpty(message.getSenderId()) || message.getSenderId().length() < 2 ? "" :
                message.getSenderId().substring(0, 2);
    }

    private int getIsAtMe(@NonNull EIMMessage message, int unreadCount) {
        // 1 only when IMUtils reports an at-mention and unreadCount is above zero, otherwise 0.
        return IMUtils.isAtMe(message) && unreadCount > 0 ? 1 : 0;
    }

    /**
     * Returns the raw creation time without the division by 1000 that IMConversation applies.
     */
    @Override
    public long getCreateTime() {
        return timestamp;
    }

    @Override
    public String getId() {
        return messageId;
    }
}

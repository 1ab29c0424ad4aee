// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class AIMMessage implements Serializable {
    public String cid = "";
    public String mid = "";
    public String localid = "";
    public DPSUserId sender;
    public long createdAt;
    public int unreadCount;
    public int receiverCount;
    public boolean isRead;
    public boolean isRecall;
    public AIMMsgRecallFeature recallFeature;
    public AIMMsgDisplayStyle displayStyle;
    public AIMMsgSendStatus status;
    public AIMMsgContent content;
    public ArrayList<DPSUserId> receivers = new ArrayList<>();
    public HashMap<String, String> extension = new HashMap<>();
    public HashMap<String, String> localExtension = new HashMap<>();
    public HashMap<String, String> userExtension = new HashMap<>();

    public AIMMessage() {
    }

    public AIMMessage(String cid, String mid, String localid, DPSUserId sender, long createdAt, int unreadCount, int receiverCount, boolean isRead, boolean isRecall, AIMMsgRecallFeature recallFeature, AIMMsgDisplayStyle displayStyle, AIMMsgSendStatus status, AIMMsgContent content, ArrayList<DPSUserId> receivers, HashMap<String, String> extension, HashMap<String, String> localExtension, HashMap<String, String> userExtension) {
        this.cid = cid;
        this.mid = mid;
        this.localid = localid;
        this.sender = sender;
        this.createdAt = createdAt;
        this.unreadCount = unreadCount;
        this.receiverCount = receiverCount;
        this.isRead = isRead;
        this.isRecall = isRecall;
        this.recallFeature = recallFeature;
        this.displayStyle = displayStyle;
        this.status = status;
        this.content = content;
        this.receivers = receivers;
        this.extension = extension;
        this.localExtension = localExtension;
        this.userExtension = userExtension;
    }

    public String getCid() {
        return cid;
    }

    public String getMid() {
        return mid;
    }

    public String getLocalid() {
        return localid;
    }

    public DPSUserId getSender() {
        return sender;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getReceiverCount() {
        return receiverCount;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public boolean getIsRecall() {
        return isRecall;
    }

    public AIMMsgRecallFeature getRecallFeature() {
        return recallFeature;
    }

    public AIMMsgDisplayStyle getDisplayStyle() {
        return displayStyle;
    }

    public AIMMsgSendStatus getStatus() {
        return status;
    }

    public AIMMsgContent getContent() {
        return content;
    }

    public ArrayList<DPSUserId> getReceivers() {
        return receivers;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }

    public HashMap<String, String> getLocalExtension() {
        return localExtension;
    }

    public HashMap<String, String> getUserExtension() {
        return userExtension;
    }

    @Override
    public String toString() {
        return "AIMMessage{" + "cid=" + cid + "," + "mid=" + mid + "," + "localid=" + localid + "," + "sender=" + sender + "," + "createdAt=" + createdAt + "," + "unreadCount=" + unreadCount + "," + "receiverCount=" + receiverCount + "," + "isRead=" + isRead + "," + "isRecall=" + isRecall + "," + "recallFeature=" + recallFeature + "," + "displayStyle=" + displayStyle + "," + "status=" + status + "," + "content=" + content + "," + "receivers=" + receivers + "," + "extension=" + extension + "," + "localExtension=" + localExtension + "," + "userExtension=" + userExtension + "}";
    }
}

// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.HashMap;

public final class AIMConversation implements Serializable {
    public String cid = "";
    public AIMConvType type;
    public String bizType = "";
    public AIMConvStatus status;
    public String title = "";
    public String icon = "";
    public int memberCount;
    public long ownerUid;
    public boolean muteNotification;
    public long topRank;
    public int redPoint;
    public String draft = "";
    public long modifyTime;
    public long createdAt;
    public long joinTime;
    public boolean hasLastMsg;
    public AIMMessage lastMsg;
    public boolean silenceAll;
    public AIMGroupSilencedStatus silencedStatus;
    public long silencedEndtime;
    public HashMap<String, String> extension = new HashMap<>();
    public HashMap<String, String> localExtension = new HashMap<>();
    public HashMap<String, String> userExtension = new HashMap<>();

    public AIMConversation() {
    }

    public AIMConversation(String cid, AIMConvType type, String bizType, AIMConvStatus status, String title, String icon, int memberCount, long ownerUid, boolean muteNotification, long topRank, int redPoint, String draft, long modifyTime, long createdAt, long joinTime, boolean hasLastMsg, AIMMessage lastMsg, boolean silenceAll, AIMGroupSilencedStatus silencedStatus, long silencedEndtime, HashMap<String, String> extension, HashMap<String, String> localExtension, HashMap<String, String> userExtension) {
        this.cid = cid;
        this.type = type;
        this.bizType = bizType;
        this.status = status;
        this.title = title;
        this.icon = icon;
        this.memberCount = memberCount;
        this.ownerUid = ownerUid;
        this.muteNotification = muteNotification;
        this.topRank = topRank;
        this.redPoint = redPoint;
        this.draft = draft;
        this.modifyTime = modifyTime;
        this.createdAt = createdAt;
        this.joinTime = joinTime;
        this.hasLastMsg = hasLastMsg;
        this.lastMsg = lastMsg;
        this.silenceAll = silenceAll;
        this.silencedStatus = silencedStatus;
        this.silencedEndtime = silencedEndtime;
        this.extension = extension;
        this.localExtension = localExtension;
        this.userExtension = userExtension;
    }

    public String getCid() {
        return cid;
    }

    public AIMConvType getType() {
        return type;
    }

    public String getBizType() {
        return bizType;
    }

    public AIMConvStatus getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public long getOwnerUid() {
        return ownerUid;
    }

    public boolean getMuteNotification() {
        return muteNotification;
    }

    public long getTopRank() {
        return topRank;
    }

    public int getRedPoint() {
        return redPoint;
    }

    public String getDraft() {
        return draft;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public boolean getHasLastMsg() {
        return hasLastMsg;
    }

    public AIMMessage getLastMsg() {
        return lastMsg;
    }

    public boolean getSilenceAll() {
        return silenceAll;
    }

    public AIMGroupSilencedStatus getSilencedStatus() {
        return silencedStatus;
    }

    public long getSilencedEndtime() {
        return silencedEndtime;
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
        return "AIMConversation{" + "cid=" + cid + "," + "type=" + type + "," + "bizType=" + bizType + "," + "status=" + status + "," + "title=" + title + "," + "icon=" + icon + "," + "memberCount=" + memberCount + "," + "ownerUid=" + ownerUid + "," + "muteNotification=" + muteNotification + "," + "topRank=" + topRank + "," + "redPoint=" + redPoint + "," + "draft=" + draft + "," + "modifyTime=" + modifyTime + "," + "createdAt=" + createdAt + "," + "joinTime=" + joinTime + "," + "hasLastMsg=" + hasLastMsg + "," + "lastMsg=" + lastMsg + "," + "silenceAll=" + silenceAll + "," + "silencedStatus=" + silencedStatus + "," + "silencedEndtime=" + silencedEndtime + "," + "extension=" + extension + "," + "localExtension=" + localExtension + "," + "userExtension=" + userExtension + "}";
    }
}

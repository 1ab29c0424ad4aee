package me.ele.im.base.conversation.listener;

/**
 * 群公告变更的通知内容
 */
public class AnnouncementData {
    public final String cid;
    public final String userId;

    public AnnouncementData(String cid, String userId) {
        this.cid = cid;
        this.userId = userId;
    }
}

package me.ele.im.base.conversation.Announcement;

import java.io.Serializable;

/**
 * 群公告的 JSON 内容
 */
public class AnnouncementJsonData implements Serializable {
    /** 公告摘要，显示在聊天页顶部 */
    public String announcementBrief;
    /** 公告全文 */
    public String announcementContent;
}

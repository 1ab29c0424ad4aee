package me.ele.im.base.conversation.Announcement;

public interface EIMGroupAnnouncement {
    String getAnnouncement();

    AnnouncementJsonData getAnnouncementData();
}

package me.ele.im.uikit;

import android.content.Context;

import me.ele.im.base.conversation.Announcement.AnnouncementJsonData;

/**
 * 点击群公告
 */
public interface EIMAnnouncementCallback {
    void onClick(Context context, String conversationId, AnnouncementJsonData announcement);
}

/*
 * Wraps an AIMGroupAnnouncement and exposes its text either as a raw string or parsed from JSON
 * into AnnouncementJsonData through the shared Gson instance. A null wrapped announcement makes
 * both accessors return null.
 */
package me.ele.im.base.conversation.Announcement;

import android.text.TextUtils;

import com.alibaba.dingpaas.aim.AIMGroupAnnouncement;
import com.google.gson.JsonSyntaxException;

import me.ele.im.base.utils.GsonUtils;

public class EIMGroupAnnouncementImpl implements EIMGroupAnnouncement {


    private AIMGroupAnnouncement aimGroupAnnouncement;


    public EIMGroupAnnouncementImpl(AIMGroupAnnouncement aimGroupAnnouncement) {
        this.aimGroupAnnouncement = aimGroupAnnouncement;
    }


    @Override
    public String getAnnouncement() {
        // Reads the public field directly. getAnnouncementData goes through the getter instead.
        if (aimGroupAnnouncement == null) return null;
        return aimGroupAnnouncement.announcement;
    }


    @Override
    public AnnouncementJsonData getAnnouncementData() {

        if (aimGroupAnnouncement == null) return null;
        // Returns null for empty text, so the parser never sees an empty string.
        if (TextUtils.isEmpty(aimGroupAnnouncement.getAnnouncement())) return null;
        String announcement = aimGroupAnnouncement.getAnnouncement();
        AnnouncementJsonData announcementJsonData = null;
        // Malformed JSON is only logged. The result stays null and the caller gets null rather
        // than an exception.
        try {
            announcementJsonData = GsonUtils.singleton().fromJson(announcement, AnnouncementJsonData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (announcementJsonData == null) {
            return null;
        }
        return announcementJsonData;
    }

    public AIMGroupAnnouncement getRawAnnouncement() {
        return this.aimGroupAnnouncement;
    }
}

/*
 * Holds one announcement as read-only data: an id, title, content, two link strings and a type
 * code to compare with the two constants. No setter or constructor assigns the fields, so a
 * deserializer fills them.
 */
package me.ele.shopcenter.model;

public class AnnounceMessage {
    public static final int ACTIVITY_NOTIFICATION = 1; //1为活动通知
    public static final int SYSTEM_NOTIFICATION = 2; //2为系统通知

    private int announceId;
    private String title;
    private String content;
    private String outerUrl;
    private String nativeUrl;
    private int type;   //1为活动通知 2为系统通知

    public int getAnnounceId() {
        return announceId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public String getNativeUrl() {
        return nativeUrl;
    }

    public int getType() {
        return type;
    }
}

/*
 * Holds the event-name strings for session and message changes; ConversationListener passes the
 * add, update, delete and unread-count names as the event name of each notification it posts.
 */
package me.ele.imlogistics.im.constants;

public final class SessionEvents {
    public static final String EVENT_MESSAGES_SEND_STATUS = "messagesSendStatusNotification";
    public static final String EVENT_MESSAGES_CHANGED = "didMessagesChangedNotification";
    public static final String EVENT_UPDATE_SESSIONS_UNREADCOUNT = "didUpdateSessionsUnreadCount";

    public static final String EVENT_ADD_SESSION = "didAddSessionNotification";
    public static final String EVENT_UPDATE_SESSION = "didUpdateSessionNotification";
    public static final String EVENT_DELETE_SESSION = "didDeleteSessionNotification";
    public static final String EVENT_UPDATE_SESSION_INFO = "didUpdateSessionInfoNotification";

    public static final String EVENT_FORCE_REFRESH_IM = "forceRefreshIM";
}

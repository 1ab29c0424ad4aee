/*
 * Two process-wide static flags, each with a getter and a setter: whether notifications are
 * enabled (default true) and whether to force dispatch (default false).
 */
package me.ele.mt.push.utils;

public class NotificationHelper {
    private static boolean enable = true;
    private static boolean forceDispatch = false;

    public static boolean forceDispatch() {
        return forceDispatch;
    }

    public static boolean notificationEnable() {
        return enable;
    }

    public static void setForceDispatch(boolean forceDispatch) {
        NotificationHelper.forceDispatch = forceDispatch;
    }

    public static void setNotificationEnable(boolean enable) {
        NotificationHelper.enable = enable;
    }
}

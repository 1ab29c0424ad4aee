/*
 * Static lookups that find, among registered listeners of four kinds, the one bound to a given eim
 * user id. Each getter scans in list order, skips null entries and returns the first listener
 * whose getEimUserID equals the id. Each isHave method is simply a non-null test on the matching
 * getter.
 */
package me.ele.im.base.conversation.listener;

import android.text.TextUtils;

import java.util.List;

public class ConvListenerManager {

    public static boolean isHaveConvListListener(List<EIMConvListListener> list, String eimUserId) {
        return getConvListListener(list, eimUserId) != null;
    }

    public static EIMConvListListener getConvListListener(List<EIMConvListListener> list, String eimUserId) {
        // A null or empty list, or an empty or null user id, yields null without scanning.
        if (list == null || list.size() == 0 || TextUtils.isEmpty(eimUserId)) {
            return null;
        }
        for (EIMConvListListener listener : list) {
            if (listener == null) {
                continue;
            }
            // Comparing from the argument side avoids calling equals on a listener's possibly null
            // id. With duplicate registrations for one id, only the first is ever returned.
            if (eimUserId.equals(listener.getEimUserID())) {
                return listener;
            }
        }
        return null;
    }

    public static boolean isHaveConvChangeListener(List<EIMConvChangeListener> list, String eimUserId) {
        return getConvChangeListener(list, eimUserId) != null;
    }

    public static EIMConvChangeListener getConvChangeListener(List<EIMConvChangeListener> list, String eimUserId) {
        // Same contract as getConvListListener, applied to conversation change listeners.
        if (list == null || list.size() == 0 || TextUtils.isEmpty(eimUserId)) {
            return null;
        }
        for (EIMConvChangeListener listener : list) {
            if (listener == null) {
                continue;
            }
            if (eimUserId.equals(listener.getEimUserID())) {
                return listener;
            }
        }
        return null;
    }

    public static boolean isHaveGroupChangeListener(List<EIMGroupChangeListener> list, String eimUserId) {
        return getEIMGroupChangeListener(list, eimUserId) != null;
    }

    public static EIMGroupChangeListener getEIMGroupChangeListener(List<EIMGroupChangeListener> list, String eimUserId) {
        // Same contract as getConvListListener, applied to group change listeners.
        if (list == null || list.size() == 0 || TextUtils.isEmpty(eimUserId)) {
            return null;
        }
        for (EIMGroupChangeListener listener : list) {
            if (listener == null) {
                continue;
            }
            if (eimUserId.equals(listener.getEimUserID())) {
                return listener;
            }
        }
        return null;
    }

    public static boolean isHaveGroupMemberChangeListener(List<EIMGroupMemberChangeListener> list, String eimUserId) {
        return getEIMGroupMemberChangeListener(list, eimUserId) != null;
    }

    public static EIMGroupMemberChangeListener getEIMGroupMemberChangeListener(List<EIMGroupMemberChangeListener> list, String eimUserId) {
        // Same contract as getConvListListener, applied to group member change listeners.
        if (list == null || list.size() == 0 || TextUtils.isEmpty(eimUserId)) {
            return null;
        }
        for (EIMGroupMemberChangeListener listener : list) {
            if (listener == null) {
                continue;
            }
            if (eimUserId.equals(listener.getEimUserID())) {
                return listener;
            }
        }
        return null;
    }
}

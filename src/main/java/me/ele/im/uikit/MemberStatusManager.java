/*
 * Keeps the latest status list reported for each member id in memory and forwards every report to
 * one listener. A single process-wide instance comes from getInstance; notifyMemberStatus writes
 * to the map and getStatus reads from it.
 */
package me.ele.im.uikit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberStatusManager {
    private static MemberStatusManager instance;

    private MemberStatusManager() {

    }

    /**
     * Created lazily; the second null check under the class lock makes concurrent first calls
     * create only one instance.
     */
    public static MemberStatusManager getInstance() {
        if (instance == null) {
            synchronized (MemberStatusManager.class) {
                if (instance == null) {
                    instance = new MemberStatusManager();
                }
            }
        }
        return instance;
    }

    public interface IInnerMemberStatusListener {
        void onStatusChanged(String userId, List<EIMemberStatusListener.Status> status);
    }

    /**
     * One slot only: setStatusListener replaces any earlier listener, and null stops forwarding.
     */
    private IInnerMemberStatusListener statusListener;
    private Map<String, List<EIMemberStatusListener.Status>> mStatusMap = new HashMap<>();

    public void setStatusListener(IInnerMemberStatusListener listener) {
        statusListener = listener;
    }

    /**
     * Returns null for a null or empty id and for a member that has never been reported.
     */
    public List<EIMemberStatusListener.Status> getStatus(String memberId) {
        if (TextUtils.isEmpty(memberId)) {
            return null;
        }

        if (mStatusMap == null) {
            return null;
        }

        if (mStatusMap.containsKey(memberId)) {
            return mStatusMap.get(memberId);
        } else {
            return null;
        }
    }

    /**
     * The listener is told even for an empty id or null status, but only reports with both present
     * are cached, replacing the earlier list for that id with the list reference passed in.
     */
    public void notifyMemberStatus(String userId, List<EIMemberStatusListener.Status> status) {
        if (statusListener != null) {
            statusListener.onStatusChanged(userId, status);
        }

        if (!TextUtils.isEmpty(userId) && status != null) {
            mStatusMap.put(userId, status);
        }
    }
}

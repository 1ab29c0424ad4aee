// Stand-in for the UT analytics SDK's internal settings entry (Alibaba UT, not served by a registry): the session id, the upload hosts and the activities tracked for exposure.
package com.ut.mini.internal;

import android.app.Activity;
import android.content.Context;

import com.alibaba.analytics.AnalyticsMgr;
import com.ut.mini.exposure.TrackerManager;

import java.util.UUID;

public class UTTeamWork {

    private static final UTTeamWork INSTANCE = new UTTeamWork();
    private String utsid;

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    /** The session id, made when first asked for; its start time is kept as "session_timestamp". */
    public synchronized String getUtsid() {
        if (utsid == null) {
            utsid = UUID.randomUUID().toString().replace("-", "");
            AnalyticsMgr.setValue("session_timestamp", String.valueOf(System.currentTimeMillis()));
        }
        return utsid;
    }

    /** Nothing is uploaded by this stand-in, so the upload hosts are not kept. */
    public void setHostPort4Tnet(Context context, String host, int port) {
    }

    public void setHostPort4TnetIpv6(Context context, String host, int port) {
    }

    public void setHost4Https(Context context, String host) {
    }

    /** The activity's class is tracked for automatic exposure from its next resume on. */
    public void startExpoTrack(Activity activity) {
        if (activity != null) {
            TrackerManager.getInstance().trackActivity(activity.getClass());
        }
    }
}

/*
 * Builds log ids from the session id, or from utdid, app id and current millis joined by "_" when
 * there is no session id, and then adds a counter suffix.
 */
package com.ralrolia.android.ltracker.UTMonitor;

import com.ralrolia.android.ltracker.SessionUpdate;
import com.ut.device.UTDevice;

import util.NetworkFlags;

import java.util.concurrent.atomic.AtomicInteger;

import appinfo.AppInfo2;

public class LogIdentity {

    private static final AtomicInteger logIndex = new AtomicInteger(0);

    public static String getLogId() {
        String sessionId = SessionUpdate.instance.getSessionId();
        if (NetworkFlags.isEmpty(sessionId)) {
            sessionId = UTDevice.getUtdid(LTracker.getApplication()) + "_"
                    + AppInfo2.getInstance().getId()
                    + "_"
                    + System.currentTimeMillis();
        }
        // incrementAndGet is atomic, so concurrent callers get distinct suffixes starting at 1,
        // for example "abc_1" and then "abc_2".
        sessionId += "_" + logIndex.incrementAndGet();
        return sessionId;
    }
}

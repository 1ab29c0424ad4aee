/*
 * Reads the current session id and timestamp from the UT and analytics SDKs, and passes session
 * timeouts on to LTrackerListenerMgr.
 */
package com.ralrolia.android.ltracker;

import android.os.Handler;

import com.alibaba.analytics.AnalyticsMgr;
import com.ralrolia.android.ltracker.listener.LTrackerListenerMgr;
import com.ut.mini.internal.UTTeamWork;

public enum SessionUpdate {
    instance;

    public String getSessionId() {
        return UTTeamWork.getInstance().getUtsid();
    }

    public String getSessionTs(){
        return AnalyticsMgr.K("session_timestamp");
    }

    public void onSessionTimeout() {
        // new Handler() binds to the calling thread's Looper, so the listener runs later on that
        // thread, which needs a Looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                LTrackerListenerMgr.instance.onSessionTimeout();
            }
        });
    }
}

package app.audio;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.session3.SessionManager;

import app.util10.UtTrackerBuilder;

public class PermissionTracker {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Sends a permission event with the current user id attached as "rider_id".
     */
    public static void trackPermission(String str, String str2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{str, str2});
        } else {
            new UtTrackerBuilder().setPageName(str).setEventId(str2).putStringArg("rider_id", SessionManager.getInstance().getUserId()).commit();
        }
    }
}

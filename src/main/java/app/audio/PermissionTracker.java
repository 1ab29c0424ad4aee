/*
 * Records a permission event for a page, tagging it with the current session's user id, unless the
 * surgeon hook handles key "1".
 */
package app.audio;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.session3.SessionManager;

import app.util10.UtTrackerBuilder;

public class PermissionTracker {
    private static transient ISurgeon $surgeonFlag;

    public static void trackPermission(String pageName, String eventId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{pageName, eventId});
        } else {
            // The user id comes from the SessionManager singleton at call time.
            new UtTrackerBuilder().setPageName(pageName).setEventId(eventId).putStringArg("rider_id", SessionManager.getInstance().getUserId()).commit();
        }
    }
}

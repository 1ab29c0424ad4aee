// Stand-in for the UT analytics SDK's cooperation entry (Alibaba UT, not served by a registry): exposure tracking is not run.
package com.ut.mini.internal;

import android.app.Activity;

public class UTTeamWork {

    private static final UTTeamWork INSTANCE = new UTTeamWork();

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    /** Starts tracking which views of the activity come into sight; nothing is tracked here. */
    public void startExpoTrack(Activity activity) {
    }
}

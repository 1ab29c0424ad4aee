package impl;

import android.view.View;

import androidx.annotation.Nullable;

import app.adapter.UserTrackAdapter;
import app.util.HybridLog;

/**
 * The hybrid core's tracking of the pages it shows; events are written to the hybrid log.
 */
public class UserTrackAdapterImpl implements UserTrackAdapter {

    private static final String TAG = "HybridTrack";

    @Override
    public String getPageName() {
        return "Hybird";
    }

    @Override
    public String getPageKey() {
        return "hybird";
    }

    @Override
    public int getBizType() {
        return 0;
    }

    @Override
    public int getSceneId() {
        return 0;
    }

    @Override
    public void trackClick(@Nullable View view, String eventName, Object userTracker) {
        HybridLog.logDebug(TAG, "click " + eventName);
    }

    @Override
    public void trackExposure(@Nullable View view, String eventName, long spmPos) {
        HybridLog.logDebug(TAG, "exposure " + eventName + " " + spmPos);
    }

    @Override
    public void trackCustomEvent(@Nullable View view, String eventCode, Object userTracker) {
        HybridLog.logDebug(TAG, "custom " + eventCode);
    }

    @Override
    public void trackDuration(@Nullable View view, String eventCode, long duration) {
        HybridLog.logDebug(TAG, "duration " + eventCode + " " + duration);
    }
}

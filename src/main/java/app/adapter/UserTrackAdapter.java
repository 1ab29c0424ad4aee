/*
 * Interface for user tracking that exposes page name, page key, business type and scene id. It
 * records click, exposure, custom and duration events, each optionally tied to a View.
 */
package app.adapter;

import android.view.View;

import androidx.annotation.Nullable;

public interface UserTrackAdapter {

    String getPageName();

    String getPageKey();

    int getBizType();

    int getSceneId();

    void trackClick(@Nullable View view, String eventName, Object userTracker);

    void trackExposure(@Nullable View view, String eventName, long spmPos);

    void trackCustomEvent(@Nullable View view, String eventCode, Object userTracker);

    void trackDuration(@Nullable View view, String eventCode, long duration);
}

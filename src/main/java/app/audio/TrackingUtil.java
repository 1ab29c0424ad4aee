/*
 * Relays tracking ids from a Bundle to a single static listener and builds analytics events for
 * VelveTro. track, trackError and trackPlayError each end in trackEvent, which is the only method
 * that calls VelveTro. trackPlayError fixes the event name, and trackError turns the numeric code
 * into a tag. Each method defers to the surgeon hook under its own key when the hook supports it.
 */
package app.audio;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

import me.ele.wp.apfanswers.VelveTro;

/**
 * Forwards tracking ids to a listener and sends analytics events through VelveTro.
 */
public class TrackingUtil {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Shared by all callers; handleTrackingIds notifies only when this has been set.
     */
    private static TrackingListener trackingListener;

    public interface TrackingListener {
        void onTrackingIds(String[] trackingIds, String tag, boolean success, String error);
    }

    public static void handleTrackingIds(String tag, Bundle bundle, boolean success, String error) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{tag, bundle, success, error});
            return;
        }
        try {
            // A null bundle, a bundle without "tracking_ids", a null or empty array, or an unset
            // listener all end without a callback.
            if (bundle != null) {
                if (!bundle.containsKey("tracking_ids")) {
                    return;
                }
                String[] stringArray = bundle.getStringArray("tracking_ids");
                if (stringArray != null && stringArray.length > 0 && trackingListener != null) {
                    trackingListener.onTrackingIds(stringArray, tag, success, error);
                    return;
                }
                return;
            }
        } catch (Exception e) {
            // Exceptions are printed rather than passed to the caller.
            e.printStackTrace();
        }
    }

    public static void track(String eventName, HashMap<String, Object> categoryParams) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{eventName, categoryParams});
        } else {
            // Plain events carry no tag map, so trackEvent receives null tags.
            trackEvent(eventName, categoryParams, null);
        }
    }

    public static void trackError(String eventName, int errorCode, String message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{eventName, errorCode, message});
            return;
        }
        // For example, error code 404 becomes the tag "404" under "error_type", while the message
        // goes into the category map under "msg".
        HashMap<String, String> tagParams = new HashMap<>();
        tagParams.put("error_type", String.valueOf(errorCode));
        HashMap<String, Object> categoryParams = new HashMap<>();
        categoryParams.put("msg", message);
        trackEvent(eventName, categoryParams, tagParams);
    }

    public static void trackEvent(String eventName, HashMap<String, Object> categoryParams, HashMap<String, String> tagParams) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{eventName, categoryParams, tagParams});
        } else {
            VelveTro.getInstance().logEvent(eventName, categoryParams, tagParams);
        }
    }

    public static void trackPlayError(int errorCode, String message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{errorCode, message});
        } else {
            // Every playback error is sent under the one event name, with the code and message as
            // its parameters.
            trackError("hb_audio_play_error", errorCode, message);
        }
    }
}

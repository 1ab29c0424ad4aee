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
    private static TrackingListener trackingListener;

    public interface TrackingListener {
        void onTrackingIds(String[] strArr, String str, boolean z, String str2);
    }

    /**
     * Forwards only when the bundle holds a non-empty "tracking_ids" array and a listener is set.
     * A null bundle, missing key or empty array does nothing.
     */
    public static void handleTrackingIds(String str, Bundle bundle, boolean z, String str2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{str, bundle, z, str2});
            return;
        }
        try {
            if (bundle != null) {
                if (!bundle.containsKey("tracking_ids")) {
                    return;
                }
                String[] stringArray = bundle.getStringArray("tracking_ids");
                if (stringArray != null && stringArray.length > 0 && trackingListener != null) {
                    trackingListener.onTrackingIds(stringArray, str, z, str2);
                    return;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void track(String str, HashMap<String, Object> hashMap) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{str, hashMap});
        } else {
            trackEvent(str, hashMap, null);
        }
    }

    public static void trackError(String str, int i, String str2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{str, i, str2});
            return;
        }
        // The code goes into the string map as text, for example 3 becomes "3", and the message
        // goes into the object map.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("error_type", String.valueOf(i));
        HashMap<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("msg", str2);
        trackEvent(str, hashMap2, hashMap);
    }

    public static void trackEvent(String str, HashMap<String, Object> hashMap, HashMap<String, String> hashMap2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{str, hashMap, hashMap2});
        } else {
            VelveTro.getInstance().logEvent(str, hashMap, hashMap2);
        }
    }

    public static void trackPlayError(int i, String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{i, str});
        } else {
            // Every playback error is reported under the same event name, told apart only by code
            // and message.
            trackError("hb_audio_play_error", i, str);
        }
    }
}

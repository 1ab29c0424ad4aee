/*
 * Sends analytics hits through the UT tracker: exposure tags on views and control events, each
 * carrying an spm value merged with the caller's extra parameters. trackEvent passes an empty map
 * on to logEvent.
 */
package me.ele.pay;

import android.view.View;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;

import java.util.HashMap;
import java.util.Map;

public class PayTracker {
	
    public static void trackEvent(String name) {
        logEvent(name, new HashMap());
    }
    
    public static void logEvent(String name, Map params) {
        // empty implementation
    }

    public static void trackExposure(View view, String pageName, Map<String, String> exParams, String spm) {
        Map<String, String> params;
        if (exParams != null && !exParams.isEmpty()) {
            // Copied so the caller's map is left unchanged; spm is put afterwards and replaces any
            // spm key in exParams.
            params = new HashMap<>(exParams);
        } else {
            params = new HashMap<>();
        }
        params.put("spm", spm);

        UTTracker tracker = UTAnalytics.getInstance().getTrackerByAppkey("YOUR_UT_APP_KEY");
        tracker.setExposureTag(view, pageName, spm, params);
    }
 
    public static void trackControlEvent(String pageName, String controlName, Map<String, String> exParams, String spm) {
        UTTracker tracker = UTAnalytics.getInstance().getTrackerByAppkey("YOUR_UT_APP_KEY");
        Map<String, String> params = new HashMap<>();
        params.put("spm", spm);
        // Added after spm, so an spm key in exParams overrides the spm argument here; exParams
        // must not be null, since HashMap.putAll throws on a null map.
        params.putAll(exParams);
        tracker.send(new UTHitBuilders.UTControlHitBuilder(pageName, controlName).setProperties(params).build());
    }
  
}

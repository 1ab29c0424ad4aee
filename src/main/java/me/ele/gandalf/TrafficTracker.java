/*
 * Reports every traffic sample as a framework event and keeps a running byte total, reporting that
 * total once when it reaches a limit; the total then becomes -1 and stops growing for the rest of
 * the instance's life.
 */
package me.ele.gandalf;

import java.util.HashMap;
import java.util.Map;

import me.ele.configmanager.ConfigManager;
import me.ele.foundation.FrameworkApp;

class TrafficTracker {

    private String eventName;

    private long limit;

    private long totalTraffic = 0;

    public TrafficTracker(String eventName, long limit) {
        this.eventName = eventName;
        this.limit = limit;
    }

    String capitalize(String string) {
        // Uppercases only the first character, so image becomes Image; the string must be
        // non-empty.
        return string.substring(0, 1).toUpperCase() + string.substring(1);
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    void track(String url, long bytes, Map<String, Object> details) {
        Map data = new HashMap();
        data.put("url", url);
        data.put("traffic", bytes);
        data.put("trafficDetails", details);
        Gandalf.trackFrameWork(FrameworkApp.TRACKER, eventName + "Traffic", data);

        if (totalTraffic != -1) {
            totalTraffic += bytes;
        }

        // The remote max_<name>_traffic value overrides the local limit; with 2,000,000 and
        // samples of 1,500,000 then 600,000, the second call reports totalNetworkTraffic
        // 2,100,000.
        long limitedTraffic = ConfigManager.getLong(FrameworkApp.TRACKER, "max_" + eventName + "_traffic", limit);
        // -1 marks that the total has already been reported
        if (totalTraffic >= limitedTraffic && totalTraffic != -1) {
            Map totalTrafficData = new HashMap();
            totalTrafficData.put("totalTraffic", totalTraffic);
            Gandalf.trackFrameWork(FrameworkApp.TRACKER, "total" + capitalize(eventName) + "Traffic", totalTrafficData);
            totalTraffic = -1;
        }
    }
}

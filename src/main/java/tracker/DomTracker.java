package tracker;

import java.util.HashMap;

import common.ExpressionLog;
import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

/**
 * Reports whether a page was served from a prefetch cache (memory or disk) or missed it.
 */
public class DomTracker {

    private final String key;
    private final String url;
    private final String type;

    public DomTracker(String key, String url, String type) {
        this.key = key;
        this.url = url;
        this.type = type;
    }

    public void report(String pageUrl, boolean fromDisk) {
        send(pageUrl, "hit", fromDisk ? "disk" : "memory");
    }

    public void reportMiss(String pageUrl) {
        send(pageUrl, "miss", "");
    }

    private void send(String pageUrl, String result, String source) {
        ExpressionLog.log("DomTracker", type + " cache " + result + " " + source + ": " + pageUrl);
        HashMap<String, String> tags = new HashMap<>();
        tags.put("type", type);
        tags.put("result", result);
        tags.put("source", source);
        tags.put("url", url);
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("key", key);
        extras.put("pageUrl", pageUrl);
        VelveTro.getInstance().trackEventWithLevel("hb_schedule_cache", extras, tags, "HBSchedule", APFAnswersLogLevel.Info);
    }
}

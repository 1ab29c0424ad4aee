/*
 * Wraps event tracking behind a lazily created shared instance: callers first get it from
 * getInstance, then logInfo forwards an event name, an attribute map, a tag map and a tag string
 * to the tracker at Info level.
 */
package analytics;

import java.util.HashMap;

import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

public class AnswersLogger {
    /**
     * Declared volatile so that the unsynchronized first check in getInstance sees a fully
     * constructed object from any thread.
     */
    private static volatile AnswersLogger instance;

    /**
     * DCL 单例
     */
    public static AnswersLogger getInstance() {
        if (instance == null) {
            synchronized (AnswersLogger.class) {
                if (instance == null) {
                    instance = new AnswersLogger();
                }
            }
        }
        return instance;
    }

    public void logInfo(String event, HashMap<String, Object> attributes, HashMap<String, String> tags, String tag) {
        // Null maps are replaced with fresh empty ones, so the tracker always receives non-null
        // attribute and tag maps. Non-null maps are passed on as the same objects.
        HashMap<String, String> isPageTrackNullMap = tags == null ? new HashMap<>() : tags;
        HashMap<String, Object> isAttributeNullMap = attributes == null ? new HashMap<>() : attributes;

        VelveTro.getInstance().trackEventWithLevel(event, isAttributeNullMap, isPageTrackNullMap, tag, APFAnswersLogLevel.Info);
    }
}

/*
 * Contract for tracking reports: a list event carrying two string lists, detail and event records
 * keyed by page name, and metric records with double values. Event fields are string maps and page
 * data is an object map.
 */
package app.callback2;

import java.util.List;
import java.util.Map;

public interface TrackingCallback extends BaseCallback {
    void trackList(String pageName, String eventId, List<String> changeContainer,  List<String> provider);

    void trackDetail(String pageName, String ec, String key, Map<String, String> events, Map<String, Number> metrics, Map<String, Object> pageDatas);

    void trackMetrics(String ec, String key, Map<String, String> events, Map<String, Double> metricsDouble, Map<String, Object> pageDatas);

    void trackEvent(String pageName, String eventID, Map<String, String> events, Map<String, Object> pageDatas);
}

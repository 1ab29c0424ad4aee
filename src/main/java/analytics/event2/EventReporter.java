/*
 * Contract for objects that supply a page name and report keyed value maps.
 */
package analytics.event2;

import java.util.Map;

public interface EventReporter {

    public String getPageName();

    public void report(String key, Map<String, Object> value);

}

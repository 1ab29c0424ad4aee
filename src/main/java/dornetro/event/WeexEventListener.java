package dornetro.event;

import java.util.Map;

import analytics.event2.EventContext;
import analytics.event2.EventListener;
import analytics.event2.EventReporter;

/**
 * Passes the app's events on to a Weex page, which gets them under their event id.
 */
public class WeexEventListener implements EventListener {

    private final EventReporter reporter;

    public WeexEventListener(EventReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onEvent(int t, EventContext ctx, String eventId, Map<String, Object> args) {
        if (reporter != null) {
            reporter.report(eventId, args);
        }
    }
}

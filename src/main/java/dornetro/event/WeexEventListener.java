package dornetro.event;

import java.lang.ref.WeakReference;
import java.util.Map;

import analytics.event2.EventContext;
import analytics.event2.EventListener;
import analytics.event2.EventReporter;

/**
 * Forwards the app's events (EventCenter) to a Weex page while the page is alive.
 */
public class WeexEventListener implements EventListener {

    private final WeakReference<EventReporter> reporter;

    public WeexEventListener(EventReporter reporter) {
        this.reporter = new WeakReference<>(reporter);
    }

    @Override
    public void onEvent(int t, EventContext ctx, String eventId, Map<String, Object> args) {
        EventReporter target = reporter.get();
        if (target != null) {
            target.report(eventId, args);
        }
    }
}

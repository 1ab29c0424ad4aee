package filter;

import com.ralrolia.android.uef.UEFEvent;

import java.util.Map;

/**
 * Which tracking events a listener or dispatch rule takes: every field that is set must equal the
 * event's. As the output of a dispatch rule, arg1/uef fields replace the event's and argMapping
 * copies property values to new names (source key to target key).
 */
public class EventFilter {

    /** The event name the filter is kept under. */
    public String key;
    public String eventId;
    public String arg1;
    public String uefId;
    public String uefBiz;
    public String uefPhase;
    public Map<String, String> argMapping;

    public boolean matches(UEFEvent event) {
        return event != null
                && same(eventId, event.getEventId())
                && same(arg1, event.getArg1())
                && same(uefId, event.getUefId())
                && same(uefBiz, event.getUefBiz())
                && same(uefPhase, event.getUefPhase());
    }

    /** For a raw hit: the event id must be set and equal, and arg1 too when set. */
    public boolean matchesAction(String eventId, String arg1, Map<String, String> properties) {
        return this.eventId != null && this.eventId.length() > 0
                && this.eventId.equals(eventId) && same(this.arg1, arg1);
    }

    private static boolean same(String wanted, String actual) {
        return wanted == null || wanted.length() == 0 || wanted.equals(actual);
    }
}

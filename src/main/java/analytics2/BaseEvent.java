/*
 * Gathers event attributes into one params map and passes it to AnswersManager.trackEvent along
 * with the type string each subclass returns from getEventType. Each method first checks the
 * static $surgeonFlag; when InstrumentAPI.support accepts it for that method's key, the method
 * returns what surgeon$dispatch returns and skips its own body.
 */
package analytics2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import velvetro.core.AnswersManager;

import java.util.HashMap;

public abstract class BaseEvent {

    // hot-patch hook: when a patch is installed, calls are dispatched to it
    private static transient ISurgeon $surgeonFlag;

    /**
     * Stores a copy of paramsMap under "extra", so later edits to the caller's map do not reach
     * the event. A null map keeps any earlier "extra", and a second call replaces it.
     */
    public BaseEvent withExtra(HashMap<String, Object> paramsMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (BaseEvent) surgeon.surgeon$dispatch("4", new Object[]{this, paramsMap});
        }
        if (paramsMap != null) {
            this.params.put("extra", new HashMap<>(paramsMap));
        }
        return this;
    }

    protected abstract String getEventType();

    /**
     * Sends with empty category and subcategory strings, where sendWith passes the caller's.
     */
    public void send() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        AnswersManager.getInstance().trackEvent("", "", getEventType(), this.params);
    }

    public void sendWith(String category, String subCategory) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, category, subCategory});
            return;
        }
        AnswersManager.getInstance().trackEvent(category, subCategory, getEventType(), this.params);
    }

    /**
     * Subclass setters and the with* methods fill this map, and send passes the map object itself
     * to trackEvent, not a copy.
     */
    protected HashMap<String, Object> params = new HashMap<>();

    public BaseEvent withTags(HashMap<String, String> paramsMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (BaseEvent) surgeon.surgeon$dispatch("5", new Object[]{this, paramsMap});
        }
        if (paramsMap != null) {
            this.params.put("tags", new HashMap<>(paramsMap));
        }
        return this;
    }
}

/*
 * Base class for event parameter rules. It stores the event id and label given at construction,
 * leaves validate to subclasses and offers sizeAtMost for bounding a map's size. Each method first
 * offers the call to a static hook.
 */
package app.analytics.rules;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

public abstract class ValidationRule {
    private static transient ISurgeon $surgeonFlag;

    private String eventId;
    private String label;

    public ValidationRule(String eventId, String label) {
        this.eventId = eventId;
        this.label = label;
    }

    public String getLabel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return label;
    }

    public abstract boolean validate(HashMap<String, Object> paramsMap);

    protected boolean sizeAtMost(Map<String, ?> m, int n) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, m, n});
        }
        // A null map counts as within any bound. Otherwise, with n=12, a size of 12 passes and 13
        // fails.
        if (null == m) {
            return true;
        }
        return m.size() <= n;
    }

}

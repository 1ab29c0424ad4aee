/*
 * Accepts every parameter map, null or empty included, and returns true without logging anything.
 */
package app.analytics.rules;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class AcceptAllRule extends ValidationRule {
    private static transient ISurgeon $surgeonFlag;

    public AcceptAllRule(String eventId, String label) {
        super(eventId, label);
    }

    @Override
    public boolean validate(HashMap<String, Object> paramsMap) {
        ISurgeon surgeon = $surgeonFlag;
        // When the static hook supports index "1", it receives this rule and the map, and its
        // Boolean result is returned instead.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, paramsMap});
        }
        return true;
    }
}

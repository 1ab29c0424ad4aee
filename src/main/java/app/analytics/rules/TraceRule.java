package app.analytics.rules;

import java.util.HashMap;

import velvetro.core.APFLogger;

/**
 * A trace event needs a "metric_name" text.
 */
public class TraceRule extends ValidationRule {

    public TraceRule(String eventId, String label) {
        super(eventId, label);
    }

    @Override
    public boolean validate(HashMap<String, Object> paramsMap) {
        if (paramsMap == null || !(paramsMap.get("metric_name") instanceof String)) {
            APFLogger.debug(" must have key : metric_name is String");
            return false;
        }
        return true;
    }
}

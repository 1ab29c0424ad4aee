package app.analytics.rules;

import java.util.HashMap;

import velvetro.core.APFLogger;

/**
 * A timing event needs an "id" text and a Number "value".
 */
public class TimingRule extends ValidationRule {

    public TimingRule(String eventId, String label) {
        super(eventId, label);
    }

    @Override
    public boolean validate(HashMap<String, Object> paramsMap) {
        if (paramsMap == null || !(paramsMap.get("id") instanceof String) || !(paramsMap.get("value") instanceof Number)) {
            APFLogger.debug(" must have keys : id is String, value is Number");
            return false;
        }
        return true;
    }
}

/*
 * Accepts a parameter map only when it is non-empty and holds a Number under "status", such as an
 * Integer or Double. Otherwise it logs a debug line and returns false, unless the static hook
 * takes over the call.
 */
package app.analytics.rules;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import velvetro.core.APFLogger;

import java.util.HashMap;

public class StatusRule extends ValidationRule {
    private static transient ISurgeon $surgeonFlag;

    public StatusRule(String eventId, String label) {
        super(eventId, label);
    }

    @Override
    public boolean validate(HashMap<String, Object> paramsMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, paramsMap});
        }
        boolean pass = true;
        if (paramsMap == null || paramsMap.size() < 1) {
            pass = false;
        } else {
            // A missing key and a non-Number value, null included, log the same message.
            if (!(paramsMap.containsKey("status") )) {
                APFLogger.debug( " must have key : status is Number");
                pass = false;
            }else{
                if(!(paramsMap.get("status") instanceof Number) ){
                    APFLogger.debug( " must have key : status is Number");
                    pass = false;
                }
            }
        }
        return pass;
    }
}

/*
 * Validates a totals parameter map. It must be non-empty and hold Number values under both "total"
 * and "pre_main", and any "extra" present must be a Map. validate does the required-key checks and
 * calls validateKeys for the optional "extra" key only when they succeed. Each failure logs a
 * debug line, and a static hook can take over either method.
 */
package app.analytics.rules;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import velvetro.core.APFLogger;

import java.util.HashMap;
import java.util.Map;

public class TotalsRule extends ValidationRule {
    private static transient ISurgeon $surgeonFlag;

    public TotalsRule(String eventId, String label) {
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
            // Both keys must be present, and if either is missing the type check below is skipped.
            // For example, {total=5} fails here, while {total=5, pre_main="3"} fails on the type
            // check.
            if (!(paramsMap.containsKey("total") && paramsMap.containsKey("pre_main"))) {
                APFLogger.debug( " must have key : total, pre_main");
                pass = false;
            }else{
                if(!(paramsMap.get("total") instanceof Number) || !(paramsMap.get("pre_main") instanceof Number)){
                    APFLogger.debug( "  total is Number \n, pre_main is Number");
                    pass = false;
                }
            }

            if(pass) {
                pass = validateKeys(paramsMap, "extra");
            }
        }
        return pass;
    }

    protected boolean validateKeys(HashMap<String, Object> paramsMap, String... keys) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, paramsMap, keys});
        }
        boolean pass = true;
        for (String key : keys) {

            if(key.equals("extra")){
                // An absent "extra" passes, but a null value stored under it fails.
                if( paramsMap.containsKey("extra") &&  !(paramsMap.get("extra") instanceof Map)){
                    APFLogger.debug( "extra is must map");
                    pass = false;
                    break;
                }
            }
        }
        return pass;
    }
}

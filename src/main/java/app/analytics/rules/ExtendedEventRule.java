/*
 * Validates an extended event's parameter map. It must be non-empty and hold a String "id".
 * validateKeys then checks three optional keys: "tags", when it is a Map, must have at most 12
 * entries, all with String values. "extra", if present, must be a Map. "page_name", if present,
 * must be a String. validate runs validateKeys only after the id checks pass, and each failure
 * logs a debug line. A static hook can take over either method.
 */
package app.analytics.rules;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import velvetro.core.APFLogger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ExtendedEventRule extends ValidationRule {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean validate(HashMap<String, Object> paramsMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, paramsMap});
        }
        boolean pass = true;
        // A null or empty map fails without a log line.
        if (paramsMap == null || paramsMap.size() < 1) {
            pass = false;
        } else {
            if (!paramsMap.containsKey("id")) {
                APFLogger.debug( " must have key : id");
                pass = false;
            } else if(!(paramsMap.get("id") instanceof String)){
                APFLogger.debug( "  id is String ");
                pass = false;
            }

            // The key checks are skipped once the id check has failed.
            if(pass) {
                pass = validateKeys(paramsMap, "tags", "extra", "page_name");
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
        // Keys are checked in the order passed. The first failure ends the loop, so later keys are
        // never examined.
        for (String key : keys) {
            if(key.equals("tags")){
                if(paramsMap.containsKey("tags") && paramsMap.get("tags") instanceof  Map) {
                    Map<String, Object> formatMap = (Map<String, Object>) paramsMap.get("tags");
                    if(formatMap != null){
                        TextUtils.isEmpty(getLabel());
                        if(!sizeAtMost(formatMap,12)) {
                            TextUtils.isEmpty(getLabel());
                            APFLogger.debug( key + "tags is must  <=12");
                            pass = false;
                            break;
                        }

                        // Each tag value must be a String, and the first non-String returns false
                        // at once. For example, a tags map {a="x", b=1} fails because of b.
                        Collection<Object> values = formatMap.values();
                        for(Object value : values){
                            if( !(value instanceof String)) {
                                APFLogger.debug( key + "extra is must hashmap and value of cell  is string");
                                return false;
                            }
                        }
                    }
                }
            }

            if(key.equals("extra")){
                // An absent "extra" passes. A present but null value fails, since null is not an
                // instance of Map.
                if( paramsMap.containsKey("extra") &&  !(paramsMap.get("extra") instanceof Map)){
                    APFLogger.debug( "extra is must map");
                    pass = false;
                    break;
                }
            }

            if(key.equals("page_name")){
                if( paramsMap.containsKey("page_name") && !(paramsMap.get("page_name") instanceof String)){
                    APFLogger.debug( key + " is mustString");
                    pass = false;
                    break;
                }
            }
        }
        return pass;
    }
    public ExtendedEventRule(String eventId, String label) {
        super(eventId, label);
    }
}

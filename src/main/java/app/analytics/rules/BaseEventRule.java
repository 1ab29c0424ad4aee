/*
 * Checks an event's parameter map. The map must be non-empty and hold a String under "id". When
 * "tags" holds a Map, that map may have at most 12 entries. validate runs the id checks first and
 * only then calls validateKeys, which uses the inherited sizeAtMost and logs a debug line on each
 * failure. A static hook can take over either method.
 */
package app.analytics.rules;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import velvetro.core.APFLogger;

import java.util.HashMap;
import java.util.Map;

public class BaseEventRule extends ValidationRule {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean validate(HashMap<String, Object> paramsMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, paramsMap});
        }
        boolean pass = true;
        // A null or empty map fails at once without any log line.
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

            // Key checks run only after the id check passes, so a map without an id never reaches
            // validateKeys.
            if(pass) {
                pass = validateKeys(paramsMap, "tags");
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
            // Only "tags" is checked. A missing "tags", or one whose value is not a Map, passes.
            // For example, 13 tag entries fail and 12 pass.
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
                    }
                }
            }
        }
        return pass;
    }
    public BaseEventRule(String eventId, String label) {
        super(eventId, label);
    }
}

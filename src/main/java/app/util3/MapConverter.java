/*
 * Copies a loosely typed argument into a new HashMap with String keys, with each value parsed to
 * Float, kept as is, or turned into a String. Each method accepts only HashMap instances,
 * subclasses included, and skips entries whose key or value is null. Anything else, null included,
 * gives an empty map. Conversion errors are caught and printed, so a map comes back rather than an
 * exception.
 */
package app.util3;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 类型转换器
 */
public class MapConverter {

    private static transient ISurgeon $surgeonFlag;

    /**
     * 将参数转换为HashMap<String, Float>类型，当转换参数为类型不匹配，则返回空Map
     */
    public static HashMap<String, Float> toFloatMap(Object params) {
        // As in each method here, when InstrumentAPI.support accepts this field and the method's
        // key, surgeon$dispatch gets the argument and its result is returned unchanged.
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "3")) {
            return (HashMap) localISurgeon.surgeon$dispatch("3", new Object[]{params});
        }
        HashMap<String, Float> result = new HashMap<>();
        if (params != null && params instanceof HashMap) {
            try {
                HashMap map = (HashMap) params;
                Set<Map.Entry<Object, Object>> entrySet = map.entrySet();
                for (Map.Entry<Object, Object> e : entrySet) {
                    if (e != null && e.getKey() != null && e.getValue() != null) {
                        // Keys become strings by concatenation, and values are parsed from their
                        // string form, so Integer 2 gives 2.0f and "1.5" gives 1.5f. A value such
                        // as "abc" throws NumberFormatException, which ends the whole loop. Only
                        // entries already copied stay, in the map's unspecified iteration order.
                        result.put("" + e.getKey(), Float.parseFloat("" + e.getValue()));
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 将参数转换为HashMap<String, Object>类型，当转换参数为类型不匹配，则返回空Map
     */
    public static HashMap<String, Object> toObjectMap(Object params) {
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "1")) {
            return (HashMap) localISurgeon.surgeon$dispatch("1", new Object[]{params});
        }
        HashMap<String, Object> result = new HashMap<>();
        if (params != null && params instanceof HashMap) {
            // A TemplateObject is returned as the same instance, not a copy, so its null keys or
            // values are not filtered and the caller's edits reach the original.
            if (params instanceof TemplateObject) {
                return (TemplateObject) params;
            } else {
                try {
                    HashMap map = (HashMap) params;
                    Set<Map.Entry<Object, Object>> entrySet = map.entrySet();
                    for (Map.Entry<Object, Object> e : entrySet) {
                        if (e != null && e.getKey() != null && e.getValue() != null) {
                            result.put("" + e.getKey(), e.getValue());
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 将参数转换为HashMap<String, String>类型，当转换参数为类型不匹配，则返回空Map
     */
    @SuppressWarnings({"unused", "unchecked"})
    public static HashMap<String, String> toStringMap(Object params) {
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "2")) {
            return (HashMap) localISurgeon.surgeon$dispatch("2", new Object[]{params});
        }
        HashMap<String, String> result = new HashMap<>();
        if (params != null && params instanceof HashMap) {
            try {
                HashMap map = (HashMap) params;
                Set<Map.Entry<Object, Object>> entrySet = map.entrySet();
                for (Map.Entry<Object, Object> e : entrySet) {
                    if (e != null && e.getKey() != null && e.getValue() != null) {
                        // Each value is turned into text with its toString, so a nested map or
                        // list ends up in its printed form.
                        result.put("" + e.getKey(), "" + e.getValue());
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return result;
    }

}

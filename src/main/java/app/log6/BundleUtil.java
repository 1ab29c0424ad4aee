/*
 * Converts between Android Bundles and key-value containers. Two methods copy every bundle entry,
 * unchanged, into a fastjson JSONObject or a HashMap. The third rebuilds a Bundle from a map:
 * common numeric types and strings use typed setters, and every other value is stored as a JSON
 * string. Each method first asks the instrumentation hook whether it takes over the call.
 */
package app.log6;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BundleUtil {
    public static JSONObject bundleToJsonObject(Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (JSONObject) $surgeonFlag.surgeon$dispatch("3", new Object[]{bundle});
        }
        // Values are copied by reference with their runtime types. A non-null bundle is expected,
        // since keySet is called without a check.
        Set<String> keys = bundle.keySet();
        JSONObject jsonObject = new JSONObject();
        for (String key : keys) {
            jsonObject.put(key, bundle.get(key));
        }
        return jsonObject;
    }

    public static Map<String, Object> bundleToMap(Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Map) $surgeonFlag.surgeon$dispatch("2", new Object[]{bundle});
        }
        // Same copy as bundleToJsonObject, but into a plain HashMap; an empty bundle gives an
        // empty map.
        Set<String> keys = bundle.keySet();
        Map<String, Object> result = new HashMap<>();
        for (String key : keys) {
            result.put(key, bundle.get(key));
        }
        return result;
    }

    public static Bundle mapToBundle(Map<String, Object> data) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Bundle) $surgeonFlag.surgeon$dispatch("4", new Object[]{data});
        }
        // A null map yields a null Bundle, while an empty map yields an empty Bundle.
        if (data == null) {
            return null;
        }
        Bundle bundlePassParams = new Bundle();
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value instanceof String) {
                bundlePassParams.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundlePassParams.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof Double) {
                bundlePassParams.putDouble(key, ((Double) value).doubleValue());
            } else if (value instanceof Float) {
                bundlePassParams.putFloat(key, ((Float) value).floatValue());
            } else if (value instanceof Long) {
                bundlePassParams.putLong(key, ((Long) value).longValue());
            } else if (value instanceof Short) {
                bundlePassParams.putShort(key, ((Short) value).shortValue());
            } else {
                // Every other value, such as a Boolean, a nested map, a list or a null entry, is
                // stored as a JSON string. For example Boolean true is stored as the string
                // "true", so readers must fetch these keys with getString rather than getBoolean.
                bundlePassParams.putString(key, JSON.toJSONString(value));
            }
        }
        return bundlePassParams;
    }
    /**
     * Instrumentation hook checked at the top of every method. When InstrumentAPI.support accepts
     * a method's id, the normal body is skipped and surgeon$dispatch handles the call.
     */
    private static transient ISurgeon $surgeonFlag;
}

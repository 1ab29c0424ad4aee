/*
 * Null-tolerant readers over a fastjson JSONObject. Each getter that takes a default returns it
 * when the object is null, the key is missing or the value is JSON null. getFloat and getInt also
 * catch conversion failures, pass them to HybridLog.logThrowable with TAG and return the default.
 * getMap returns null instead of a default, and getJSONObject reads the key directly, so it needs
 * a non-null object.
 */
package app.util;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *  json 解析辅助类
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public  final class JsonUtils2 {
    /**
     * When the surgeon held here supports a method's id, that method returns surgeon$dispatch's
     * result for its arguments instead of reading the JSON itself.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Tag passed along with each exception logged by the numeric getters.
     */
    private static final  String TAG = "c";

    public static @Nullable
    Map<String, Object> getMap(JSONObject jsonObject, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Map<String, Object>) surgeon.surgeon$dispatch("4", new Object[]{jsonObject, key});
        }
        if (jsonObject == null){
            return null;
        }
        if (!jsonObject.containsKey(key)){
            return null;
        }

        // fastjson converts the stored value to a Map. Copying its entries into a new HashMap
        // means adding or removing keys on the result leaves jsonObject untouched, although nested
        // values are still shared.
        Map<String,Object> _map = jsonObject.getObject(key,Map.class);
        if (_map != null){
            HashMap<String, Object> map = new HashMap<>();
            Set set = _map.keySet();
            Iterator iterator =set.iterator();
            while (iterator.hasNext()){
                Object o = iterator.next();
                // Keys are turned into strings with toString, so an Integer key 1 becomes "1". If
                // two keys have the same text, the later one iterated wins.
                map.put(o.toString(), _map.get(o));
            }
            return  map;
        }

        return null;
    }

    public static @Nullable
    JSONObject getJSONObject(JSONObject jsonObject, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (JSONObject) surgeon.surgeon$dispatch("5", new Object[]{jsonObject, key});
        }
        // There is no null check on jsonObject here, so callers must pass a non-null object. An
        // absent key comes back as null.
        return jsonObject.getJSONObject(key);
    }

    public static boolean getBoolean(@Nullable JSONObject jsonObject, String key, boolean defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{jsonObject, key, defaultValue});
        }
        if (jsonObject == null)
            return defaultValue;
        // The boxed Boolean is null for an absent key or a JSON null, and that case maps to
        // defaultValue.
        Boolean value = jsonObject.getBoolean (key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public static String getString(@Nullable JSONObject jsonObject, String key, String defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{jsonObject, key, defaultValue});
        }
        if (jsonObject == null)
            return defaultValue;
        // A null from getString means the key is absent or its value is JSON null; either way
        // defaultValue is returned.
        String value = jsonObject.getString(key);
        if (value == null){
            return defaultValue;
        }
        return value;
    }

    public static float getFloat(@Nullable JSONObject jsonObject, String key, float defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Float) surgeon.surgeon$dispatch("3", new Object[]{jsonObject, key, defaultValue});
        }
        if (jsonObject == null) {
            return defaultValue;
        }
        Float value = null;
        // If the stored value can't be converted to a float (for example the text "abc"), fastjson
        // throws. The exception is logged and value stays null, so the default is returned.
        try {
            value = jsonObject.getFloat(key);
        } catch (Exception e) {
            HybridLog.logThrowable(TAG, e);
        }

        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public static int getInt(@Nullable JSONObject jsonObject, String key, int defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{jsonObject, key, defaultValue});
        }
        if (jsonObject == null) {
            return defaultValue;
        }
        try {
            // The same rule applies as in getFloat: a missing value or a failed conversion, such
            // as "1x", yields defaultValue, and the failure is logged.
            Integer value = jsonObject.getInteger(key);
            if (value == null){
                return defaultValue;
            }
            return value;
        }catch (Exception e){
            HybridLog.logThrowable(TAG, e);
            return defaultValue;
        }
    }



}

/*
 * Small conversion helpers that share no state: one parses Map.toString-style text such as "{a=1,
 * b=2}" into a string map, and the others convert between JSON array strings, JSONArray and List,
 * each element becoming a string on the way in.
 */
package me.ele.im.base.utils;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Drops the first and last characters (taken as the braces), splits the rest on ",", and
     * splits each item at its first "=". Example: "{a=1, b=x=y}" gives a→"1" and b→"x=y". Items
     * with no "=" are skipped, a comma inside a value splits it, and a later duplicate key wins.
     */
    public static Map<String, String> getMapFromStr(String text) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (Map<String, String>) $surgeonFlag.surgeon$dispatch("5", new Object[] { text });
        }
        Map<String, String> map;
        if (TextUtils.isEmpty(text)) {
            return Collections.emptyMap();
        } else if (text.length() <= 2) {
            return Collections.emptyMap();
        } else {
            try {
                text = text.substring(1, text.length() - 1);
                String[] itemArr = text.split(",");
                // split never returns null, but "{,}" leaves "," and splitting that gives an empty
                // array.
                if (itemArr == null || itemArr.length == 0) {
                    return Collections.emptyMap();
                }

                map = new HashMap<>();
                for (int i = 0; i < itemArr.length; i++) {
                    String item = itemArr[i];
                    int index = item.indexOf('=');
                    if (index != -1) {
                        String key = item.substring(0, index);
                        String value = item.substring(index + 1);
                        // Whitespace around the commas and the "=" is removed, so " b = 2" is
                        // stored as b→"2".
                        key = TextUtils.isEmpty(key) ? key : key.trim();
                        value = TextUtils.isEmpty(value) ? value : value.trim();
                        map.put(key, value);
                    }
                }
            } catch (Exception e) {
                return Collections.emptyMap();
            }
        }
        return map;
    }

    /**
     * A null array gives null rather than an empty list, and each element is stringified with
     * optString.
     */
    public static List<String> jsonArrayToList(JSONArray jsonArray) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (List<String>) $surgeonFlag.surgeon$dispatch("4", new Object[] { jsonArray });
        }
        if(jsonArray == null) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            String item = jsonArray.optString(i);
            result.add(item);
        }
        return result;
    }

    public static List<String> jsonStringToList(String jsonString) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (List<String>) $surgeonFlag.surgeon$dispatch("2", new Object[] { jsonString });
        }
        // Null or blank input gives null, while non-blank text that is not a JSON array gives an
        // empty list.
        if (jsonString == null || "".equals(jsonString.trim())) {
            return null;
        }
        List<String> result = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                String item = jsonArray.optString(i);
                result.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Elements are put as they are, with no conversion, and a null list gives null.
     */
    public static <T> JSONArray listToJsonArray(List<T> object) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (JSONArray) $surgeonFlag.surgeon$dispatch("3", new Object[] { object });
        }
        if(object == null) {
            return null;
        }
        JSONArray result = new JSONArray();
        for (int i = 0; i < object.size(); i++) {
            result.put(object.get(i));
        }
        return result;
    }

    /**
     * Same conversion as listToJsonArray, followed by serializing the array, for example ["a",1]
     * gives "[\"a\",1]".
     */
    public static <T> String listToJsonString(List<T> object) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[] { object });
        }
        if(object == null) {
            return null;
        }
        JSONArray result = new JSONArray();
        for (int i = 0; i < object.size(); i++) {
            result.put(object.get(i));
        }
        return result.toString();
    }

}

/*
 * Produces an MD5 signature over a canonical text form of a parameter map: entries sorted by key,
 * nested maps, lists and arrays expanded recursively, and an optional key appended before hashing.
 */
package pay.rajax;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ParamSigner {

    /**
     * Example: {b=2, a=1, c=null} with key K hashes "a=1&b=2&key=K"; an empty key omits the
     * suffix.
     */
    public static String signParams(Map<String, Object> params, String key) {
        String data = joinParams(params);
        if (!TextUtils.isEmpty(key)) {
            data += "&key=" + key;
        }
        return Digests.md5(data);
    }

    // key-sorted "k=v" pairs joined by '&', entries with null values skipped
    private static String joinParams(Map<String, Object> params) {
        // An existing TreeMap keeps its own comparator's order; any other map is copied into
        // natural String key order, and its keys must be Strings.
        Map<String, Object> sortedParams = params instanceof TreeMap ? params : new TreeMap<String, Object>(params);

        StringBuilder builder = new StringBuilder();
        for (Object o : sortedParams.entrySet()) {
            Map.Entry kv = (Map.Entry) o;

            if (kv.getValue() == null) {
                continue;
            }

            String k = (String) kv.getKey();
            String v = valueToString(kv.getValue());

            builder.append(k).append('=').append(v).append('&');
        }

        // Drops the trailing '&'; this needs at least one non-null entry, since an empty builder
        // makes delete(-1, 0) throw.
        int length = builder.length();
        builder.delete(length - 1, length);

        return builder.toString();
    }

    private static String valueToString(Object value) {
        if (value == null) {
            return null;
        }

        if (value instanceof Map) {
            return '{' + joinParams((Map<String, Object>) value) + '}';
        } else if (value instanceof List) {
            return '[' + joinList((List) value) + ']';
        } else if (value instanceof Object[]) {
            return '[' + joinList(Arrays.asList((Object[]) value)) + ']';
        } else {
            return value.toString();
        }
    }

    private static String joinList(List<Object> list) {
        StringBuilder builder = new StringBuilder();

        for (Object v : list) {
            // Null list elements become the text "null", e.g. [1, null] gives "[1,null]", unlike
            // null map entries, which are skipped.
            builder.append(valueToString(v)).append(',');
        }

        return builder.length() == 0 ? "" : builder.substring(0, builder.length() - 1);
    }
}

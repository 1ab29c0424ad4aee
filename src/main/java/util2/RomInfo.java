package util2;

import java.util.HashMap;
import java.util.Map;

public class RomInfo {

    /** A copy with every value as text; null gives an empty map. */
    public static HashMap<String, String> copyMap(Map<String, ?> map) {
        HashMap<String, String> copy = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                copy.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return copy;
    }
}

/*
 * Builds a SourceLocation from a loosely typed map and returns null for anything that is not a
 * Map.
 */
package app.template2;

import java.util.Map;

public class SourceLocation {

    public long srcIndex;

    public int line;

    public int length;

    /**
     * A missing or non-numeric length gives 0, and a missing line stays 0. srcIndex stays 0 when
     * its key is absent but becomes -1 when the key is present with a non-numeric value, so the
     * two cases stay distinct.
     */
    public static SourceLocation fromMap(Object map) {
        if (map instanceof Map) {
            Map m = (Map) map;
            SourceLocation sourceLocation = new SourceLocation();
            Object len = m.get("length");
            sourceLocation.length = len instanceof Number ? ((Number) len).intValue() : 0;
            Object _line = m.get("line");
            if (_line instanceof Number) {
                sourceLocation.line = ((Number) _line).intValue();
            }
            if (m.containsKey("srcIndex")) {
                Object _srcIndex = m.get("srcIndex");
                sourceLocation.srcIndex = _srcIndex instanceof Number ? ((Number) _srcIndex).longValue() : -1L;
            }
            return sourceLocation;
        }
        return null;
    }

    private SourceLocation() {
    }

}

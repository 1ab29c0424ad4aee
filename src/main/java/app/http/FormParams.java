/*
 * Collects form fields as string key/value pairs. putString and its alias putText write to a map
 * that is created on the first write. The numeric puts convert with String.valueOf and write to
 * the map returned by the inherited getParamMap, which toStringArray also reads.
 */
package app.http;

import java.util.HashMap;
import java.util.Map;

public class FormParams extends BaseParams {
    private Map<String, String> params;

    /**
     * Array order follows the map's iteration order, and values are joined without encoding, so an
     * entry a→1 yields "a=1".
     */
    public String[] toStringArray() {
        final String[] result = new String[this.getParamMap().entrySet().size()];
        int i = 0;
        for (final Map.Entry<String, String> e : this.getParamMap().entrySet()) {
            result[i] = e.getKey() + '=' + e.getValue();
            ++i;
        }
        return result;
    }

    /**
     * Does nothing before the first putString, since the map only exists after that call.
     */
    public void clear() {
        if (this.params != null) {
            this.params.clear();
        }
    }

    public void putString(final String key, final String value) {
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }
        this.params.put(key, value);
    }

    /** The order APIs name putString so. */
    public void putText(final String key, final String value) {
        putString(key, value);
    }

    /**
     * Returns null until the first putString or putText.
     */
    public Map<String, String> getParams() {
        return this.params;
    }

    public void putDouble(final String key, final double value) {
        this.getParamMap().put(key, String.valueOf(value));
    }

    public void putInt(final String key, final int value) {
        this.getParamMap().put(key, String.valueOf(value));
    }

    public void putLong(final String key, final long value) {
        this.getParamMap().put(key, String.valueOf(value));
    }
}

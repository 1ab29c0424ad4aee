// Stand-in for WindVane's JS bridge result (Taobao WindVane SDK, not served): a ret code and data fields.
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WVResult {

    /** The plain failure result. */
    public static final WVResult e = new WVResult("HY_FAILED");

    private final JSONObject json = new JSONObject();

    public WVResult(String ret) {
        a("ret", ret);
    }

    /** Adds a data field. */
    public void a(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // a null key is dropped
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

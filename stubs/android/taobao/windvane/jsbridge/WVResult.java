// Stand-in for WindVane's JS bridge result (Taobao WindVane SDK, not served): a ret code and data fields.
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class WVResult {

    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";
    public static final String PARAM_ERR = "HY_PARAM_ERR";
    public static final String NO_METHOD = "HY_NO_HANDLER";
    public static final String NO_PERMISSION = "HY_NO_PERMISSION";
    public static final String CLOSED = "HY_CLOSED";

    /** The plain failure result. */
    public static final WVResult e = new WVResult(FAIL);
    /** The failure result the plugins answer with. */
    public static final WVResult f = new WVResult(FAIL);
    /** The answer when the page's screen is gone. */
    public static final WVResult i = new WVResult(CLOSED);
    /** The answer when nothing here can take the call. */
    public static final WVResult g = new WVResult(NO_METHOD);

    private final JSONObject json = new JSONObject();
    private String ret;
    private boolean keepAlive;

    public WVResult() {
        this(FAIL);
    }

    public WVResult(String ret) {
        setResult(ret);
    }

    public void setResult(String ret) {
        this.ret = ret;
        put("ret", ret);
    }

    public String getResult() {
        return ret;
    }

    public void setSuccess() {
        setResult(SUCCESS);
    }

    /** Adds a data field. */
    public void addData(String key, Object value) {
        put(key, value);
    }

    /** Adds a data field. */
    public void a(String key, Object value) {
        addData(key, value);
    }

    /** Adds a data field. */
    public void b(String key, Object value) {
        addData(key, value);
    }

    /** Adds an object as a data field. */
    public void d(String key, JSONObject value) {
        addData(key, value);
    }

    /** Sets the ret code. */
    public void i(String ret) {
        setResult(ret);
    }

    /** Marks the result successful. */
    public void h() {
        setSuccess();
    }

    /** Adds every field of a JSON object text. */
    public void g(String data) {
        setData(data);
    }

    /** Adds every field of a JSON object. */
    public void g(JSONObject data) {
        setData(data);
    }

    public void setData(JSONObject data) {
        if (data == null) {
            return;
        }
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(key, data.opt(key));
        }
    }

    public void setData(String data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject source = new JSONObject(data);
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(key, source.get(key));
            }
        } catch (JSONException notAnObject) {
            put("data", data);
        }
    }

    /** Marks the answer as one of several to the same call. */
    public void setKeepAlive() {
        keepAlive = true;
    }

    public void j() {
        setKeepAlive();
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public String toJsonString() {
        return json.toString();
    }

    public String k() {
        return toJsonString();
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : JSONObject.wrap(value));
        } catch (JSONException ignored) {
            // a null key is dropped
        }
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}

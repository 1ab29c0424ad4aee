/*
 * Callback that receives a result delivered as a map keyed by string.
 */
package app.gesture;

import java.util.Map;

public interface ParamCallback {
    void onResult(Map<String, Object> map);
}

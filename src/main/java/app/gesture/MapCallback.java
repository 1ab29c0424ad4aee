/*
 * Callback that receives data delivered as a map keyed by string.
 */
package app.gesture;

import java.util.Map;

public interface MapCallback {
    void onData(Map<String, Object> map);
}

/*
 * Callback that receives a gesture event as a map of named values.
 */
package app.gesture;

import java.util.Map;

public interface GestureListener {
    void onGestureEvent(Map<String, Object> map);
}

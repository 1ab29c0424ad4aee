// Stand-in for WindVane's JS bridge call listeners under their shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.jsbridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class s_2 {

    private static final List<WVJsCallListener> listeners = new CopyOnWriteArrayList<>();

    /** Adds a listener told of every call a page makes. */
    public static void d(WVJsCallListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    static void notifyCall(String name, String method, String params) {
        for (WVJsCallListener listener : listeners) {
            listener.onCall(name, method, params);
        }
    }
}

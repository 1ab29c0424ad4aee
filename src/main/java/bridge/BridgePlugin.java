package bridge;

import java.util.Map;

import me.ele.android.oblevel.PageHost;

/**
 * One named action that card scripts call (registered with the page engine's API centre). It
 * runs with the page it was called from, the script's argument and extra values, and tells the
 * outcome to the callback; some actions also return a value at once.
 */
public interface BridgePlugin<T> {

    String getName();

    T execute(PageHost host, Object params, Map<String, Object> extra, ActionCallback callback);

    interface ActionCallback {

        void onSuccess(PageHost host, Object result, Map<String, Object> extra);

        void onError(PageHost host, Object error, Map<String, Object> extra);
    }
}

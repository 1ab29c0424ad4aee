package bridge;

import java.util.Map;

import me.ele.android.oblevel.PageHost;

/**
 * A card-script action that answers only through its callback: execute runs doExecute and
 * returns nothing.
 */
public abstract class JsApiBase<T> implements BridgePlugin<T> {

    @Override
    public T execute(PageHost host, Object params, Map<String, Object> extra, ActionCallback callback) {
        doExecute(host, params, extra, callback);
        return null;
    }

    protected abstract void doExecute(PageHost host, Object params, Map<String, Object> extra,
                                      ActionCallback callback);
}

/*
 * Adapts Action so subclasses implement one callback-taking invoke; the plain invoke forwards with
 * a shared no-op callback.
 */
package action;

import app.action.context.NodeEvent;

public abstract class BaseAction implements Action {
    /**
     * Shared no-op callback, so subclasses never receive a null callback through the
     * three-argument invoke.
     */
    public final static ActionCallback EMPTY_CALLBACK = new ActionCallback() {
        @Override
        public void onResult(NodeEvent actionContext, Object data) {

        }

        @Override
        public void onError(NodeEvent actionContext, Object data) {

        }
    };

    @Override
    public void invoke(NodeEvent actionContext, String presetParameter, Object actionParameter) {
        invoke(actionContext, presetParameter, actionParameter, EMPTY_CALLBACK);
    }

    public abstract void invoke(NodeEvent actionContext, String presetParameter, Object actionParameter, ActionCallback callback);
    @Override
    public abstract String name() ;
}

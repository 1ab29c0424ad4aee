/*
 * Receives an action's outcome, either a result or an error, per event.
 */
package action;

import app.action.context.NodeEvent;

public interface ActionCallback {
    void onResult(NodeEvent actionContext, Object data);
    void onError(NodeEvent actionContext, Object data);
}

/*
 * Contract for a named action run with an event context and parameters.
 */
package action;

import app.action.context.NodeEvent;

public interface Action {
    void invoke(NodeEvent actionContext, String presetParameter, Object actionParameter);
    String name();
}

package actions;

import java.util.Map;

import action.Action;
import app.action.context.NodeEvent;
import bridge.BridgePlugin;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.mist.MistActionProxy;

/**
 * The card-script action "bridge": calls the app action named by the "name" entry of its
 * parameters with their "params" entry (the actions registered with the page engine).
 */
public class BridgeAction implements Action {

    public static final String ACTION_NAME = "bridge";

    @Override
    public void invoke(NodeEvent event, String type, Object params) {
        if (!(params instanceof Map)) {
            return;
        }
        Object name = ((Map<?, ?>) params).get("name");
        BridgePlugin plugin = ObleVelInitializer.getApiCenter().getAction(name == null ? null : name.toString());
        if (plugin != null) {
            // No callback here: the proxy answers the no-op one (BaseAction's three-argument invoke).
            new MistActionProxy(plugin).invoke(event, name.toString(), ((Map<?, ?>) params).get("params"));
        }
    }

    @Override
    public String name() {
        return ACTION_NAME;
    }
}

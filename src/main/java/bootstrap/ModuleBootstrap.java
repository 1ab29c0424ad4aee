package bootstrap;

import action.ActionProvider;
import app.route2.ServiceProvider;
import bridge.BridgePlugin;
import me.ele.android.oblevel.ObleVelInitializer;

/**
 * Last step of setting up the shop's card module: the app's own card-script actions (the
 * ActionProvider of the service map) are registered with the page engine.
 */
public class ModuleBootstrap {

    public static void init() {
        ActionProvider provider = ServiceProvider.getImplementation(ActionProvider.class);
        if (provider == null) {
            return;
        }
        for (BridgePlugin action : provider.getActions()) {
            ObleVelInitializer.getApiCenter().registerApi(action);
        }
    }
}

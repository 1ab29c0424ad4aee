package action;

import java.util.List;

import bridge.BridgePlugin;

/**
 * The app's own card-script actions, found through the service map (RouteTable).
 */
public interface ActionProvider {

    List<BridgePlugin> getActions();
}

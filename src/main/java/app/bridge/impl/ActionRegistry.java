/*
 * Supplies the bridge plugins exposed by this action provider. It builds a new list on every call,
 * in a fixed order: the store list, order count and limit rule plugins, then the legacy network
 * request plugin.
 */
package app.bridge.impl;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import action.ActionProvider;
import me.ele.omniknight.annotation.Implementation;

import bridge.BridgePlugin;

@Singleton
@Implementation
public class ActionRegistry implements ActionProvider {
    @Override
    public List<BridgePlugin> getActions() {
        List<BridgePlugin> actions = new ArrayList<>();
        actions.add(new MyOrderStoreListAction());
        actions.add(new OrderCountPlugin());
        actions.add(new LimitRulePlugin());
        actions.add(new OldNetworkRequestAction());
        return actions;
    }
}

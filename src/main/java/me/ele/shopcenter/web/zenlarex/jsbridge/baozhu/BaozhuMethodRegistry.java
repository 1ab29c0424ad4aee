/*
 * Builds a table of bridge handlers keyed by name, so an action string from a page resolves to one
 * BridgeMethod. The constructor fills the table, and lookups then read it.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge.baozhu;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class BaozhuMethodRegistry {
    private Map<String, BridgeMethod> methods;

    public BaozhuMethodRegistry() {
        init();
    }

    /**
     * Keys come from getName(). A second handler whose name is already present throws rather than
     * replacing the first.
     */
    private void register(BridgeMethod method) throws Exception {
        if (methods.get(method.getName()) != null) {
            throw new Exception("");
        }
        methods.put(method.getName(), method);
    }

    public void init() {
        methods = new HashMap<String, BridgeMethod>();
        // The catch wraps every call, so one failed registration skips all handlers listed after
        // it, and lookups for those names return null.
        try {
            register(new LocationMethod());
            register(new ChangeMerchantMethod());
            register(new BindPushMethod());
            register(new CallPhoneMethod());
            register(new LoginMethod());
        } catch (Throwable t) {
            Log.e("BaozhuJSManager", "init", t);
        }
    }

    /**
     * Returns null for any action that is not registered.
     */
    public BridgeMethod getMethod(String action) {
        return methods.get(action);
    }
}

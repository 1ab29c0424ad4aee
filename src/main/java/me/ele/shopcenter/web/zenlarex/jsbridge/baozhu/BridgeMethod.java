/*
 * Contract for one bridge action: getName gives the key the registry stores it under, and handle
 * processes the action's data and answers through the callback.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge.baozhu;

public interface BridgeMethod {
    boolean handle(String data, JsCallback callback);

    String getName();
}

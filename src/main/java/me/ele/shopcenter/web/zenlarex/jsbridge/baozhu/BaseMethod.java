/*
 * Gives handlers a default handle that declines every call, plus a generic wrapper whose params
 * field holds the typed request parsed from the JSON payload.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge.baozhu;

public abstract class BaseMethod implements BridgeMethod {
    @Override
    public boolean handle(String data, JsCallback callback) {
        return false;
    }

    public class RequestParams<T> {
        T params;

        public T getParams() {
            return params;
        }
    }
}

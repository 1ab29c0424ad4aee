/*
 * Callback contract for three card rendering stages (start, update and complete), each receiving
 * the page host, a key, a custom setup map and a BridgePlugin.ActionCallback.
 */
package card.callback;

import java.util.Map;

import me.ele.android.oblevel.PageHost;

import bridge.BridgePlugin;

import app.callback2.BaseCallback;

public interface CardRenderCallback extends BaseCallback {

    void onStart(PageHost pageHost, Object key, Map<String, Object> customSetup, BridgePlugin.ActionCallback callback);

    void onUpdate(PageHost pageHost, Object key, Map<String, Object> customSetup, BridgePlugin.ActionCallback callback);

    void onComplete(PageHost pageHost, Object key, Map<String, Object> customSetup, BridgePlugin.ActionCallback callback);

}

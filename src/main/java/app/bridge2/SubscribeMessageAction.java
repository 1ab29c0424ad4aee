/*
 * Handles "subscribeMessage". For each listed message type that the calling Mist item declares
 * among its notifications, a subscriber is registered on the page event bus. Each subscriber
 * dispatches received messages on that item with the originating node view. Map data passes as it
 * is, null stays null, and other objects become a JSONObject through a JSON round trip. Unlike the
 * other actions it implements BridgePlugin directly and always returns null.
 */
package app.bridge2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import app.action.context.NodeEvent;
import app.event.Message2;
import app.event.MessageSubscriber;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.mist.MistItem;
import bridge.BridgePlugin;

public class SubscribeMessageAction implements BridgePlugin<Object> {

    @Override
    public Object execute(PageHost pageHost, Object argument,
                    Map params, BridgePlugin.ActionCallback actionCallback) {
        if (!(argument instanceof JSONObject)) {
            if (actionCallback != null) {
                actionCallback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return null;
        }
        JSONObject jsonObject = (JSONObject) argument;

        // params must hold a NodeEvent under "MistEvent"; its item and view are captured by every
        // subscriber registered below.
        final NodeEvent nodeEvent = (NodeEvent) params.get("MistEvent");
        final MistItem mistItem = (MistItem) nodeEvent.mistContext.mistItem;

        // "typeList" must be present, since iterating a null list throws NullPointerException.
        List<String> typeList = (List<String>) jsonObject.get("typeList");

        for (final String eventType : typeList) {
            // Types the item does not declare are skipped silently, and success is still reported
            // when none match.
            if (!(mistItem.getNotifications() != null && mistItem.getNotifications().containsKey(eventType))) {
                continue;
            }
            pageHost.getEventBus().subscribe(mistItem, eventType, new MessageSubscriber() {
                @Override
                public void onMessage(PageHost host, Message2 message) {
                    Object data = message.getData();
                    if (data == null) {
                        mistItem.dispatchEvent(eventType, null, nodeEvent.view);
                    } else {
                        if (data instanceof Map) {
                            mistItem.dispatchEvent(eventType, (Map) message.getData(), nodeEvent.view);
                        } else {
                            // Non-Map data is serialized and parsed back so that dispatchEvent
                            // always receives a map of its properties.
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data));
                            mistItem.dispatchEvent(eventType, jsonObject, nodeEvent.view);
                        }
                    }
                }
            });

        }
        if (actionCallback != null) {
            actionCallback.onSuccess(pageHost, null, null);
        }
        return null;
    }

    @Override
    public String getName() {
        return "subscribeMessage";
    }

}

/*
 * Handles the postMessage bridge action. It checks that params is a JSONObject with a non-empty
 * type, sets scope to "page" when it is empty, and posts a Message2 with the data map on the page
 * host's event bus. The message carries a subscriber that passes each message delivered to its
 * onMessage to the callback as a success result.
 */
package app.bridge2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import app.event.Message2;
import app.event.MessageSubscriber;
import me.ele.android.oblevel.PageHost;
import bridge.BridgePlugin.ActionCallback;
import bridge.JsApiBase;
import app.log6.ObleVelLogger;

public class PostMessageApi extends JsApiBase<Object> {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void doExecute(PageHost pageHost, Object params, Map<String, Object> domData, ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, pageHost, params, domData, callback});
            return;
        }
        // Any params other than a fastjson JSONObject ends with ERROR_PARAMS before anything is
        // posted.
        if (!(params instanceof JSONObject)) {
            if (callback != null) {
                callback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return;
        }

        JSONObject object = (JSONObject) params;
        String type = object.getString("type");
        // A missing or empty type is rejected and logged.
        if (TextUtils.isEmpty(type)) {
            ObleVelLogger.logErrorMessage("postMessage", "参数 type 为空");
            if (callback != null) {
                callback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return;
        }
        String scope = object.getString("scope");
        if (TextUtils.isEmpty(scope)) {
            scope = "page";
        }
        // When the caller sends no data entry, null is posted as the data.
        final Map data = (Map) object.get("data");
        final Message2 message2 = new Message2(type, scope, data, new MessageSubscriber() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onMessage(PageHost pageHost, Message2 msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, pageHost, msg});
                    return;
                }
                // Runs each time the bus calls onMessage, so the callback may report success more
                // than once for one post.
                if (callback != null) {
                    callback.onSuccess(pageHost, msg, null);
                }
            }
        });

        // Nothing is reported at post time; success comes only through the subscriber above.
        pageHost.getEventBus().post(message2);
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "postMessage";
    }
}

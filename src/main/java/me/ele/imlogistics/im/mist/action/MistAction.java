/*
 * Registers an action named "sendPizzaDemo" that rewrites its argument in place. A Map or List
 * argument is first wrapped as a fastjson JSONObject or JSONArray. For an object argument, a
 * map-valued "data" entry is replaced by its JSON text. A "header" given as a map or as text is
 * replaced by a parsed JSONObject. Each method first offers the call to the hotfix hook, and runs
 * its own body only when the hook does not support that method id.
 */
package me.ele.imlogistics.im.mist.action;

import android.text.TextUtils;
import android.util.Log;

import action.ActionCallback;
import action.BaseAction;

import app.action.context.NodeEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;
import java.util.Map;

public class MistAction extends BaseAction {
    // Hotfix hook, set at runtime by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;
    public static final String TAG = "MistAction";

    /**
     * Returns the name this action is known by; hook id "2" can replace it.
     */
    @Override
    public String name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return "sendPizzaDemo";
    }

    @Override
    public void invoke(NodeEvent event, String category, Object object, ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event, category, object, callback});
            return;
        }
        Log.e(TAG, "invoke: sendPizzaDemo");

        // A failed conversion is swallowed and leaves object as passed, so the instanceof check
        // below decides whether anything is rewritten.
        try {
            if (object != null) {
                if (object instanceof Map) {
                    object = new JSONObject((Map) object);
                } else if (object instanceof List) {
                    object = new JSONArray((List) object);
                }
            }
        } catch (Throwable e) {
        }

        // Only object payloads are rewritten; a List that became a JSONArray, or any other type,
        // leaves this method with no effect.
        if (object instanceof JSONObject) {
            JSONObject args = (JSONObject) object;

            Object _data = args.get("data");
            // Example: data {"a":1} becomes the string "{\"a\":1}". A data value that is already
            // text is left as it is.
            if (_data instanceof Map) {
                String dataJSON = JSON.toJSONString(_data);
                args.put("data", dataJSON);

                Log.e(TAG, "dataJson: " + dataJSON);
            }

            Object _header = args.get("header");

            // A header map or header text both end as one JSON string, so a single parse path
            // below serves both forms.
            String headerJSON = null;
            if (_header instanceof Map) {
                headerJSON = JSON.toJSONString(_header);
            } else if (_header instanceof String) {
                headerJSON = (String) _header;
            }

            // A null or empty header leaves the entry untouched; header text that is not valid
            // JSON makes parseObject throw, which is not caught here.
            if (!TextUtils.isEmpty(headerJSON)) {
                args.put("header", JSON.parseObject(headerJSON));

                Log.e(TAG, "headerJSON: " + headerJSON);
            }
        }
    }
}

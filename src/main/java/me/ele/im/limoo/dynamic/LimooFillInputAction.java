/*
 * Handles the "imsdkFillInput" action by reading a content string and a keyboard flag from the
 * payload and broadcasting them to receivers in the app's own package. invoke filters by action
 * name, parseData turns the payload into InputActionData, and only data with non-empty content is
 * sent. Any other action name, a null payload or a parse failure makes the call a silent no-op.
 */
package me.ele.im.limoo.dynamic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import action.BaseAction;

import action.ActionCallback;

import app.action.context.NodeEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class LimooFillInputAction extends BaseAction{
    public static final String TAG = LimooFillInputAction.class.getSimpleName();
    private static String ACTION_NAME = "imsdkFillInput";
    private static String ACTION_KEY_CONTENT = "content";
    private static String ACTION_KEY_SHOW_KEYBOARD = "showKeyboard";

    /**
     * Carries the parsed payload; it is valid only when content is non-empty, and the keyboard
     * flag defaults to false.
     */
    public class InputActionData{
        public boolean isValid(){
            return !TextUtils.isEmpty(content);
        }
        public String content;
        public boolean beShowKeyBoard = false;
    }

    @Override
    public void invoke(NodeEvent event, String action, Object payload, ActionCallback callback) {
        Log.e(TAG, "ACTION:" + action);
        // Other action names return early, so several actions can share the same dispatch without
        // interfering.
        if (!ACTION_NAME.equals(action)){
            return;
        }

        if (payload == null) {
            return;
        }

        // Any exception here, for example from a missing context on the event, is swallowed and no
        // broadcast is sent.
        try {
            InputActionData data = parseData(payload);
            if (data != null && data.isValid()) {
                Context ctx = event.mistContext.context;
                Intent intent = new Intent("limoo_input_action");
                // Restricting the intent to the own package keeps the broadcast from reaching
                // receivers in other apps.
                intent.setPackage(ctx.getPackageName());
                intent.putExtra("limoo_input_content", data.content);
                intent.putExtra("limoo_input_be_show_keyboard", data.beShowKeyBoard);
                ctx.sendBroadcast(intent);
            }
        }catch (Exception e){
        }
    }

    private InputActionData parseData(Object payload) {
        if (payload == null)
            return null;
        try {
            // The payload is first converted to JSON, so a map or bean payload both work; a
            // payload that converts to something other than an object fails the cast and yields
            // null.
            JSONObject value = (JSONObject) JSON.toJSON(payload);
            String content = value.getString(ACTION_KEY_CONTENT);
            // getIntValue returns 0 for a missing key, so only an explicit 1 turns the keyboard
            // on, and 0, missing or other numbers leave it off.
            int show = value.getIntValue(ACTION_KEY_SHOW_KEYBOARD);
            InputActionData data = new InputActionData();
            data.content = content;
            data.beShowKeyBoard = (show == 1 ? true : false);
            return data;
        }catch(Exception e){
            return null;
        }
    }

    @Override
    public String name() {
        return ACTION_NAME;
    }
}

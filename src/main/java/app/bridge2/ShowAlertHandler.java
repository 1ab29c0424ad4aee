/*
 * Handles the "showAlert" bridge action by showing a ConfirmDialog whose title, message, button
 * labels and confirm-button color come from a JSON object argument. The dialog listener reports
 * the user's choice through the callback as a JSON result with a "cancel" field, so the callback
 * fires only after a button is pressed, not when the dialog opens.
 */
package app.bridge2;

import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import bridge.BridgePlugin;
import bridge.JsApiBase;
import app.holder.ConfirmDialog;
import app.log6.ObleVelLogger;
import me.ele.android.oblevel.PageHost;

public class ShowAlertHandler extends JsApiBase<Object> {
    @Override
    protected void doExecute(PageHost pageHost, Object o, Map<String, Object> map, final BridgePlugin.ActionCallback callback) {
        // A null host or argument fails with ERROR_PARAMS before any dialog is built.
        if(pageHost == null || o == null) {
            ObleVelLogger.logErrorMessage("showAlert", "参数为空");
            if(callback != null) {
                callback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return;
        }
        // These defaults apply when the argument is some other non-null type; a JSON object
        // replaces each text field with its own value.
        String title = "";
        String message = "";
        String sureTitle = "确认";
        String cancelTitle = "取消";
        int themeColor = Color.parseColor("#02B6FD");
        if(o instanceof JSONObject) {
            JSONObject alertObj = (JSONObject) o;
            title = alertObj.getString("title");
            message = alertObj.getString("message");
            sureTitle = alertObj.getString("sureTitle");
            cancelTitle = alertObj.getString("cancelTitle");
            String themeColorString = alertObj.getString("themeColor");
            // An unparseable color string is ignored and the default color kept.
            if(themeColorString != null) {
                try {
                    themeColor = Color.parseColor(themeColorString);
                } catch (Exception e) {
                    // do nothing;
                }
            }
        }
        // One result object is shared by both listener methods, each setting "cancel" before
        // reporting it.
        final JSONObject result = new JSONObject();
        ConfirmDialog confirmDialog = new ConfirmDialog(pageHost.getContext());
        confirmDialog.setConfirmButtonColor(themeColor);
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if(callback != null) {
                    result.put("cancel", "1");
                    callback.onSuccess(pageHost, result, null);
                }
            }

            @Override
            public void onCancel() {
                if(callback != null) {
                    result.put("cancel", "0");
                    callback.onSuccess(pageHost, result, null);
                }
            }
        });
        confirmDialog.setTexts(title, message, cancelTitle, sureTitle);
        confirmDialog.show();
    }

    @Override
    public String getName() {
        return "showAlert";
    }
}
